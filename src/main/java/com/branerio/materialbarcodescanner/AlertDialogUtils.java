/*
 * Opens the store listing for another app by joining Const.MARKET_URL with a package name into an
 * ACTION_VIEW intent. Both methods resolve the intent first and show a short toast with the
 * no_supported_app_found string when nothing can handle it.
 */
package com.branerio.materialbarcodescanner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class AlertDialogUtils {
    public static void redirectToProVcard(Context context){
        final String appPackageName = Const.VCARD_QR_GENERATE;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MARKET_URL + appPackageName));
        // resolveActivity returns null when no installed app handles the market link, such as on a
        // device without a store app, and in that case the toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }
    public static void redirectToWhatappStatus(Context context){
        final String appPackageName = Const.WHATAPP_STATUS_APP;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MARKET_URL + appPackageName));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }

}
