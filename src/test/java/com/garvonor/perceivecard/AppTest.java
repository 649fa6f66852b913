/*
 * Serves as the base of the Robolectric tests. resetStatics runs before each test, because loaded
 * packages, the page number, the activity list and analytics sessions outlive a test. startSplash
 * opens the app through its launch intent. nextStarted and startHome follow each activity to the
 * one it starts by polling, since the app works off the looper.
 */
package com.garvonor.perceivecard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvonor.perceivecard.application.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android does: its launcher activity, then each activity that the one before
 * starts, on a TV screen. Robolectric keeps the app's statics between tests, so they are reset
 * first.
 */
@Config(qualifiers = "w960dp-h540dp-land-television")
abstract class AppTest {

    @Before
    public void resetStatics() {
        MyApplication.packageList = null;
        MyApplication.cardMap = null;
        MyApplication.currentPage = 0;
        // Cleared rather than set to null, so the list object the app adds to stays in place.
        MyApplication.activityList.clear();
        // Without this, a session order check would also see earlier tests' resumes and pauses.
        MobclickAgent.sessions.clear();
    }

    static ActivityController<SplashActivity> startSplash() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is the one the package manager hands a launcher for this app.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    /** Waits up to 10 s on the real clock, which the app's threads and timers run on. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 polls of 20 ms make up the 10 s.
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("waited 10 s in vain");
    }

    /** Waits for the activity to start another and returns its intent. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda store what it found, since a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's list, so it must be kept on the
        // first non-null poll.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static ActivityController<MainActivity> startHome() throws InterruptedException {
        // Home is built only after the splash has started it, so the statics the splash fills are
        // ready when MainActivity reads them.
        Intent home = nextStarted(startSplash().get());
        return Robolectric.buildActivity(MainActivity.class, home).setup();
    }
}
