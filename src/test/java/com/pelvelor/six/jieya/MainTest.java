/*
 * Checks MainActivity's navigation. Every grid entry and button must open the right screen with
 * the right type extra when all-files access is granted. Without access, the settings screen asks
 * first. With ads on, a video ad must come before the next screen, and the mine page must lead to
 * feedback and about. setUp turns ads off, grants access and builds main. tap clicks a view and
 * then idles the main looper, so the click's posted work has run before the started intent is
 * read.
 */
package com.pelvelor.six.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelor.six.jieya.activity.AboutUsActivity;
import com.pelvelor.six.jieya.activity.AllFileActivity;
import com.pelvelor.six.jieya.activity.AllMediaActivity;
import com.pelvelor.six.jieya.activity.FeedbackActivity;
import com.pelvelor.six.jieya.activity.MainActivity;
import com.pelvelor.six.jieya.activity.PickerMediaActivity;
import com.pelvelor.six.jieya.common.AdTiming;
import com.pelvelor.six.jieya.common.AppConfig;
import com.pelvelor.six.jieya.fragment.MineActivity;
import com.supter.dqhg.yasuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Ads off and vacation 0 so that taps lead straight to screens. These statics are shared
        // with other test classes.
        AppConfig.closeAd = true;
        AppConfig.vacation = 0;
        // Granted before main is built, so every tap in the default case finds access.
        TestSupport.setAllFilesAccess(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Taps entry 0-4 of the grid or one of the four buttons (5-8), as MainActivity numbers them. */
    private void tap(int index) {
        RecyclerView grid = main.findViewById(ViewIds.rvFileManage);
        int[] buttons = {ViewIds.btnAllFile, ViewIds.btnZip, ViewIds.btnCompressVideo, ViewIds.btnCompressPic};
        (index < 5 ? grid.getChildAt(index) : main.findViewById(buttons[index - 5])).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachEntryOpensItsScreenWhenAccessIsGranted() {
        // Parallel arrays: entry i must open screens[i] with type extra types[i]. A -1 means no
        // type extra, since -1 is also the default passed to getIntExtra.
        Class<?>[] screens = {AllMediaActivity.class, AllMediaActivity.class, AllMediaActivity.class, AllMediaActivity.class,
                AllFileActivity.class, AllFileActivity.class, AllMediaActivity.class, PickerMediaActivity.class, PickerMediaActivity.class};
        int[] types = {1, 2, 3, 4, -1, -1, 4, 0, 1};
        for (int i = 0; i < 9; i++) {
            tap(i);
            // getNextStartedActivity removes the intent, so each round sees only its own tap's
            // screen.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals("entry " + i, screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("entry " + i, types[i], opened.getIntExtra("type", -1));
        }
    }

    @Test
    public void withoutAccessNothingOpensUntilItIsGranted() {
        // Revoked after setUp's grant, so the first tap finds access missing and is sent to
        // settings.
        TestSupport.setAllFilesAccess(false);
        tap(0);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // A cancelled result with access still denied must open nothing.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(4);
        settings = shadowOf(main).getNextStartedActivity();
        // Access is granted before the OK result arrives. The result then opens the screen of the
        // tap that asked, so entry 4 leads to AllFileActivity.
        TestSupport.setAllFilesAccess(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(AllFileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAdsOnTheVideoAdShowsBeforeTheScreenAndBannersFillTheFrames() {
        // With ads off, the banner frame stays empty.
        assertEquals(0, ((ViewGroup) main.findViewById(ViewIds.bannerView)).getChildCount());
        AppConfig.closeAd = false;
        AppConfig.vacation = 2;
        // A fresh activity is built so the new ad flags and the cold start apply from creation.
        AdTiming.coldStart = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // With ads on, each banner frame holds exactly one view.
        assertEquals(1, ((ViewGroup) main.findViewById(ViewIds.bannerView)).getChildCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.bannerView2)).getChildCount());
        // The cold start shows a dialog over main, which must be dismissed before tapping.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        interstitial.dismiss();
        ShadowLooper.idleMainLooper();

        // Entry 7 leads to PickerMediaActivity, but the video ad shows first and nothing starts
        // until it is dismissed.
        tap(7);
        Dialog videoAd = ShadowDialog.getLatestDialog();
        assertTrue(videoAd != interstitial && videoAd.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        videoAd.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(PickerMediaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void minePageLeadsToFeedbackAndAbout() {
        // On main, the top bar's right icon opens the mine page.
        main.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        Intent mineIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), mineIntent.getComponent().getClassName());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, mineIntent).setup().get();

        mine.findViewById(R.id.tvFeedback).performClick();
        Intent feedbackIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedbackIntent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, feedbackIntent).setup().get();
        // Submitting the untouched form still thanks the user and closes feedback.
        feedback.findViewById(ViewIds.btnSubmit).performClick();
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        mine.findViewById(R.id.tvAboutUs).performClick();
        Intent aboutIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, aboutIntent).setup().get();
        assertEquals("V1.1", ((TextView) about.findViewById(ViewIds.tvVersion)).getText().toString());

        // The back arrow that the top bar adds must exist and must close the mine page.
        View back = mine.findViewById(R.id.qmui_topbar_item_left_back);
        assertNotNull(back);
        back.performClick();
        assertTrue(mine.isFinishing());
    }
}
