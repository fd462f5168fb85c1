/*
 * Robolectric tests of the static jobs GameActivity does for the native engine: device and network
 * facts, the text-entry dialog, the rate prompt, opening a web page and reporting results back.
 * Results reach the engine through ShadowGameActivity, which stands in for the two native methods
 * and keeps the last values they received. Edit-box results and the unlock callback are queued
 * first and handed over only when dispatchPendingRunnables runs. Each test therefore checks for
 * null before the dispatch and for the value after it.
 */
package com.calnolin.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import libmine.ShadowGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {

    private GameActivity activity;

    @Before
    public void launch() {
        activity = StartGame.launch().get();
        // Cleared after launch, so that null means the engine was not called in this test; a
        // Boolean can show that, where a boolean could not.
        ShadowGameActivity.editBoxText = null;
        ShadowGameActivity.editBoxFlag = null;
        ShadowGameActivity.unlockFlag = null;
    }

    private static void idle() {
        // The static calls' UI work runs on the main looper, and idling runs whatever is pending
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "fr-rFR-large-xhdpi")
    public void deviceFacts() {
        assertEquals(activity.getExternalFilesDir(null) + File.separator, GameActivity.getExternalPathJni());
        assertEquals(Environment.getExternalStorageDirectory() + File.separator, GameActivity.getExternalSdcardJni());
        assertEquals("2.0", GameActivity.getDensity());
        assertEquals("com.calnolin.games_1.0", GameActivity.getAppConfID());
        assertEquals("fr", GameActivity.getCurrentLang());
        assertTrue(GameActivity.isTablet(activity));
    }

    @Test
    public void aNormalScreenIsNoTabletAndAnEmptyVersionNameGivesTheDefault() {
        assertFalse(GameActivity.isTablet(activity));
        // With versionName set empty, getAppConfID uses "1.001" after the underscore instead.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "";
        assertEquals("com.calnolin.games_1.001", GameActivity.getAppConfID());
    }

    /** The addresses of this machine's interfaces, loopback left out, as getIPAddress writes them. */
    private static Set<String> addresses(boolean ipv4) throws Exception {
        Set<String> addresses = new HashSet<>();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                // Keeps IPv4 addresses when ipv4 is true and all others when it is false.
                // Upper-casing and dropping the zone after % match getIPAddress, so "fe80::1%eth0"
                // becomes "FE80::1".
                if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == ipv4) {
                    addresses.add(address.getHostAddress().toUpperCase().replaceAll("%.*", ""));
                }
            }
        }
        return addresses;
    }

    @Test
    public void ipAddressesAreThisMachinesOwnWithoutLoopbackOrZone() throws Exception {
        for (boolean ipv4 : new boolean[] {true, false}) {
            String address = GameActivity.getIPAddress(ipv4);
            Set<String> own = addresses(ipv4);
            // The result is empty exactly when this machine has no address of that family;
            // otherwise it must be one of them, with no zone suffix.
            assertEquals(address, own.isEmpty(), address.isEmpty());
            assertTrue(address.isEmpty() || own.contains(address));
            assertFalse(address.contains("%"));
        }
        // getIpAdreesV4 gives the same result as getIPAddress(true).
        assertEquals(GameActivity.getIPAddress(true), GameActivity.getIpAdreesV4());
    }

    private static AlertDialog editBox(String content, int inputFlag) {
        GameActivity.showEditTextDialog("Name", content, 0, inputFlag, 0, 20);
        idle();
        // The latest dialog is the one just built, because idle ran the posted work.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void editBoxHandsTheEngineItsTextAsUtf8OnTheNextDispatch() {
        // Accented letters check that the text survives its trip to the engine as UTF-8 bytes,
        // which the shadow decodes back.
        AlertDialog dialog = editBox("Zoë à la plage", 1);
        EditText field = (EditText) shadowOf(dialog).getView();
        assertEquals("Zoë à la plage", field.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing the positive button only queues the result; the engine hears nothing until the
        // next dispatch.
        assertNull(ShadowGameActivity.editBoxText);

        GameActivity.dispatchPendingRunnables();
        assertEquals("Zoë à la plage", ShadowGameActivity.editBoxText);
        assertTrue(ShadowGameActivity.editBoxFlag);
    }

    @Test
    public void passwordFieldAndCancellingGiveFalse() {
        AlertDialog password = editBox("secret", 0);
        // Input flag 0 gives input type 129, which is the text class (1) plus the password
        // variation (128).
        assertEquals(129, ((EditText) shadowOf(password).getView()).getInputType());
        password.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        GameActivity.dispatchPendingRunnables();
        // The negative button still hands over the field's text, with false as the flag.
        assertEquals("secret", ShadowGameActivity.editBoxText);
        assertFalse(ShadowGameActivity.editBoxFlag);

        // Cancelling the dialog itself also gives false, along with the text.
        editBox("back", 1).cancel();
        idle();
        GameActivity.dispatchPendingRunnables();
        assertEquals("back", ShadowGameActivity.editBoxText);
        assertFalse(ShadowGameActivity.editBoxFlag);
    }

    @Test
    public void aDispatchHandsOnAtMostFourResultsFirstInFirstOut() {
        // Five results are queued in order, text 1 to text 5.
        for (int i = 1; i <= 5; i++) {
            GameActivity.setEditBoxResult("text " + i, true);
        }
        GameActivity.dispatchPendingRunnables();
        // The shadow keeps only the last value, so "text 4" shows that one dispatch delivered four
        // results, oldest first, and left text 5 queued.
        assertEquals("text 4", ShadowGameActivity.editBoxText);
        GameActivity.dispatchPendingRunnables();
        assertEquals("text 5", ShadowGameActivity.editBoxText);
    }

    private AlertDialog ratePrompt() {
        // hasOpenRate is cleared so the prompt is allowed to open again on each call.
        GameActivity.hasOpenRate = false;
        GameActivity.promoteThisApp("");
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void ratePromptOpensOnceAndYesOpensTheStoreWebPage() {
        AlertDialog dialog = ratePrompt();
        assertEquals("Rate this app and share!", shadowOf(dialog).getTitle().toString());
        // While the prompt is open, a second call shows no new dialog.
        GameActivity.promoteThisApp("");
        idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // With no Play Store app able to take market links, the positive button opens the store's
        // web page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.calnolin.games"), opened.getData());
    }

    @Test
    public void ratePromptYesUsesThePlayStoreAppWhenPresentAndNoOpensNothing() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calnolin.games"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registering an activity for the market link makes the Play Store app appear installed.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);

        ratePrompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ratePrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(market.getData(), opened.getData());
        // The positive button now sends the market link straight to the Play Store activity by
        // naming its component.
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"),
                opened.getComponent());
    }

    @Test
    public void openUrlShowsThePageInWebViewActivity() {
        // openUrl passes the address through the static WebViewActivity.HTTP_URL, so the activity
        // built from the started intent loads it.
        GameActivity.openUrl("https://example.org/page");
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // The WebView set by setContentView is the first child of the window's content frame.
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("https://example.org/page", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void unlockReachesTheEngineOnTheNextDispatch() {
        GameActivity.setOpenAppRatingCallBack();
        // The unlock is only queued; it reaches the engine, as true, on the next dispatch.
        assertNull(ShadowGameActivity.unlockFlag);
        GameActivity.dispatchPendingRunnables();
        assertTrue(ShadowGameActivity.unlockFlag);
    }
}
