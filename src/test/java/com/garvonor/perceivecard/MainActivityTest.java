/*
 * Checks the home screen: packages shown eight to a page in a ViewPager, the row of page numbers
 * and the arrows that follow the current page, opening a package's gallery, the exit dialog on
 * Back, and a promotion link switched by an online parameter. Most tests reach home through the
 * splash and the real assets, whose nine packages make two pages. homeWithPackages sets the
 * statics directly to test other page counts. shownTexts also serves GalleryActivityTest.
 */
package com.garvonor.perceivecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.shadows.ShadowInstrumentation;

import com.garvonor.perceivecard.application.MyApplication;
import com.garvonor.perceivecard.utils.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /** The texts of the visible TextViews under view, in layout order. */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<String>();
        // An invisible or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and other TextView subclasses count as texts.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static int background(View view) {
        // Gives the resource id the background was created from, which tells a selected page
        // number from an unselected one.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void packagesShowEightToAPageAndThePageNumbersMoveBetweenPages() throws Exception {
        MainActivity home = startHome().get();
        ViewPager pager = home.findViewById(R.id.vp_item);
        LinearLayout numbers = home.findViewById(R.id.rl_page);
        View left = home.findViewById(R.id.iv_left_arrow);
        View right = home.findViewById(R.id.iv_right_arrow);

        List<String> pageOne = shownTexts(pager.getChildAt(0));
        System.out.println("Home screen, page 1 of " + numbers.getChildCount() + " (name, count): " + pageOne);
        // Each package shows its name, then its count, in asset order; the ninth is left for page
        // two.
        assertEquals(Arrays.asList("动物", "3", "水果", "2", "交通工具", "3", "鸟类", "2",
                "乐器", "3", "天气", "2", "昆虫", "2", "家居", "3"), pageOne);
        assertTrue(((ImageView) pager.getChildAt(0).findViewById(R.id.iv_one)).getDrawable() != null);
        // Nine packages at eight per page make two pages, with one number view each.
        assertEquals(2, numbers.getChildCount());
        assertEquals(R.drawable.page_select, background(numbers.getChildAt(0)));
        // The left arrow is hidden on the first page and the right arrow on the last.
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        numbers.getChildAt(1).performClick();
        // Idling runs the pager's page change, which updates the numbers and the arrows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList("海洋", "2"), shownTexts(pager.getChildAt(1)));
        assertEquals(R.drawable.page_num, background(numbers.getChildAt(0)));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The page change is also kept in MyApplication.currentPage.
        assertEquals(0, MyApplication.currentPage);
        assertEquals(R.drawable.page_select, background(numbers.getChildAt(0)));
        assertEquals(R.drawable.page_num, background(numbers.getChildAt(1)));
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    /** Loads count packages without cards in place of the splash screen and opens the home screen. */
    static MainActivity homeWithPackages(int count) {
        StringBuilder entries = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            // For count 2 this builds
            // [{"uid":"p0","name":"P0","count":"0"},{"uid":"p1","name":"P1","count":"0"}], with
            // the keys the asset uses.
            entries.append(i == 0 ? "" : ",").append("{\"uid\":\"p" + i + "\",\"name\":\"P" + i + "\",\"count\":\"0\"}");
        }
        MyApplication.packageList = JsonUtil.getCardPackageData(entries + "]");
        // An empty map, since these packages are never opened.
        MyApplication.cardMap = new HashMap<>();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eightPackagesMakeOnePage() {
        MainActivity home = homeWithPackages(8);

        // Eight packages give one page, while the nine from the assets give two, so a page is
        // added only for a remainder.
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.rl_page)).getChildCount());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_item)).getAdapter().getCount());
    }

    @Test
    public void pagesThePagerDropsLeaveIt() {
        ViewPager pager = homeWithPackages(25).findViewById(R.id.vp_item);

        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);

        // 25 packages make four pages. After a jump to page 3 and back, only pages 0 and 1 remain
        // as children, so each page the pager drops must also be removed from it.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void clickingAPackageOpensItsGallery() throws Exception {
        MainActivity home = startHome().get();
        ViewPager pager = home.findViewById(R.id.vp_item);

        // rl_two is a page's second slot, which on page 1 holds the second package, fruits.
        pager.getChildAt(0).findViewById(R.id.rl_two).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("fruits", gallery.getStringExtra("cardpackage_id"));

        pager.getChildAt(1).findViewById(R.id.rl_one).performClick();
        // The first slot of page 2 holds the ninth package.
        assertEquals("sea", shadowOf(home).getNextStartedActivity().getStringExtra("cardpackage_id"));
    }

    @Test
    public void backAsksBeforeTheAppEnds() throws Exception {
        // A TV is driven by its D-pad, so it is not in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        MainActivity home = startHome().get();

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full Back press keeps home open and shows the exit dialog instead.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog opens with its confirm button focused.
        assertTrue(dialog.findViewById(R.id.ib_exit_confirm).isFocused());
        dialog.findViewById(R.id.ib_exit_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        // Cancel leaves both home and the process running; the confirm below finishes home and
        // kills the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ib_exit_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Stores the online parameter where the analytics stand-in reads it and opens the home screen anew. */
    static MainActivity homeWithLinkParameter(String value) {
        // commit writes at once, so the value is stored before the new activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.CONFIG_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString("kRemoteVarEnableLink", value).commit();
        // Built on the statics that an earlier startHome loaded.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void thePromotionLinkShowsOnlyWhenTheOnlineParameterIsYes() throws Exception {
        MainActivity home = startHome().get();
        // With nothing stored, getConfigParams returns an empty string, and the link stays hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ib_spread).getVisibility());

        home = homeWithLinkParameter("no");
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ib_spread).getVisibility());

        // Only "yes" shows the button, and its click starts an ACTION_VIEW intent for the link.
        home = homeWithLinkParameter("yes");
        View spread = home.findViewById(R.id.ib_spread);
        assertEquals(View.VISIBLE, spread.getVisibility());
        spread.performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.company.example", link.getDataString());
    }
}
