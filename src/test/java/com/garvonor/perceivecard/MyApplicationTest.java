/*
 * Checks two app-wide hooks: a receiver that shows a toast when AppData.HOME_BROADCAST is sent,
 * and that each activity reports its resume and pause to MobclickAgent, whose stub keeps them in
 * order.
 */
package com.garvonor.perceivecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garvonor.perceivecard.application.AppData;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest extends AppTest {

    @Test
    public void theLauncherHomeBroadcastShowsTheToast() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppData.HOME_BROADCAST));
        // The broadcast is delivered on the main looper, so the toast exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("成功接收广播", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyActivitySessionReachesTheAnalytics() throws Exception {
        ActivityController<SplashActivity> splash = startSplash();
        Intent home = nextStarted(splash.get());
        // Each activity is paused before the next is built, as Android does, giving the
        // alternating order asserted below.
        splash.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        main.get().findViewById(R.id.rl_one).performClick();
        Intent gallery = nextStarted(main.get());
        main.pause();
        // The gallery is paused and then destroyed; destroy adds no session.
        Robolectric.buildActivity(GalleryActivity.class, gallery).setup().pause().destroy();

        assertEquals(Arrays.asList("onResume SplashActivity", "onPause SplashActivity",
                "onResume MainActivity", "onPause MainActivity",
                "onResume GalleryActivity", "onPause GalleryActivity"), MobclickAgent.sessions);
    }
}
