package com.sollalin.driver_license_scanner.Utils;

import android.content.Context;

import com.sollalin.driver_license_scanner.R;

public class BarCodeUtils {


    /**
     * Labels Barcode.valueFormat, the content type. The numbers follow Barcode's constants, from
     * CONTACT_INFO as 1 to DRIVER_LICENSE as 12. Any other value yields an empty string.
     */
    public static String barcodeTypeDataChk(Context context, int valueFormatInt) {
        String s = "";
        switch (valueFormatInt) {
            case 1:
                s = context.getResources().getString(R.string.contact);
                break;
            case 2:
                s = "E-mail";
                break;
            case 3:
                s = "ISBN";
                break;
            case 4:
                s = context.getResources().getString(R.string.phone);
                break;
            case 5:
                s = context.getResources().getString(R.string.product);
                break;
            case 6:
                s = "SMS";
                break;
            case 7:
                s = context.getResources().getString(R.string.text);
                break;
            case 8:
                s = "URL";
                break;
            case 9:
                s = "WIFI";
                break;
            case 10:
                s = context.getResources().getString(R.string.geo_location);
                break;
            case 11:
                s = context.getResources().getString(R.string.calendar);
                break;
            case 12:
                s = context.getResources().getString(R.string.driver_license);
                break;
        }
        return s;
    }


    /**
     * Barcode.format uses one bit per symbology (1, 2, 4 … 4096), so 256 is QR_CODE. Combined bits
     * or any other value fall to "UnKnown".
     */
    public static String barCodeFormatChkABM(int valueFormat) {
        String s = "";
        switch (valueFormat) {
            case 1:
                s = "CODE_128";
                break;
            case 2:
                s = "CODE_39";
                break;
            case 4:
                s = "CODE_93";
                break;
            case 8:
                s = "CODABAR";
                break;
            case 16:
                s = "DATA_MATRIX";
                break;
            case 32:
                s = "EAN_13";
                break;
            case 64:
                s = "EAN_8";
                break;
            case 128:
                s = "ITF";
                break;
            case 256:
                s = "QR_CODE";
                break;
            case 512:
                s = "UPC_A";
                break;
            case 1024:
                s = "UPC_E";
                break;
            case 2048:
                s = "PDF417";
                break;
            case 4096:
                s = "AZTEC";
                break;
            default:
                s = "UnKnown";
                break;
        }
        return s;
    }

}
