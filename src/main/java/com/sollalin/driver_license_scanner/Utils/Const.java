/*
 * Holds app-wide constants and mutable static state shared across screens: preference keys,
 * request codes, history limits, the database handle and the loaded history list. The fields are
 * plain statics, so every screen reads and writes the same values without locking, and the values
 * last only as long as the process.
 */
package com.sollalin.driver_license_scanner.Utils;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.vision.barcode.Barcode;
import com.sollalin.driver_license_scanner.Model.BarcodeHistoryObj;

import java.util.ArrayList;

public class Const {

    public static final String IS_GALLERY_VISITED_SP = "IS_GALLERY_VISITED_SP";

    public static ArrayList<Barcode> barcodesArraryResult = new ArrayList<Barcode>();
    public static Barcode carryBarcodeThatWillShowInResultFragment = null;


    public static int galleryCount = 0;
    public static int galleryClickedCount = 0;
    public static boolean isGalleryClicked = false;

    public static int backPressCount = 0;
    public static int backClickedCount = 0;
    public static boolean isBackPressed = false;


    /**
     * Distinct request codes let a result callback tell the SMS and Wi-Fi permission requests
     * apart.
     */
    public static int REQUEST_SMS_CODE = 2222;
    public static int REQUEST_PERMISSION_WIFI_CODE = 2121;



    /**
     * Example batch size: if passed to deleteOldRecords with the limit of 500, a table at 501 rows
     * drops to 486.
     */
    public static int countOldRecordDel = 15;
    public static int AT_MAX_HISTORY_RECORDS = 500; //old records are deleted in the background once the history exceeds this count


    public static String IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN = "IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN";
    public static String IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION = "IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION";

    public static String IsShowGallery = "IsShowGallery";
    public static String ExitNow = "ExitNow";
    public static String IsShowRunTimeScan = "IsShowRunTimeScan";
    public static String IsShowHistory = "IsShowHistory";
    public static String COMING_FROM_ON_RESULT = "COMING_FROM_ON_RESULT";
    public static String IsShowAboutUs = "IsShowAboutUs";



    public static Boolean IS_ON_RESULT_CALLED = false;
    public static Boolean IS_FRAGMENT_SHOWING = false;

    public static String RATE_US_SHOW_COUNT = "RATE_US_SHOW_COUNT";


    public static Boolean IS_SHOWING_BANNER_ABOVE = true;
    public static Boolean IS_SHOWING_BANNER_BELOW = false;
    public static Boolean IS_SHOWING_iNTERSTITIAL = true;

    /**
     * The static default is null; the SqliteBarcodeHistory methods take the handle as a parameter
     * instead of reading it here.
     */
    public static SQLiteDatabase mydb;

    /**
     * Null before the first load; selectvalues replaces it with a new list each time rather than
     * reusing it.
     */
    public static ArrayList<BarcodeHistoryObj> barcodeHistoryObjArrayListHistory;

    public static boolean IS_FIRST_SESSION_TO_OPEN_MAINACTIVITY = true;


    public static boolean IS_WRITE_PERMISSION_GRANTED = false;



}
