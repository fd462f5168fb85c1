/*
 * Hosts a native game library inside a NativeActivity and gives the native side static entry
 * points for ads, text input, storage paths, device info and app rating. Native calls such as
 * showAd, showEditTextDialog and openUrl post message codes to static Handlers, which then play
 * interstitials, toggle banners, open dialogs or start activities. The first showAd builds every
 * ad SDK object through doInit, loadAdmob and initAdsStaff before it forwards its code. Results
 * meant for native code (edit box text, the unlock callback) are queued as Runnables in jobs and
 * run only when dispatchPendingRunnables is called, on whatever thread calls it. All shared state
 * is static, and the static entry points depend on CONTEXT, which onCreate sets.
 */
package com.calnolin.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressLint("NewApi")
public class GameActivity extends NativeActivity {

    static {
        // Runs in the class initializer, so the native methods declared below are bound before any
        // instance exists or any static entry point is called.
        System.loadLibrary("Mine");

    }

    /**
     * Single shared Vungle instance, initialised in initAdsStaff and forwarded pause and resume
     * from the lifecycle methods.
     */
    static final VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Created in initAdsStaff and loaded again after each dismissal, so playFBFullAds usually
     * finds a loaded ad after the first one has been shown.
     */
    private static com.facebook.ads.InterstitialAd interstitialAd_fb = null;
    private static com.facebook.ads.AdView adView_fb = null;

    /**
     * Set to true on the first successful Facebook banner load and never reset here. From then on,
     * showBannerAds shows the Facebook banner instead of the AdMob one.
     */
    private static boolean adView_fb_loaded = false;

    /**
     * The same zone id is passed to AdColony.configure and to every requestInterstitial call.
     */
    private static String AdColonyZoonID = "YOUR_ADCOLONY_ZONE_ID";
    /**
     * Holds the latest filled AdColony ad. onRequestFilled sets it, and playAdColonyFull clears it
     * after a successful show.
     */
    private static AdColonyInterstitial adColonyInterstitial = null;
    /**
     * Stays null until initAdsStaff runs. While it is null, reloadAdcolonyAds does nothing, so an
     * onResume before ad setup sends no request.
     */
    static AdColonyInterstitialListener AdColonylistener = null;
    static AdColonyAdOptions AdColony_ad_options = null;
    static int adcolony_load_cnt = 0;

    /**
     * When false, loadAdmob creates no banners and skips initAdsStaff, and the banner messages
     * change nothing.
     */
    private static boolean ShowBannerAds = true;

    /**
     * These defaults can be replaced in loadAdmob, depending on the package name, before any AdMob
     * object reads them.
     */
    static String Entry_AdmobBarnnerId = "YOUR_ADMOB_BANNER_ID";
    static String Entry_AdmobFullId = "YOUR_ADMOB_INTERSTITIAL_ID";


    static String TAG = "Hello";
    /**
     * Message codes that native code passes to showAd and that adHander dispatches. MSG9 has the
     * same value, 7, as MSG8. Codes 4 and 7 match no branch in adHander, so they are ignored.
     */
    static int MSG1_NULL = 0;
    static int MSG2_BANNER = 1;
    static int MSG3_FULL = 2;
    static int MSG4_INV_FULL = 3;
    static int MSG5_INGAME = 4;
    static int MSG6_REWARD = 5;
    static int MSG7_AD_TYPE_PAD_BANNER = 6;
    static int MSG8_NEW_GAME = 7;
    static int MSG9_AD_ON_LEAVE_GAME = MSG8_NEW_GAME;
    static int MSG_PROMOTE = 88;
    static int MSG_OPEN_URL = 89;
    static int MSG_PROMOTE_YES = 90;
    /**
     * Static, so the rate dialog opens at most once per process, however many MSG_PROMOTE messages
     * arrive.
     */
    static boolean hasOpenRate = false;

    /**
     * Becomes true on the first showAd. Later calls skip initialisation and post straight to
     * adHander.
     */
    static boolean INIT_ADMOB = false;

    static int freeUnlockCnt = 0;


    @SuppressLint("NewApi")
    static Handler adHander = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // One catch covers all branches, so a failing SDK call or a null view is logged
            // instead of reaching the Looper.
            try {
                System.err.println("xxxxxx" + msg.what);
                // Codes 2 and 3 both go through the same rotation in playFullAds.
                if (msg.what == MSG3_FULL || msg.what == MSG4_INV_FULL) {

                    CONTEXT.addToUILog("play full");
                    playFullAds();
                } else if (msg.what == MSG6_REWARD) {

                    System.out.println("type==play reward 需要调整");
                    // Reward requests use the same full-screen rotation as plain interstitials; no
                    // reward callback is sent from here.
                    playFullAds();

                } else if (msg.what == MSG2_BANNER) {
                    showBannerAds();

                } else if ((msg.what == MSG1_NULL) || (msg.what == MSG7_AD_TYPE_PAD_BANNER)) {
                    // Codes 0 and 6 hide both banners whether or not either is showing.
                    if (ShowBannerAds) {
                        adView.setVisibility(View.INVISIBLE);
                        adView_fb.setVisibility(View.INVISIBLE);
                    }

                } else if (msg.what == MSG_OPEN_URL) {

                    try {
                        // The URL is not put on the intent. openUrl writes it to
                        // WebViewActivity.HTTP_URL before posting this code, and that activity
                        // reads it from there.
                        Intent intent = new Intent(CONTEXT, WebViewActivity.class);

                        CONTEXT.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (msg.what == MSG_PROMOTE) {
                    // The static flag makes later MSG_PROMOTE codes do nothing.
                    if (hasOpenRate == false) {
                        hasOpenRate = true;
                        CONTEXT.RATEME();
                    }

                } else if (msg.what == MSG_PROMOTE_YES) {

                    // Reached only through the rate dialog's Yes button, which calls
                    // showAd(MSG_PROMOTE_YES).
                    openAppRating(CONTEXT);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * The running activity, assigned in onCreate. Nearly every static method dereferences it, so
     * calls that arrive before onCreate fail with a NullPointerException.
     */
    static GameActivity CONTEXT = null;

    /**
     * Both paths are set in onCreate with a trailing separator and handed to native code unchanged
     * by the Jni getters.
     */
    static String The_App_Path = null;
    static String The_Sdcard_Path = null;


    /**
     * Carries the parameters of one native edit box request from showEditTextDialog to
     * showEditBoxDialog on the handler thread.
     */
    public static class EditBoxMessage {
        public String content, title;
        public int inputMode;
        public int inputFlag;
        public int returnType;
        public int maxLength;

        public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
            this.content = content;
            this.title = title;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
        }
    }

    /**
     * Holds only the latest request. If showEditTextDialog is called twice before the first
     * message is handled, both dialogs show the second request.
     */
    static EditBoxMessage sMsg = null;
    /**
     * Has the same value as MSG2_BANNER, but it goes to sHandler, so the two codes never meet.
     */
    static int MSG_EDITBOX = 1;

    /**
     * Like adHander, it binds to the Looper of the thread that initialises the class, so
     * showEditBoxDialog builds its views there.
     */
    static Handler sHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            if (msg.what == MSG_EDITBOX) {
                CONTEXT.showEditBoxDialog();
            }

        }


    };



    /**
     * Queue from Java callbacks back to native code. It is concurrent, so UI-thread producers and
     * the thread that calls dispatchPendingRunnables need no lock between them.
     */
    private static ConcurrentLinkedQueue<Runnable> jobs = new ConcurrentLinkedQueue<Runnable>();
    private static String THE_URL = "";
    /**
     * Vungle callbacks only log. A finished ad starts no reload here; playVungleAds checks
     * isAdPlayable each time it is called.
     */
    private final EventListener vungleListener = new EventListener() {
        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        }

        @Override
        public void onAdStart() {
        }

        @Override
        @Deprecated
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            CONTEXT.addToUILog("onAdPlayableChanged" + (isAdPlayable ? "true" : "false"));
        }

        @Override
        public void onAdUnavailable(String reason) {
            CONTEXT.addToUILog("vungle " + "onAdUnavailable" + reason);


        }

    };

    /**
     * Instance fields that loadAdmob may overwrite by package name. initAdsStaff reads them
     * afterwards, so loadAdmob has to pick the ids before it calls initAdsStaff.
     */
    private String facebook_bannerads_id = "YOUR_FB_BANNER_PLACEMENT_ID";
    private String facebook_fullads_id = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    /**
     * Returns true once Vungle reports an ad as playable and playAd has been requested. False lets
     * playFullAds move on to the next network in the order.
     */
    private static boolean playVungleAds() {

        if (vunglePub.isAdPlayable()) {
            vunglePub.playAd();
            return true;
        } else {

            CONTEXT.addToUILog("no vungless 2as");

            return false;
        }


    }

    /**
     * True only when an ad is loaded and show() reports success. A failed or missing ad starts no
     * load here; loading happens at setup and after each dismissal.
     */
    private static boolean playFBFullAds() {
        if (interstitialAd_fb != null && interstitialAd_fb.isAdLoaded()) {
            if (interstitialAd_fb.show()) {
                return true;
            }
        } else {
            CONTEXT.addToUILog("no fb full ads");
        }
        return false;
    }

    /**
     * The shown ad is dropped, so onResume, which follows once it closes, requests a fresh one;
     * onExpiring also requests one.
     */
    private static boolean playAdColonyFull() {


        // If show() returns false, the ad is kept and may be tried again on a later turn of the
        // rotation.
        if (adColonyInterstitial != null) {
            if (adColonyInterstitial.show()) {
                adColonyInterstitial = null;
                return true;
            }
        }

        CONTEXT.addToUILog("no adcolony ads");
        return false;


    }

    /**
     * Requests one AdColony interstitial. The result arrives later in
     * AdColonylistener.onRequestFilled, not as a return value.
     */
    private void reloadAdcolonyAds() {
        if (AdColonylistener != null) {
            AdColony.requestInterstitial(AdColonyZoonID, AdColonylistener, AdColony_ad_options);
        }
    }

    /**
     * Hashes each signing certificate and Base64-encodes the digest. It returns the hash of the
     * last certificate, or null when the package lookup or digest fails. Base64.DEFAULT appends a
     * line break to the result.
     */
    private static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                // "SHA" resolves to SHA-1 in the standard Java security providers, giving a
                // 20-byte digest for each certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

                CONTEXT.addToUILog("key hash: " + key);

            }

        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return key;
    }


    /**
     * Sets up Vungle, AdColony and the Facebook banner and interstitial. It runs only from
     * loadAdmob, and only when ShowBannerAds is true. The Facebook banner uses the same window
     * params as the AdMob banner, so both sit in the bottom-end corner.
     */
    private void initAdsStaff(WindowManager mWm, LayoutParams mLayoutParams) {


        printKeyHash(this);



        vunglePub.init(this, "YOUR_VUNGLE_APP_ID");
        vunglePub.setEventListeners(vungleListener);


        // This fixed metadata is attached to every AdColony request through AdColony_ad_options.
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

        AdColony_ad_options = new AdColonyAdOptions()
                .setUserMetadata(metadata);


        // configure has to come before any requestInterstitial, which happens below in
        // reloadAdcolonyAds.
        AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", AdColonyZoonID);


        // Assigned before the reloadAdcolonyAds call below, because that method sends nothing
        // while the listener is null.
        AdColonylistener
                = new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Only stores the ad; it is shown later, when playAdColonyFull comes up in the
                // rotation.
                adColonyInterstitial = ad;
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // Ad request was not filled
                CONTEXT.addToUILog(" adcolony  onRequestNotFilled");
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                CONTEXT.addToUILog("onExpiringx");
                // Request a new ad if ad is expiring
                reloadAdcolonyAds();
            }
        };

        reloadAdcolonyAds();

        CONTEXT.addToUILog("fb ids:" + facebook_bannerads_id + " " + facebook_fullads_id);
        adView_fb = new com.facebook.ads.AdView(this, facebook_bannerads_id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Added to the window directly, not to a layout. onDestroy removes it again.
        mWm.addView(adView_fb, mLayoutParams);
        adView_fb.setAdListener(new AdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {

                CONTEXT.addToUILog("fb onLoggingImpression");
            }

            @Override
            public void onError(Ad ad, AdError adError) {


                CONTEXT.addToUILog("fb banner error " + ad.getPlacementId() + " " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                CONTEXT.addToUILog("fb banner onAdLoaded");
                // From here on, showBannerAds picks this banner instead of the AdMob one.
                adView_fb_loaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        adView_fb.loadAd();
        // Starts hidden; MSG2_BANNER makes it visible through showBannerAds.
        adView_fb.setVisibility(View.INVISIBLE);

        // CONTEXT was set to this activity in onCreate, so it is the same context as this.
        interstitialAd_fb = new com.facebook.ads.InterstitialAd(CONTEXT, facebook_fullads_id);

        interstitialAd_fb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {

                CONTEXT.addToUILog("fb onLoggingImpression");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                CONTEXT.addToUILog("fb onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                CONTEXT.addToUILog("fb onInterstitialDismissed");

                // Loading again on dismissal means the next Facebook turn in the rotation can find
                // a loaded ad.
                interstitialAd_fb.loadAd();


            }

            @Override
            public void onError(Ad ad, AdError adError) {

                CONTEXT.addToUILog("fb onError" + adError.getErrorCode() + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                CONTEXT.addToUILog("fb onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

                CONTEXT.addToUILog("fb onAdClicked");
            }
        });

        // First load of the Facebook interstitial. Until it finishes, playFBFullAds returns false.
        interstitialAd_fb.loadAd();


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Vungle is told about activity pause and resume so it can follow the lifecycle.
        vunglePub.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

        vunglePub.onResume();


        // Requests a fresh AdColony ad when none is held (none filled yet, or the last one was shown)
        // or the held one has expired.
        if (adColonyInterstitial == null || adColonyInterstitial.isExpired()) {
            reloadAdcolonyAds();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * The Facebook ad objects are released and both banners are taken off the window here; the
     * static fields still hold them afterwards.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if (adView_fb != null) {
            adView_fb.destroy();
        }
        // A later instance adds no banners of its own, so it finds these already removed.
        if (adView != null && adView.isAttachedToWindow()) {
            getWindowManager().removeView(adView);
        }
        if (adView_fb != null && adView_fb.isAttachedToWindow()) {
            getWindowManager().removeView(adView_fb);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // back key is ignored
    }

    /**
     * Always reports success to native code. It is reached only through the Runnable that
     * setOpenAppRatingCallBack queues.
     */
    private static void callnativeOnAdsUnlockMapSuccessCallBack() {

        nativeOnAdsUnlockMapSuccessCallBack(true);

    }

    private static void toastText(String text) {

        // Builds the toast on the calling thread, so it needs a thread with a Looper.
        Toast.makeText(CONTEXT, text, Toast.LENGTH_SHORT).show();

    }

    /**
     * Keeps the size bits of screenLayout and treats large (3) and xlarge (4) as tablet. For
     * example, a normal-size screen (2) gives false. Any exception also gives false.
     */
    public static  boolean isTablet(Context context) {
        try{
            return (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }catch(Exception e){
        }
        return false;
    }



    /**
     * Implemented in the native library loaded above. They are called only from Runnables taken
     * off jobs.
     */
    public static native void nativeOnAdsUnlockMapSuccessCallBack(boolean success);


    /**
     * Receives the edit box text as UTF-8 bytes, plus whether the OK button ended the dialog.
     */
    public static native void nativeSetEditBoxResult(byte[] result, boolean done);



    /**
     * Static, so they outlive a recreated activity. loadAdmob assigns them on the first showAd.
     */
    private static AdView adView;
    private static InterstitialAd interstitial;

    /**
     * Only logs load failures. A new AdMob load starts only when playAdmobFull finds the
     * interstitial not loaded.
     */
    class MyAdListener extends com.google.android.gms.ads.AdListener {
        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
        }

        public void onAdOpened() {


        }

        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Code to be executed when an ad request fails.
            System.err.println("errorCode: " + errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            // Code to be executed when the user has left the app.
        }

    }

    MyAdListener theAdListener = new MyAdListener();

    /**
     * Picks ad ids by comparing the package name with fixed names; a package that matches none
     * keeps the defaults. Some branches change only the Facebook ids and one only the AdMob ids.
     * It then creates the banners and the interstitial. It must run on the UI thread, which doInit
     * ensures.
     */
    private void loadAdmob() {

        try {
            String packname = getApplicationContext().getPackageName();
            if (packname.equals("com.xincraft.games.worldcraft")) {

                Entry_AdmobBarnnerId = "YOUR_ADMOB_BANNER_ID_1";
                Entry_AdmobFullId = "YOUR_ADMOB_INTERSTITIAL_ID_1";

                facebook_bannerads_id = "YOUR_FB_BANNER_PLACEMENT_ID_1";
                facebook_fullads_id = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_1";


            } else if (packname.equals("com.xincraft.games.pixelcraft")) {

                Entry_AdmobBarnnerId = "YOUR_ADMOB_BANNER_ID_2";
                Entry_AdmobFullId = "YOUR_ADMOB_INTERSTITIAL_ID_2";
                facebook_bannerads_id = "YOUR_FB_BANNER_PLACEMENT_ID_2";
                facebook_fullads_id = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2";
            } else if (packname.equals("com.calnolin.games.worldcraft2")) {

                facebook_bannerads_id = "YOUR_FB_BANNER_PLACEMENT_ID_3";
                facebook_fullads_id = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_3";



            } else if (packname.equals("com.calnolin.games.exploration")) {

                facebook_bannerads_id = "YOUR_FB_BANNER_PLACEMENT_ID_4";
                facebook_fullads_id = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_4";
            }

            else if (packname.equals("hk.moopa.game.exploration")||packname.equals("hk.moopa.game.blockcraft")) {

                Entry_AdmobFullId = "nouse";
                Entry_AdmobBarnnerId = "nouse";

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "init ads22");
        // Banners go straight into the WindowManager as an application panel, not into the
        // NativeActivity's content, which native code draws.
        WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        LayoutParams mLayoutParams = new LayoutParams();
        mLayoutParams.type = LayoutParams.TYPE_APPLICATION_PANEL;
        mLayoutParams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_FOCUSABLE keeps the banner window from taking key input and focus away from the
        // game.
        mLayoutParams.flags |= android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;

        if (ShowBannerAds) {
            adView = new AdView(this);

            // Tablets get the 468x60 full banner, phones the 320x50 standard banner.
            adView.setAdSize(isTablet(CONTEXT)?com.google.android.gms.ads.AdSize.FULL_BANNER:com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(Entry_AdmobBarnnerId);


            mWm.addView(adView, mLayoutParams);
            // This is the only call to initAdsStaff, so Vungle, AdColony and Facebook are set up
            // only when ShowBannerAds is true.
            initAdsStaff(mWm, mLayoutParams);

            adView.loadAd(getRequest());
            // Loads while hidden; it appears only on MSG2_BANNER.
            adView.setVisibility(View.INVISIBLE);
        }


        // Create an interstitial ad object


        interstitial = new InterstitialAd(this);
        // The AdMob interstitial is created whatever ShowBannerAds is, so the 'g' entries of the
        // rotation always have an object to try.
        interstitial.setAdUnitId(Entry_AdmobFullId);
        interstitial.loadAd(getRequest());
        interstitial.setAdListener(theAdListener);

    }

    /**
     * A new, empty request for each load; no targeting is added.
     */
    private AdRequest getRequest() {
        return new AdRequest.Builder().
                build();
    }

    /**
     * Posts loadAdmob to the UI thread and sends the triggering code only afterwards. The first ad
     * message is therefore handled after the SDK objects exist. For example, a first showAd(2)
     * builds everything, then runs showBannerAds.
     */
    private void doInit(final int type) {
        Log.e(TAG, "xxxxx");

        this.runOnUiThread(new Runnable() {
            public void run() {

                try {
                    loadAdmob();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adHander.sendEmptyMessage(type);
            }

        });


    }

    public static void showAd(int type) {

        System.out.println("type=xx01" + type);


        // Initialisation is attempted only once. The flag is set even when doInit throws, so a
        // failure is not retried.
        if (INIT_ADMOB == false) {
            try {
                CONTEXT.doInit(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            INIT_ADMOB = true;
        } else {
            adHander.sendEmptyMessage(type);
        }


    }

    private static boolean playAdmobFull() {

        CONTEXT.addToUILog("call playAdmob");
        // If the ad is not loaded yet, a load starts and false is returned, so playFullAds tries
        // the next network.
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                return true;
            } else {
                newInterstitialAd();
            }
        }
        return false;
    }

    private static void showBannerAds() {
        CONTEXT.addToUILog("show banner");
        if (ShowBannerAds) {

            // Only one banner is shown, the Facebook one once it has loaded, and the other keeps
            // whatever visibility it had.
            if (adView_fb_loaded) {
                adView_fb.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Looks for the Play Store package among the activities that resolve the market URI and
     * targets it explicitly. If there is none, it opens the web store page in whatever handles the
     * https URL.
     */
    public static void openAppRating(Context context) {
        // you can also use BuildConfig.APPLICATION_ID
        String appId = context.getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        boolean marketFound = false;

        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // task reparenting if needed
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // if the Google Play was already open in a search result
                //  this make sure it still go to the app page you requested
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }

        // if GP not present on device, open web browser
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
            context.startActivity(webIntent);
        }
    }

    /**
     * Runs on adHander's thread for MSG_PROMOTE. No is only logged.
     */
    private void RATEME() {
        if (CONTEXT != null) {
            new AlertDialog.Builder(CONTEXT)
                    .setTitle("Rate this app and share!")
                    .setMessage("Please rate this app and share with your friends, Thank you.")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Goes through showAd, so the rating page opens on adHander.
                            // INIT_ADMOB is already true here, because MSG_PROMOTE also came
                            // through showAd.
                            showAd(MSG_PROMOTE_YES);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                            CONTEXT.addToUILog("nothing");
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

    }

    /**
     * Opens nothing itself. It queues the unlock callback with success set to true, and that
     * callback runs at the next dispatchPendingRunnables.
     */
    public static void setOpenAppRatingCallBack() {
        try {
            jobs.add(new Runnable() {
                @Override
                public void run() {
                    callnativeOnAdsUnlockMapSuccessCallBack();

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum FullAdsType {
        VungleType,
        AdcolonyType,
        FacebookType,
        GoogleType;

    }

    /**
     * Each character picks a network: v Vungle, f Facebook, a AdColony, g AdMob; any other
     * character means AdMob. The index is static, so the rotation carries on across calls instead
     * of restarting.
     */
    private static String FullAdsOrder = "vfag";
    private static int FullAdsOrderIndex = 0;

    public static void setFullAdsOrder(String order) {
        CONTEXT.addToUILog("setFullAdsOrder:" + order);
        // The index is not reset. If the new order is shorter, the next _getFullType wraps to
        // position 0.
        FullAdsOrder = order;
    }

    /**
     * Returns the network at the current position and advances it, wrapping at the end. With
     * "vfag" the positions 0 to 3 give v, f, a, g. Position 4 reads 'v' again and sets the index
     * to 1. An empty order makes charAt throw; the exception is caught and AdMob is returned. A
     * null order throws from length().
     */
    private static FullAdsType _getFullType() {
        FullAdsType type = FullAdsType.GoogleType;
        int index = FullAdsOrderIndex++;
        if (index >= FullAdsOrder.length()) {
            index = 0;
            FullAdsOrderIndex = 1;
        }

        try {
            char c = FullAdsOrder.charAt(index);
            CONTEXT.addToUILog("FullAdsOrder get:" + c);
            switch (c) {

                case 'f':
                    type = FullAdsType.FacebookType;
                    break;

                case 'a':
                    type = FullAdsType.AdcolonyType;
                    break;

                case 'v':
                    type = FullAdsType.VungleType;
                    break;

                case 'g':
                    type = FullAdsType.GoogleType;

                    break;

                default:
                    type = FullAdsType.GoogleType;


            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return type;
    }

    /**
     * Tries up to ten turns of the rotation and stops at the first network that shows an ad. With
     * "vfag", ten failed turns try each network two or three times before false is returned. The
     * next call starts after the network that was last tried.
     */
    private static boolean playFullAds() {
        for (int i = 0; i < 10; i++) {
            FullAdsType type = _getFullType();
            if (type == FullAdsType.VungleType) {
                if (playVungleAds()) {
                    return true;
                }
            } else if (type == FullAdsType.AdcolonyType) {
                if (playAdColonyFull()) {
                    return true;
                }

            } else if (type == FullAdsType.FacebookType) {
                if (playFBFullAds()) {
                    return true;
                }

            } else if (type == FullAdsType.GoogleType) {
                if (playAdmobFull()) {
                    return true;
                }

            }
        }
        return false;


    }

    private static void newInterstitialAd() {
        try {
            // Loads only when the current ad is not loaded, so a ready ad is never replaced.
            if (interstitial != null && !interstitial.isLoaded()) {
                interstitial.loadAd(CONTEXT.getRequest());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int before widening to long.
     * totalMem is the device's memory, not what is free at the moment.
     */
    private void checkDevice() {
        try {
            ActivityManager actManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            long totalMem = memInfo.totalMem;
            CONTEXT.addToUILog("totalMem:" + totalMem);

            long check_size = 500 * 1024 * 1024;
            // The dialog cannot be cancelled, and its only button kills the process, so a device
            // under the limit cannot go past this warning.
            if (totalMem < check_size) {
                CONTEXT.addToUILog(" no good");
                AlertDialog.Builder builder;
                // On Lollipop and later, the dialog uses the Material alert theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(this);
                }
                builder.setTitle("Memory Low Warning(memory less than:" + check_size / 1024 / 1024 + "M)")
                        .setMessage("This game can not run well in low memory device,\n please try it in a new phone/pad")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                CONTEXT.addToUILog("exit app!!!");
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();

            } else {
                CONTEXT.addToUILog("yes");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app path is app-specific external storage; the sdcard path is the shared external
        // storage root.
        The_App_Path = this.getExternalFilesDir(null).toString() + File.separator;
        The_Sdcard_Path = Environment.getExternalStorageDirectory() + File.separator;

        // Set before checkDevice, which logs through CONTEXT.
        CONTEXT = this;
        checkDevice();

    }

    public static String getExternalSdcardJni() {
        return The_Sdcard_Path;
    }

    public static String getExternalPathJni() {
        return The_App_Path;
    }

    /**
     * Concatenating with an empty string turns the float density into text, for example "2.0" on a
     * 2x screen.
     */
    public static String getDensity() {
        return "" + CONTEXT.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the package name and version name joined by an underscore, for example
     * "<package>_1.2". A missing or empty version becomes "1.001". If getPackageInfo throws, the
     * default "Android_1.0" is returned unchanged.
     */
    public static String getAppConfID() {
        String ret = "Android_1.0";
        try {
            PackageManager pm = CONTEXT.getPackageManager();
            String packagename = CONTEXT.getPackageName();
            PackageInfo pi = pm.getPackageInfo(packagename, 0);
            ret = pi.versionName;
            if (ret != null && ret.length() > 0) {
                // continue
            } else {
                // no version name, use a default
                ret = "1.001";
            }

            ret = packagename + "_" + ret;

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return ret;
    }

    /**
     * May be called from any thread. The dialog itself is built later, on sHandler's thread.
     */
    public static void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
        sMsg = new EditBoxMessage(title, content, inputMode, inputFlag, returnType, maxLength);
        sHandler.sendEmptyMessage(MSG_EDITBOX);
    }

    /**
     * Runs at most four queued jobs per call and stops early when the queue is empty. With six
     * queued, four run and two wait for the next call.
     */
    public static void dispatchPendingRunnables() {
        if (jobs.size() > 0) {
            for (int i = 4; i > 0; i--) {
                Runnable job = jobs.poll();
                if (null != job) {
                    job.run();
                } else {
                    break;
                }
            }
        }
    }

    public static void setEditBoxResult(String value, boolean done) {
        try {
            // "UTF8" is an accepted alias for UTF-8. If the encoding were rejected, nothing would
            // be queued and native code would get no result.
            final byte[] b = value.getBytes("UTF8");
            jobs.add(new Runnable() {
                @Override
                public void run() {
                    nativeSetEditBoxResult(b, done);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void showEditBoxDialog() {

        // Reads the shared request once, at the time the message is handled.
        EditBoxMessage editBoxMessage = sMsg;


        final EditText edit = new EditText(this);


        edit.setText(editBoxMessage.content);
        edit.setSingleLine(true);

        // Only inputFlag affects the field: 0 gives a masked password field, and any other value
        // gives text without suggestions.
        if (editBoxMessage.inputFlag == 0) {//password
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            edit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }


        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Any real editor action (Done, Go and so on), or an Enter key-down that arrives
                // as IME_NULL, only hides the keyboard. The dialog stays open, and the text is
                // sent only by a button.
                if (actionId != EditorInfo.IME_NULL || (actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            edit.getWindowToken(), 0);

                    handled = true;
                }
                return handled;
            }
        });

        // OK sends the text with done true, and Cancel sends it with false. With
        // setCancelable(false), back and outside touches do not cancel the dialog, so the cancel
        // listener is not normally reached.
        new AlertDialog.Builder(this).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Log.e("ddd", "ok:" + edit.getText().toString());
                        setEditBoxResult(edit.getText().toString(), true);

                    }
                })

                .setView(edit).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Log.e("ddd", "cancel" + edit.getText().toString());
                        setEditBoxResult(edit.getText().toString(), false);

                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.e("ddd", "back   cancel" + edit.getText().toString());
                        setEditBoxResult(edit.getText().toString(), false);
                    }
                }).setCancelable(false).show();


        // Waits 200 ms before focusing and requesting the keyboard, giving the dialog time to
        // attach its window first. The Handler uses the thread that runs this method.
        Handler initHandler = new Handler();
        initHandler.postDelayed(new Runnable() {
            public void run() {


                edit.requestFocus();
                // Puts the cursor after the prefilled text.
                edit.setSelection(edit.length());


                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, 0);


            }
        }, 200);
    }

    public static String getCurrentLang() {

        // Returns only the language part of the locale, for example "en".
        return CONTEXT.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getIpAdreesV4() {
        return getIPAddress(true);
    }

    /**
     * Returns the first non-loopback address of the requested family, in interface order. IPv6
     * text is uppercased and its zone suffix dropped, so "FE80::1%WLAN0" becomes "FE80::1". An
     * empty string means nothing matched or an exception occurred.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop IPv6 zone index
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        return "";
    }

    public static void promoteThisApp(String x) {
        // The argument is not used; the call only sends MSG_PROMOTE through showAd.
        showAd(MSG_PROMOTE);
    }

    private static String HTTP_URL = "";

    public static void openUrl(String url) {
        HTTP_URL = url;
        // Set before showAd posts MSG_OPEN_URL, so the WebViewActivity started by adHander finds
        // the new URL.
        WebViewActivity.HTTP_URL = url;
        showAd(MSG_OPEN_URL);

    }


    /**
     * The body is empty, so every addToUILog call in this class has no visible effect.
     */
    private void addToUILog(String s) {
    }
}
