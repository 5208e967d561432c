/*
 * Holds shared static settings: the store link prefix, package names for store links, ad flags,
 * the interstitial counter, a preference key and a policy address. Because the fields are not
 * final, other code can change them at runtime.
 */
package com.branerio.materialbarcodescanner;

public class Const {
    // main
    public static String MARKET_URL = "market://details?id=";
    public static String VCARD_QR_GENERATE = "com.example.vcard_qr_generate";
    public static String DRIVER_LICENSE_SCANNER_PRO = "com.example.driver_license_scanner_pro";
    public static String FLADO_QR_SCANNER = "com.example.qr_scanner";
    public static String WHATAPP_STATUS_APP = "com.example.whatsappstatus";
    //if test ads then make it true
    public static Boolean istestAd = false;
    public static boolean CAN_SHOW_FB_ADS = false;
    /**
     * Starts at 3, and AdsUtils lowers it by one each time an interstitial shows.
     */
    public static int LIMIT_TO_SHOW_INSTERSTITAL_ADS = 3;
    public static String IS_MOBILE_VISION_LIBRARIES_DOWNLOADED = "IS_MOBILE_VISION_LIBRARIES_DOWNLOADED";
    public static String PRIVACY_POLICY = "https://apps.example/privacy-policy.html";
}
