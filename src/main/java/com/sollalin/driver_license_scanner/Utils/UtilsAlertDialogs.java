package com.sollalin.driver_license_scanner.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sollalin.driver_license_scanner.R;

/**
 * Dialogs of the free app's driver-licence screen. They only tell that the licence details stay
 * blurred here and send the user to the Pro app's store page; nothing in them shows the details.
 */
public class UtilsAlertDialogs {

    /**
     * Once the rate-us countdown that DrivingLicenseScanFragment keeps has reached 0, the dialog
     * also offers "Rate us".
     */
    public static void driverLicenseDetectAndRedirectDialog(final Activity activity) {
        AlertDialog.Builder builder = proDialog(activity, R.string.driver_license_detected, R.string.driver_license_hidden);
        if (activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getInt(Const.RATE_US_SHOW_COUNT, 999) == 0) {
            builder.setNeutralButton(R.string.rate_us, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UtilsNoAds.rateUs(activity);
                }
            });
        }
        builder.show();
    }

    public static void upgradeToProForUnlock(final Activity activity) {
        proDialog(activity, R.string.upgrade_to_pro, R.string.upgrade_to_pro_for_unlock).show();
    }

    private static AlertDialog.Builder proDialog(final Activity activity, int title, int message) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.get_pro, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UtilsNoAds.noAds(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null);
    }
}
