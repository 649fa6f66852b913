/*
 * Checks what SplashActivity loads from the assets into MyApplication's statics before it starts
 * MainActivity: nine packages with their covers, one card list per package keyed by uid, and each
 * card's names and asset paths. The second test stores a label under a card's key in the
 * "cardLabel" preferences, to show that a stored label marks only that card.
 */
package com.garvonor.perceivecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.garvonor.perceivecard.application.MyApplication;
import com.garvonor.perceivecard.model.CardMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void startLoadsThePackagesAndOpensTheHomeScreen() throws Exception {
        SplashActivity splash = startSplash().get();

        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once home is started.
        assertTrue(splash.isFinishing());

        assertEquals(9, MyApplication.packageList.size());
        assertEquals("animals", MyApplication.packageList.get(0).getUid());
        assertEquals("动物", MyApplication.packageList.get(0).getName());
        assertEquals("3", MyApplication.packageList.get(0).getCount());
        // The cover is filled in while the splash loads.
        assertNotNull(MyApplication.packageList.get(0).getArtWork());
        assertEquals("sea", MyApplication.packageList.get(8).getUid());
        assertEquals(9, MyApplication.cardMap.size());
        CardMessage cat = MyApplication.cardMap.get("animals").get(0);
        assertEquals("猫", cat.getCard_name());
        assertEquals("Cat", cat.getCard_name_en());
        assertEquals("ycard_store/animals/cat/cat_voice.m4a", cat.getCard_voice());
        assertEquals("ycard_store/animals/cat/cat_sound.m4a", cat.getCard_sound());
        // Every path begins with ycard_store/ and the package's folder, ready for the asset
        // manager.
        assertEquals("ycard_store/animals/cat/cat_o.jpg", cat.getCard_localPosition());
    }

    @Test
    public void aLabelStoredForACardReachesOnlyThatCard() throws Exception {
        // Stored before the splash starts, since the labels are read while the cards load.
        RuntimeEnvironment.getApplication().getSharedPreferences("cardLabel", Context.MODE_PRIVATE)
                .edit().putBoolean("dog", true).commit();

        nextStarted(startSplash().get());

        ArrayList<CardMessage> animals = MyApplication.cardMap.get("animals");
        assertFalse(animals.get(0).isLabel());
        assertTrue(animals.get(1).isLabel());
        // Cat and cow stay unlabelled, so the "dog" key reaches only the second card.
        assertFalse(animals.get(2).isLabel());
    }
}
