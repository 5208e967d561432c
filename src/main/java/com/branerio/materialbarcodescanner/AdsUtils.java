/*
 * Loads and shows full-screen interstitial ads and banner ads through the Google Mobile Ads SDK.
 * interstitialAdCreate starts a worker thread that reads the ad unit string and, only if no
 * interstitial is held in the static field, posts the load to the main looper. When the load
 * succeeds, the ad is stored, given a content callback, and shown at once unless
 * IsAdCalledFromMain2Activity is true. The static field is cleared when the ad shows, is dismissed
 * or fails to load, so the next call can start a fresh load. bannerAddMobCreate builds a request
 * and loads it into the AdView it is given.
 */
package com.branerio.materialbarcodescanner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsUtils {

    /**
     * Holds the interstitial between its load and its display, and is shared by every caller; null
     * lets a new load begin.
     */
    public static InterstitialAd mInterstitialAll;
    public static AdRequest adRequest,adRequestBanners;
    /**
     * When true, a loaded interstitial is stored in mInterstitialAll but not shown by the load
     * callback.
     */
    public static Boolean IsAdCalledFromMain2Activity = false;
    public static void interstitialAdCreate(Context context, Activity activity) {// Call this method for showing full screen ads
        new Thread(new Runnable()
        {
            public void run()
            {
                // The string lookup runs on the worker thread, so the context must still be usable
                // when the thread runs.
                final String interstitialAdId = context.getResources().getString(R.string.interstitial_all_admob);
                // The check runs on the worker thread before the load is posted, so two calls made
                // before the first load finishes both see null and both start a load.
                if (mInterstitialAll == null) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    // Posting to the main looper makes the load call on the UI thread instead of
                    // the worker thread.
                    mainHandler.post( new Runnable() {
                        @Override
                        public void run() {
                            adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(context, interstitialAdId, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull  InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);
                                    // The ad is stored before the callback is attached so that the
                                    // show, dismiss and failure callbacks can clear the same
                                    // field.
                                    mInterstitialAll = interstitialAd;
                                    mInterstitialAll.setFullScreenContentCallback(new FullScreenContentCallback(){
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                            // Each displayed interstitial lowers the shared
                                            // counter by one, so from its starting value of 3 one
                                            // showing leaves 2.
                                            Const.LIMIT_TO_SHOW_INSTERSTITAL_ADS = Const.LIMIT_TO_SHOW_INSTERSTITAL_ADS - 1;
                                            mInterstitialAll = null;
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            mInterstitialAll = null;
                                        }
                                    });

                                    if(!IsAdCalledFromMain2Activity){
                                        // The ad is shown on the Activity captured by the call
                                        // that started the load.
                                        mInterstitialAll.show(activity);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // Clearing the field on failure lets the next call pass the
                                    // null check and try again.
                                    mInterstitialAll = null;
                                }
                            });
                        }
                    });

                }
            }}).start();
    }
    public static void bannerAddMobCreate(Context context, AdView mAdViewMainBottom, Boolean ShowWithLine) {
        if(ShowWithLine){
        }
        // Each call builds a new request, replaces the static adRequestBanners with it, and starts
        // the load before the listener is attached.
        adRequestBanners = new AdRequest.Builder().build();
        mAdViewMainBottom.loadAd(adRequestBanners);
        mAdViewMainBottom.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(@NonNull  LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdOpened() {
            }
        });
    }
}
