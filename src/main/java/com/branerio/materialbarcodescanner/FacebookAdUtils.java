/*
 * Loads Audience Network interstitial and banner ads, and adds helpers that pick one of three
 * values from the clock and check which installer installed the app. interstitialAd and bannerAd
 * each create their ad object first. When Const.istestAd is true, they register the test device
 * and return unless test mode is active; otherwise they attach a listener and start the load. The
 * interstitial is shown from its own onAdLoaded callback, and the banner view is added to the
 * given layout before it loads. Every call replaces the static ad field.
 */
package com.branerio.materialbarcodescanner;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookAdUtils {
    public static InterstitialAd interstitialAd;
    private static AdView adView;
    /**
     * The ad is created before the test check, so an early return leaves a created but
     * never-loaded ad in the static field.
     */
    public static void interstitialAd(Context context, String placeId){
        interstitialAd = new InterstitialAd(context, placeId);
        // With istestAd false the check is skipped and the ad always loads; with it true, the ad
        // loads only when isTestAd reports test mode.
        if(Const.istestAd){
            if(!isTestAd(context)){
                return;
            }
        }
        InterstitialAdListener listener = new InterstitialAdListener(){
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Called when the interstitial ad is displayed.
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Called when the interstitial ad is dismissed.
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // Shows the ad that loaded, not the static field, which a later call may have replaced.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad

                    ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // load the ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }


    public static void bannerAd(Context context, LinearLayout linearLayout, String placeId){
        // BANNER_HEIGHT_50 requests a banner of fixed 50dp height that spans the layout width.
        adView = new AdView(context, placeId, AdSize.BANNER_HEIGHT_50);
        if(Const.istestAd){
            if(!isTestAd(context)){
                return;
            }
        }
        // The view is added before the load starts so it can appear as soon as content arrives;
        // after an early return it is never added.
        linearLayout.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // Request an ad
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }


    /**
     * Registers the device id from the fb_test_id string as a test device, then returns the SDK's
     * test-mode answer, which is false unless isTestMode reports true.
     */
    static boolean isTestAd(Context context){
        Boolean isTestAd = false;
        AdSettings.addTestDevice(context.getResources().getString(R.string.fb_test_id));
        if(AdSettings.isTestMode(context)) {
            isTestAd = true;
        }
        return isTestAd;
    }


    /**
     * Turns the current time in whole seconds into 0, 1 or 2 by taking it modulo 3; for example,
     * 1,000,000,001 seconds gives 2. The result changes every second, and the context is not used.
     */
    public static int timeForAd(Context context){
        long isFbAdOrGoogleAd = ((System.currentTimeMillis()/1000)%3);
        if(isFbAdOrGoogleAd ==0){
           return 0;
        }else {
            if(isFbAdOrGoogleAd==1){
                return 1;
            }else {
                return 2;
            }
        }
    }

    /**
     * Passes the application context so the package lookup does not depend on the caller's
     * Activity.
     */
    public static Boolean isDownloadedFromPlayStore(Context context){
        return isAppDownloadedFromPlayStoreDriver(context.getApplicationContext());
    }
    public static boolean isAppDownloadedFromPlayStoreDriver(Context context) {
        boolean result = false ;
        final String MARKET_PACKAGE_NAME = "com.android.vending" ;
        final String GOOGLE_FEEDBACK_PACKAGE_NAME = "com.google.android.feedback" ;

        List<String> MARKET_REFERENCES = new ArrayList<String>(Arrays.asList(
                MARKET_PACKAGE_NAME,
                GOOGLE_FEEDBACK_PACKAGE_NAME
        ));
        // getInstallerPackageName returns null when no installer is recorded, as with a sideloaded
        // install, and that case gives false.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName()) ;
        // Only the two listed installer packages count as a match; any other installer gives
        // false.
        if( installerPackageName != null &&  MARKET_REFERENCES.contains(installerPackageName) ) { result = true; }
        return result ;
    }

}
