package com.calnolin.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Kept so that a test can drive pause, resume and destroy on the same activity it launched.
     */
    private ActivityController<GameActivity> controller;

    /** Each test starts from a fresh process's ad state: not initialised, order "vfag" from its start. */
    @Before
    public void launch() throws Exception {
        // Static fields can keep values from an earlier test, so the AdMob flag and the turn
        // counter are put back by hand. The counter is set through reflection because the test
        // cannot reach it directly.
        GameActivity.INIT_ADMOB = false;
        Field index = GameActivity.class.getDeclaredField("FullAdsOrderIndex");
        index.setAccessible(true);
        index.setInt(null, 0);
        controller = StartGame.launch();
        // Set after launch, so this order is the one in force whatever the launch itself does.
        GameActivity.setFullAdsOrder("vfag");
    }

    /** Runs the step and the main looper; returns the ads whose stand-in lines tell of the event. */
    private static List<String> printed(String event, Runnable step) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Auto-flush makes every println land in the buffer before the buffer is read.
        System.setOut(new PrintStream(printed, true));
        try {
            step.run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
            out.print(printed);
        }
        List<String> ads = new ArrayList<>();
        // For event "played", the line "Vungle ad played: id" yields "Vungle ad". Lines for other
        // events are ignored, and lines printed outside the step are never seen.
        for (String line : printed.toString().split("\n")) {
            if (line.contains(" " + event + ": ")) {
                ads.add(line.substring(0, line.indexOf(" " + event + ": ")));
            }
        }
        return ads;
    }

    /** Hands the engine's ad requests to showAd, one by one; returns the ads that played. */
    private static List<String> played(int... types) {
        return printed("played", () -> {
            for (int type : types) {
                GameActivity.showAd(type);
                // Idling after each request lets that ad's posted work finish before the next
                // request, so the list keeps request order.
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
    }

    @Test
    public void firstShowAdAddsBothBannersHiddenThenShowsAndHidesThem() {
        // The first showAd adds both banners as hidden windows, which are then found by type among
        // the window manager's views.
        played(GameActivity.MSG1_NULL);
        WindowManager windowManager = (WindowManager) controller.get().getSystemService(GameActivity.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        View admob = null;
        View facebook = null;
        for (View view : windows) {
            if (view instanceof com.google.android.gms.ads.AdView) {
                admob = view;
            } else if (view instanceof com.facebook.ads.AdView) {
                facebook = view;
            }
        }
        assertEquals(View.INVISIBLE, admob.getVisibility());
        assertEquals(View.INVISIBLE, facebook.getVisibility());

        // A banner request shows only the Facebook banner, while AdMob's stays hidden.
        played(GameActivity.MSG2_BANNER);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        assertEquals(View.INVISIBLE, admob.getVisibility());

        played(GameActivity.MSG7_AD_TYPE_PAD_BANNER);
        assertEquals(View.INVISIBLE, facebook.getVisibility());
    }

    @Test
    public void fullScreenAdsTakeTurnsInOrder() {
        // With order "vfag" the four letters play in turn and then wrap to the start. The
        // invisible-full and reward requests take their turns from the same rotation.
        assertEquals(Arrays.asList("Vungle ad", "Facebook interstitial", "AdColony interstitial",
                        "AdMob interstitial", "Vungle ad", "Facebook interstitial"),
                played(GameActivity.MSG3_FULL, GameActivity.MSG3_FULL, GameActivity.MSG3_FULL,
                        GameActivity.MSG3_FULL, GameActivity.MSG4_INV_FULL, GameActivity.MSG6_REWARD));
    }

    @Test
    public void aNetworkNotReadyIsSkippedAndNothingReadyPlaysNothing() {
        // Trace: "a" plays AdColony and uses it up, then "v" plays Vungle. Next "a" is not ready,
        // so its turn passes on to "v".
        GameActivity.setFullAdsOrder("av");
        assertEquals(Arrays.asList("AdColony interstitial", "Vungle ad", "Vungle ad"),
                played(GameActivity.MSG3_FULL, GameActivity.MSG3_FULL, GameActivity.MSG3_FULL));

        // AdColony is still used up and the order holds nothing else, so nothing plays; there is
        // no fallback to AdMob here.
        GameActivity.setFullAdsOrder("a");
        assertEquals(Arrays.asList(), played(GameActivity.MSG3_FULL));
    }

    @Test
    public void anEmptyOrderFallsToAdMobAndAShorterOneRestartsAtItsFirstLetter() {
        assertEquals(Arrays.asList("Vungle ad", "Facebook interstitial", "AdColony interstitial"),
                played(GameActivity.MSG3_FULL, GameActivity.MSG3_FULL, GameActivity.MSG3_FULL));
        // After three turns of "vfag" the counter lies past the end of "fv", so play restarts at
        // its first letter.
        GameActivity.setFullAdsOrder("fv");
        assertEquals(Arrays.asList("Facebook interstitial", "Vungle ad"),
                played(GameActivity.MSG3_FULL, GameActivity.MSG3_FULL));

        // Only an empty order falls back to the AdMob interstitial.
        GameActivity.setFullAdsOrder("");
        assertEquals(Arrays.asList("AdMob interstitial"), played(GameActivity.MSG3_FULL));
    }

    @Test
    public void resumeRequestsAdColonyOnlyOnceItsAdWasShownAndDestroyReleasesFacebook() {
        GameActivity.setFullAdsOrder("a");
        // An initial showAd sets up the ads, as in the banner test, before the lifecycle steps
        // run.
        played(GameActivity.MSG1_NULL);
        // Resuming requests no AdColony ad while the filled one is still unshown.
        assertEquals(Arrays.asList(), printed("filled", () -> controller.pause().resume()));

        assertEquals(Arrays.asList("AdColony interstitial"), played(GameActivity.MSG3_FULL));
        // Once the ad has been shown, a resume requests and fills a fresh one, which can then play
        // again.
        assertEquals(Arrays.asList("AdColony interstitial"), printed("filled", () -> controller.pause().resume()));
        assertEquals(Arrays.asList("AdColony interstitial"), played(GameActivity.MSG3_FULL));

        // Destroying the activity destroys the Facebook interstitial and then the Facebook banner,
        // in that order.
        assertEquals(Arrays.asList("Facebook interstitial", "Facebook banner"),
                printed("destroyed", () -> controller.pause().stop().destroy()));
    }
}
