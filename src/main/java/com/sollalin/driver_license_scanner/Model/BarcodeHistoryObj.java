/*
 * Pairs a scanned Barcode with the date and time it was created, joined by a space, so the history
 * table can store both as one JSON value.
 */
package com.sollalin.driver_license_scanner.Model;

import android.content.Context;

import com.google.android.gms.vision.barcode.Barcode;
import com.sollalin.driver_license_scanner.Utils.UtilsTimeDate;

public class BarcodeHistoryObj {

    Barcode barcode;
    String dateTime;

    public BarcodeHistoryObj(Context context, Barcode barcode) {
        this.barcode = barcode;
        // BarcodeAdapter parses the first two characters as a month number, and shows the text
        // unchanged if that fails.
        dateTime = UtilsTimeDate.getDateABM(context) + " " + UtilsTimeDate.getTime12FormatABM();
    }


    public Barcode getBarcode() {
        return barcode;
    }

    public String getDateTime() {
        return dateTime;
    }
}
