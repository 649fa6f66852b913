/*
 * Drives GalleryActivity to check card selection, wrapping positions, the scale of the selected
 * card, and the order and timing of its sound clips. Before each test the MediaPlayer shadow is
 * told to record every source it is given and to give each clip 5 s, so the clips played can be
 * compared with those clip() builds from the same assets. Looper time moves through idle() in 16
 * ms frames. The app's play and auto-play delays run on the real clock, so they are waited out
 * with sleep and waitFor. Each test opens its own gallery, which the @After destroys.
 */
package com.garvonor.perceivecard;

import static com.garvonor.perceivecard.MainActivityTest.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import com.garvonor.perceivecard.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest extends AppTest {

    /** The clips given to the player, in order. */
    final List<DataSource> played = Collections.synchronizedList(new ArrayList<DataSource>());
    MediaPlayer player;

    /** The host's part: tells the MediaPlayer of the clips, each known by its place in the apk. */
    @Before
    public void tellTheMediaPlayerOfTheClips() {
        // Asset clips share the apk's file descriptor, so the offset alone tells them apart.
        // clip() yields the same key for the same asset, which lets DataSource equality be used in
        // the assertions.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // 5000 ms long with no preparation delay, which is why assertPlaysInTurn idles 5000 ms
            // per clip.
            return new MediaInfo(5000, 0);
        });
        // player always holds the most recently created MediaPlayer, so the checks look at
        // whichever one the app made last.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    static DataSource clip(String path) throws Exception {
        // The path is relative to the package folders, e.g. "animals/cat/cat_voice.m4a", while the
        // card data holds the full "ycard_store/..." path.
        AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd("ycard_store/" + path);
        return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
    }

    /**
     * Runs the main looper for millis of its clock a frame at a time, as a screen does: the
     * gallery's scroll animation posts itself again until the clock has moved on.
     */
    static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long frame = 0; ; frame += 16) {
            // At most 20 tasks per frame, so a task that reposts itself cannot keep the loop at
            // one clock time forever.
            for (int task = 0; task < 20 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            // idle(0) runs one batch and returns without moving the clock; idle(2000) moves it 125
            // frames of 16 ms.
            if (frame >= millis) {
                return;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    ActivityController<GalleryActivity> gallery;

    /** Opens the gallery from the intent that starts it and lets it lay out its cards. */
    Gallery open(Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        idle(0);
        return gallery.get().findViewById(R.id.gallery_garvonor_show_picture);
    }

    Gallery open(String uid) {
        // "cardpackage_id" is the extra the home screen puts on the intent, as MainActivityTest
        // checks.
        return open(new Intent().putExtra("cardpackage_id", uid));
    }

    /** Starts the app and opens its first package from the home screen, as a user does. */
    Gallery openFirstPackageFromHome() throws InterruptedException {
        MainActivity home = startHome().get();
        home.findViewById(R.id.rl_one).performClick();
        return open(nextStarted(home));
    }

    /** Its timers would otherwise play into the next test. */
    @After
    public void closeTheGallery() {
        gallery.destroy();
    }

    @Test
    public void aPackageOpensAsAnEndlessGalleryOfItsCards() throws Exception {
        Gallery cards = openFirstPackageFromHome();

        // The selection starts far from 0, so the gallery can scroll either way. 999999990 is a
        // multiple of 3 and shows the first of the three animals; 999999991 and 999999992 below
        // show dog and cow.
        assertEquals(999999990, cards.getSelectedItemPosition());
        View cat = cards.getSelectedView();
        assertEquals(Arrays.asList("猫", "Cat"), shownTexts(cat));
        assertNotNull(((ImageView) cat.findViewById(R.id.iv_card)).getDrawable());
        // The selected card is drawn at 1.1 times its size and the others at 1.
        assertEquals(1.1f, cat.getScaleX(), 0.001f);
        // Playback starts by itself after the selection, on a real-time delay, hence waitFor.
        waitFor(() -> player.isPlaying());

        cards.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Lets the looper-driven scroll animation run to its end.
        idle(2000);
        waitFor(() -> !player.isPlaying());
        assertEquals(999999991, cards.getSelectedItemPosition());
        assertEquals(Arrays.asList("狗", "Dog"), shownTexts(cards.getSelectedView()));
        assertEquals(1.1f, cards.getSelectedView().getScaleX(), 0.001f);
        // cat still refers to the first card's view, which returns to normal size once deselected.
        assertEquals(1f, cat.getScaleX(), 0.001f);
    }

    @Test
    public void positionsWrapRoundTheCardsAndACardWithoutAnImageKeepsItsNames() throws Exception {
        nextStarted(startSplash().get());
        // The image path must be changed after the splash fills cardMap and before the gallery
        // reads it.
        MyApplication.cardMap.get("animals").get(1).setCard_localPosition("ycard_store/animals/dog/missing.jpg");
        SpinnerAdapter adapter = open("animals").getAdapter();

        assertEquals(Arrays.asList("猫", "Cat"), shownTexts(adapter.getView(0, null, null)));
        // Positions 0, 3 and −4 all show the first card, and 4 and 5 show the second and third.
        assertEquals(Arrays.asList("猫", "Cat"), shownTexts(adapter.getView(-4, null, null)));
        assertEquals(Arrays.asList("猫", "Cat"), shownTexts(adapter.getView(3, null, null)));
        assertEquals(Arrays.asList("牛", "Cow"), shownTexts(adapter.getView(5, null, null)));
        View dog = adapter.getView(4, null, null);
        assertEquals(Arrays.asList("狗", "Dog"), shownTexts(dog));
        // The view still gets a BitmapDrawable, but with no bitmap in it, while both names stay
        // shown.
        assertNull(((BitmapDrawable) ((ImageView) dog.findViewById(R.id.iv_card)).getDrawable()).getBitmap());
    }

    /** Waits for the selected card to play, then checks that each clip plays in turn and no more. */
    void assertPlaysInTurn(DataSource... clips) throws Exception {
        waitFor(() -> player.isPlaying());
        for (int i = 0; i < clips.length; i++) {
            // After the i-th wait, exactly the first i+1 clips have been handed to the player and
            // one is playing. Idling the clip's 5000 ms lets it complete, and the next one
            // follows.
            assertEquals(Arrays.asList(clips).subList(0, i + 1), played);
            assertTrue(player.isPlaying());
            idle(5000);
        }
        assertEquals(Arrays.asList(clips), played);
        // After the last clip nothing more is queued and playback stops.
        assertFalse(player.isPlaying());
    }

    @Test
    public void aSelectedCardSpeaksItsVoiceThenPlaysItsSoundOnce() throws Exception {
        openFirstPackageFromHome();

        // The voice comes first, then the sound, and neither repeats.
        assertPlaysInTurn(clip("animals/cat/cat_voice.m4a"), clip("animals/cat/cat_sound.m4a"));
    }

    @Test
    public void aCardWithoutASoundFileEndsAfterItsVoice() throws Exception {
        nextStarted(startSplash().get());
        open("fruits");

        // Apple has only a voice clip, so playback ends after it.
        assertPlaysInTurn(clip("fruits/apple/apple_voice.m4a"));
    }

    @Test
    public void aQuickRunOfSelectionsPlaysOnlyTheLastAndAClickPlaysAfterASecond() throws Exception {
        nextStarted(startSplash().get());
        Gallery cards = open("animals");
        // Opening and the two moves come close together, within the play delay, so only the card
        // finally selected, cow, reaches the player.
        cards.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle(2000);
        Thread.sleep(200);
        cards.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle(2000);

        waitFor(() -> played.size() == 1);
        // The extra second shows that no other clip follows.
        Thread.sleep(1000);
        assertEquals(Arrays.asList(clip("animals/cow/cow_voice.m4a")), played);

        long clicked = System.currentTimeMillis();
        // A click on the selected card plays its voice again, but not before a second has passed.
        cards.performItemClick(cards.getSelectedView(), 999999992, 999999992);
        waitFor(() -> played.size() == 2);
        assertTrue(System.currentTimeMillis() - clicked >= 1000);
        assertEquals(clip("animals/cow/cow_voice.m4a"), played.get(1));
    }

    @Test
    public void autoPlayMovesToTheNextCardAndManualStopsIt() throws Exception {
        nextStarted(startSplash().get());
        Gallery cards = open("animals");
        View auto = cards.getRootView().findViewById(R.id.ib_garvonor_auto_play);
        View manual = cards.getRootView().findViewById(R.id.ib_garvonor_amanual_paly);

        // Auto twice and then manual: after 3.3 s the gallery has not moved, so manual leaves
        // auto-play off.
        auto.performClick();
        auto.performClick();
        manual.performClick();
        Thread.sleep(3300);
        idle(2000);
        assertEquals(999999990, cards.getSelectedItemPosition());

        // A single press of auto makes exactly one step to the dog card within the same wait, and
        // that card's voice then plays.
        auto.performClick();
        Thread.sleep(3300);
        idle(2000);
        assertEquals(999999991, cards.getSelectedItemPosition());
        DataSource dog = clip("animals/dog/dog_voice.m4a");
        waitFor(() -> played.contains(dog));
    }
}
