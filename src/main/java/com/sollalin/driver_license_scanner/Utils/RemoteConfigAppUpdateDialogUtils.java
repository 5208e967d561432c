/*
 * Sets up Firebase Remote Config with local defaults for three keys that control ad display and
 * the AdMob interstitial id, then fetches and activates server values. remoteConfigDriver runs the
 * steps in order: get the instance and settings, register defaults, start a fetch. The later steps
 * use the remoteConfig field set by the first, so calling them alone would dereference null.
 */
package com.sollalin.driver_license_scanner.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sollalin.driver_license_scanner.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class RemoteConfigAppUpdateDialogUtils {

    public static final String SHOW_FB_ADS = "SHOW_FB_ADS";
    public static final String SHOW_GOOGLE_ADS = "SHOW_GOOGLE_ADS";
    public static final String ADMOB_INTERSTITIAL_ID = "ADMOB_INTERSTITIAL_ID";
    SharedPreferences sharedPreferences;
    private FirebaseRemoteConfig remoteConfig;


    private void remoteConfigInitialize() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // 12 hours is 43200 seconds. Any exception in this block is swallowed, so the later
            // steps run with whatever remoteConfig holds.
            long cacheExp = TimeUnit.HOURS.toSeconds(12);
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(cacheExp)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
        }catch (Exception e){
        }
    }


    private void remoteConfigDefaultValues(Context context) {
        HashMap<String, Object> remoteConfigDefaultData = new HashMap<>();
        defaultValueSet(remoteConfigDefaultData, context);
        remoteConfig.setDefaultsAsync(remoteConfigDefaultData);
    }

    private void remoteConfigListener(Context context) {
        // The fetch passes its own cache age of 24 hours, 86400 seconds, rather than the 12 hours
        // set above.
        long cacheExp = TimeUnit.HOURS.toSeconds(24);
        remoteConfig.fetch(cacheExp)
                .addOnSuccessListener((Activity) context, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Activation makes the fetched values visible to reads; until it runs they
                        // stay pending and the defaults apply.
                        remoteConfig.activate();
                    }
                });
    }



    public void remoteConfigDriver(Context context) {
        remoteConfigInitialize();
        remoteConfigDefaultValues(context);
        remoteConfigListener(context);
    }

    private void defaultValueSet(HashMap<String, Object> remoteConfigDefaultData, Context context) {
        remoteConfigDefaultData.put(SHOW_FB_ADS, false);
        remoteConfigDefaultData.put(SHOW_GOOGLE_ADS, true);
        remoteConfigDefaultData.put(ADMOB_INTERSTITIAL_ID, context.getResources().getString(R.string.interstitial_all_admob));
    }

}
