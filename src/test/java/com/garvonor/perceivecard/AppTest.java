package com.garvonor.perceivecard;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvonor.perceivecard.application.MyApplication;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does: its launcher activity, then each activity that the one before
 * starts. Robolectric keeps the app's statics between tests, so they are reset first.
 */
abstract class AppTest {

    @Before
    public void resetStatics() {
        MyApplication.packageList = null;
        MyApplication.cardMap = null;
        MyApplication.currentPage = 0;
        MyApplication.activityList.clear();
        MobclickAgent.sessions.clear();
    }

    static ActivityController<SplashActivity> startSplash() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    /** Waits, on the real clock, for the activity to start another and returns its intent. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        assertNotNull("no activity started", null);
        return null;
    }

    static ActivityController<MainActivity> startHome() throws InterruptedException {
        Intent home = nextStarted(startSplash().get());
        return Robolectric.buildActivity(MainActivity.class, home).setup();
    }
}
