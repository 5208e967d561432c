/*
 * Tests the free app's driver-licence result screen. One PDF417 licence carries both parsed
 * DriverLicense fields and raw element lines, and the first test checks how each field is shown,
 * which views are masked, and what the Pro dialogs do. The second test sets the rate-us countdown
 * in SharedPreferences to check the extra dialog button.
 */
package com.sollalin.driver_license_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.sollalin.driver_license_scanner.Utils.Const;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The free app's licence screen: every field parsed, most blurred, and the way to the Pro app. */
public class DrivingLicenseTest extends AppTest {

    static Barcode licence() {
        // Each raw line is an element code followed by its value; the screen maps, for example,
        // DAYBRO to "Brown", DAW180 to "180 pounds", DDK0 to "Not donor", DDL1 to "Veteran" and
        // DDB12102018 (MMDDYYYY) to "December 10, 2018".
        Barcode barcode = barcode(Barcode.DRIVER_LICENSE, "@\n\u001e\rANSI 636001080002DL00410000\n"
                + "DAYBRO\nDAU070 IN\nDAW180\nDDL1\nDDK0\nDDB12102018\nDCDNONE\nDCFDD123\nDDEN\nDDFT\nDCJAUDIT1\n");
        // The type label on the screen shows this symbology, "PDF417", not the content type.
        barcode.format = Barcode.PDF417;
        // The dates exercise numberToDate: "01152020" reads as MMDDYYYY and gives January 15,
        // 2020; "19900704" has no month 19, so it is read as YYYYMMDD and gives July 4, 1990;
        // "UNKNOWN" is not 8 digits and stays as it is.
        barcode.driverLicense = new Barcode.DriverLicense("DL", "JOHN", "Q", "DOE", "1", "1 MAIN ST", "ANYTOWN", "NY", "12345",
                "D1234567", "01152020", "UNKNOWN", "19900704", "USA");
        return barcode;
    }

    SharedPreferences preferences() {
        // The same preferences file UtilsAlertDialogs reads for the countdown.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    Intent press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsEveryFieldBlursTheLicenceAndOffersPro() throws Exception {
        // Without a store, the Pro button would start nothing and press would return null.
        installStore();
        scan(licence());
        // set on the main thread, before the screen shows
        assertEquals("AUDIT1", text(R.id.textVuDriverAuditInfo));
        assertEquals("PDF417", text(R.id.txtVu_UrlqrType));
        assertEquals("JOHN", text(R.id.textVuDriverFirstName));
        assertEquals("Male", text(R.id.textVuDriverGender));
        assertEquals("July 4, 1990", text(R.id.textVuDriverBirthday));
        assertEquals("1 MAIN ST", text(R.id.textVuDriverStreet));
        assertEquals("January 15, 2020", text(R.id.textVuDriverIssueDate));
        assertEquals("UNKNOWN", text(R.id.textVuDriverExpiryDate));
        assertEquals("December 10, 2018", text(R.id.textVuDriverCardRevisionDate));
        assertEquals("Brown", text(R.id.textVuDriverEyeColor));
        assertEquals("070 IN", text(R.id.textVuDriverHeight));
        assertEquals("180 pounds", text(R.id.textVuDriverWeight));
        assertEquals("None", text(R.id.textVuDriverEndorsement));
        assertEquals("DD123", text(R.id.textVuDriverDocumentDiscriminator));
        assertEquals("Not Truncated", text(R.id.textVuDriverLastNameTruncation));
        assertEquals("Truncated", text(R.id.textVuDriverFirstNameTruncation));
        assertEquals("Not donor", text(R.id.textVuDriverOrganDonor));
        assertEquals("Veteran", text(R.id.textVuDriverVeteranIndicator));
        // A null mask filter means plain text; the masked fields carry a filter.
        assertNull(((TextView) activity.findViewById(R.id.textVuDriverFirstName)).getPaint().getMaskFilter());
        for (int blurred : new int[]{R.id.textVuDriverStreet, R.id.textVuDriverLicenseNumber, R.id.textVuDriverVeteranIndicator})
            assertNotNull(((TextView) activity.findViewById(blurred)).getPaint().getMaskFilter());

        // the countdown starts at 5 and this was the first licence; no "Rate us" yet
        assertEquals(4, preferences().getInt(Const.RATE_US_SHOW_COUNT, 999));
        AlertDialog detected = dialog();
        // The neutral button is only set when the countdown is 0, and AlertDialog hides buttons
        // that were never set.
        assertEquals(View.GONE, detected.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        Intent pro = press(detected, AlertDialog.BUTTON_POSITIVE);
        // The positive button goes through UtilsNoAds.noAds to the Pro app's store page.
        assertEquals("market://details?id=" + com.branerio.materialbarcodescanner.Const.DRIVER_LICENSE_SCANNER_PRO, pro.getDataString());

        // Sharing the screenshot is locked in the free app, so a click opens the upgrade dialog
        // instead of a chooser.
        click(R.id.scan_action_driving_shareImage);
        AlertDialog unlock = dialog();
        assertEquals(pro.getDataString(), press(unlock, AlertDialog.BUTTON_POSITIVE).getDataString());
        click(R.id.scan_action_driving_share);
        // Cancel has no listener, so it only dismisses the dialog and starts nothing.
        assertNull(press(dialog(), AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void rateUsJoinsTheDialogOnceTheCountdownEnds() {
        installStore();
        // One licence scan takes the countdown from 1 to 0, so this time the dialog gains "Rate
        // us".
        preferences().edit().putInt(Const.RATE_US_SHOW_COUNT, 1).commit();
        scan(licence());
        assertEquals(0, preferences().getInt(Const.RATE_US_SHOW_COUNT, 999));
        Intent rate = press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        // Rate us opens this app's own store page, not the Pro app's.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
    }
}
