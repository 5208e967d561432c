/*
 * Static helpers for analytics events, toasts, clipboard copies, the ad-network choice from remote
 * config, and a guard that returns to the main screen when the result data is missing. The class
 * keeps no fields: avoidFragmentCrashWhenDataNull reads the static
 * Const.carryBarcodeThatWillShowInResultFragment, and showFBAds reads the FirebaseRemoteConfig
 * singleton.
 */
package com.sollalin.driver_license_scanner.Utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.branerio.materialbarcodescanner.FacebookAdUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sollalin.driver_license_scanner.MainActivity;

public class Utils {

    public static void fireBaseCustomAction(String action, Context context) {
        // The action string is used both as the event name and as its full_text parameter.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("full_text", action);
        firebaseAnalytics.logEvent(action, bundle);

    }

    public static void toast(Context context,String msg)
    {
        // Posting to the main looper lets callers on background threads show a toast; the toast
        // appears on a later pass of the main loop, not before this method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
    public static void toastLogTest(Context context,String msg)
    {
    }
    public static void avoidFragmentCrashWhenDataNull(Context context)
    {
        // When no barcode was carried over for the result screen, MainActivity is started and the
        // current screen closed; the cast means context must be an Activity.
        if (Const.carryBarcodeThatWillShowInResultFragment==null)
        {
            ContextCompat.startActivity(context,new Intent(context,MainActivity.class),null);
            ((Activity) context).finish();

        }
    }

    public static boolean showFBAds(Context context)
    {
        FirebaseRemoteConfig mFirebaseRemoteConfig= FirebaseRemoteConfig.getInstance();

        // For a Play Store install the answer is the remote SHOW_FB_ADS flag; for any other
        // install it is the opposite of SHOW_GOOGLE_ADS, so turning Google ads off there turns
        // Facebook ads on.
        if (FacebookAdUtils.isDownloadedFromPlayStore(context))
        {
            if (mFirebaseRemoteConfig.getBoolean(RemoteConfigAppUpdateDialogUtils.SHOW_FB_ADS))
                return true;
            else
                return false;
        }
        else
        {
            if (!mFirebaseRemoteConfig.getBoolean(RemoteConfigAppUpdateDialogUtils.SHOW_GOOGLE_ADS))
                return true;
            else
                return false;
        }

    }

    public static void copytoClipboard(Context context, String data, String msg)
    {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", data);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
}
