package com.sollalin.driver_license_scanner.Utils;

import android.content.Context;

import com.sollalin.driver_license_scanner.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilsTimeDate {

    /**
     * Today as "MM dd, yyyy", for example "07 15, 2024". BarcodeAdapter turns the leading month
     * number into the month's name.
     */
    public static String getDateABM(Context context) {
        return new SimpleDateFormat("MM dd, yyyy", Locale.ENGLISH).format(new Date());
    }

    /**
     * The time now on a 12-hour clock, for example "03:04 PM".
     */
    public static String getTime12FormatABM() {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date());
    }

    /**
     * 1 to 12 gives the month's name from the app's resources; 1 is January.
     */
    public static String monthNumberToName(Context context, int month) {
        return context.getResources().getStringArray(R.array.months)[month - 1];
    }

    /**
     * Minutes come first. For example (5, 14) gives "02:05 PM" and (0, 0) gives "12:00 AM".
     */
    public static String intToTime12FormatABM(int minutes, int hours) {
        int hours12 = hours % 12 == 0 ? 12 : hours % 12;
        return String.format(Locale.ENGLISH, "%02d:%02d %s", hours12, minutes, hours < 12 ? "AM" : "PM");
    }

    /**
     * A licence date as the barcode holds it, 8 digits as MMDDYYYY, or as YYYYMMDD where the
     * first two digits can't be a month, becomes "January 15, 1990". Any other text, or digits
     * with no month where one is read, comes back unchanged.
     */
    public static String numberToDate(Context context, String number) {
        if (!number.matches("\\d{8}"))
            return number;
        int month = Integer.parseInt(number.substring(0, 2));
        String day = number.substring(2, 4), year = number.substring(4);
        if (month < 1 || month > 12) {
            month = Integer.parseInt(number.substring(4, 6));
            day = number.substring(6);
            year = number.substring(0, 4);
        }
        if (month < 1 || month > 12)
            return number;
        return monthNumberToName(context, month) + " " + Integer.parseInt(day) + ", " + year;
    }
}
