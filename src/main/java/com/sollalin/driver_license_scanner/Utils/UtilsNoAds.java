/*
 * Opens store pages with ACTION_VIEW intents made by appending a package id to a market URL
 * prefix: the pro version, this app's own listing for rating, and a QR scanner app. Each method
 * checks resolveActivity first and shows a "no supported app" toast instead of starting when
 * nothing can handle the link.
 */
package com.sollalin.driver_license_scanner.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.sollalin.driver_license_scanner.R;

public class UtilsNoAds {


    public static void noAds(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(com.branerio.materialbarcodescanner.Const.MARKET_URL+com.branerio.materialbarcodescanner.Const.DRIVER_LICENSE_SCANNER_PRO));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context,intent,null);
        } else {
            Toast.makeText(context,context.getResources().getString(R.string.no_supported_app_found),Toast.LENGTH_SHORT).show();
        }
    }

    public static void rateUs(Context context)
    {
        // The running app's package name picks its own store listing, so a build with a different
        // package id opens that listing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(com.branerio.materialbarcodescanner.Const.MARKET_URL+context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context,intent,null);
        } else {
            Toast.makeText(context,context.getResources().getString(R.string.no_supported_app_found),Toast.LENGTH_SHORT).show();
        }
    }


    public static void redirectToQRApp(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(com.branerio.materialbarcodescanner.Const.MARKET_URL+com.branerio.materialbarcodescanner.Const.FLADO_QR_SCANNER));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context,intent,null);
        } else {
            Toast.makeText(context,context.getResources().getString(R.string.no_supported_app_found),Toast.LENGTH_SHORT).show();
        }
    }
}
