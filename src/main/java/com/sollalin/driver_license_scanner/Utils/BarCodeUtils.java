/*
 * Turns the integer codes on a Vision Barcode into display labels: one method maps the content
 * type and the other the symbology. Labels for most content types come from string resources, so
 * that method needs a Context, while E-mail, ISBN, SMS, URL and WIFI are fixed strings. Both
 * methods are plain lookups with no shared state.
 */
package com.sollalin.driver_license_scanner.Utils;

import android.content.Context;

import com.google.android.gms.vision.barcode.Barcode;
import com.sollalin.driver_license_scanner.R;

public class BarCodeUtils {


    /**
     * Labels Barcode.valueFormat, the content type, from CONTACT_INFO to DRIVER_LICENSE. Any other
     * value yields an empty string.
     */
    public static String barcodeTypeDataChk(Context context, int valueFormatInt) {
        // With no default branch, an unlisted type leaves the caller's view blank, such as the
        // history row title.
        String s = "";
        switch (valueFormatInt) {
            case Barcode.CONTACT_INFO:
                // Only the resource cases touch context, so a null context works for EMAIL and
                // returns "E-mail", but throws for CONTACT_INFO.
                s = context.getResources().getString(R.string.contact);
                break;
            case Barcode.EMAIL:
                s = "E-mail";
                break;
            case Barcode.ISBN:
                s = "ISBN";
                break;
            case Barcode.PHONE:
                s = context.getResources().getString(R.string.phone);
                break;
            case Barcode.PRODUCT:
                s = context.getResources().getString(R.string.product);
                break;
            case Barcode.SMS:
                s = "SMS";
                break;
            case Barcode.TEXT:
                s = context.getResources().getString(R.string.text);
                break;
            case Barcode.URL:
                s = "URL";
                break;
            case Barcode.WIFI:
                s = "WIFI";
                break;
            case Barcode.GEO:
                s = context.getResources().getString(R.string.geo_location);
                break;
            case Barcode.CALENDAR_EVENT:
                s = context.getResources().getString(R.string.calendar);
                break;
            case Barcode.DRIVER_LICENSE:
                s = context.getResources().getString(R.string.driver_license);
                break;
        }
        return s;
    }


    /**
     * Barcode.format uses one bit per symbology, from CODE_128 to AZTEC. Combined bits or any other
     * value fall to "UnKnown".
     */
    public static String barCodeFormatChkABM(int valueFormat) {
        // Although the parameter is named valueFormat, it is compared with symbology constants, so
        // callers must pass Barcode.format rather than Barcode.valueFormat. The initial empty
        // value is always overwritten, because the default branch covers every other input.
        String s = "";
        switch (valueFormat) {
            case Barcode.CODE_128:
                s = "CODE_128";
                break;
            case Barcode.CODE_39:
                s = "CODE_39";
                break;
            case Barcode.CODE_93:
                s = "CODE_93";
                break;
            case Barcode.CODABAR:
                s = "CODABAR";
                break;
            case Barcode.DATA_MATRIX:
                s = "DATA_MATRIX";
                break;
            case Barcode.EAN_13:
                s = "EAN_13";
                break;
            case Barcode.EAN_8:
                s = "EAN_8";
                break;
            case Barcode.ITF:
                s = "ITF";
                break;
            case Barcode.QR_CODE:
                s = "QR_CODE";
                break;
            case Barcode.UPC_A:
                s = "UPC_A";
                break;
            case Barcode.UPC_E:
                s = "UPC_E";
                break;
            case Barcode.PDF417:
                s = "PDF417";
                break;
            case Barcode.AZTEC:
                s = "AZTEC";
                break;
            default:
                s = "UnKnown";
                break;
        }
        return s;
    }

}
