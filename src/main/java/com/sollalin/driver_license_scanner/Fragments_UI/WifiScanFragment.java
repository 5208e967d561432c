/*
 * Shows the network name, encryption, password and hidden flag of a scanned Wi-Fi barcode, and
 * offers share, connect, screenshot and copy actions. onCreateView binds the views first, because
 * qrParseWifi writes to them directly as it parses the barcode carried in
 * Const.carryBarcodeThatWillShowInResultFragment. The parsed values sit in the fields wiFi,
 * encryptionType and isHidden, which the click listeners and onRequestPermissionsResult read
 * later. Connecting runs in two steps: the connect button asks for location permission, and only
 * when it is granted does the result callback hand the stored values to ShareIntents.connectWifi.
 */
package com.sollalin.driver_license_scanner.Fragments_UI;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branerio.materialbarcodescanner.AdsUtils;
import com.branerio.materialbarcodescanner.Const;
import com.branerio.materialbarcodescanner.FacebookAdUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.vision.barcode.Barcode;
import com.sollalin.driver_license_scanner.R;
import com.sollalin.driver_license_scanner.Utils.BarCodeUtils;
import com.sollalin.driver_license_scanner.Utils.ShareIntents;
import com.sollalin.driver_license_scanner.Utils.Utils;
import com.sollalin.driver_license_scanner.Utils.UtilsBitmap;
import com.sollalin.driver_license_scanner.Utils.UtilsNoAds;

public class WifiScanFragment extends Fragment {


    /**
     * A copy of the barcode's network data, made in qrParseWifi; the listeners read ssid and
     * password from it.
     */
    Barcode.WiFi wiFi ;
    /**
     * The readable label from wifiEncryptionTypeDetect, also passed on when connecting.
     */
    String encryptionType = "";
    Boolean isHidden = false;


    TextView textViewName , textViewEncryption , textViewPassword , textViewIsHidden ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wifi_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(getActivity());


        /**
         * banner add mob or Facebook
         */
        if ( Const.CAN_SHOW_FB_ADS ) {
            //showing fb banner
            LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));
        } else {
            //showing admob add
            AdView mAdView = rootView.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), mAdView , com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW);
        }


        TextView txtViewQrType = rootView.findViewById(R.id.txtVu_UrlqrType);

        // These must be bound before qrParseWifi below, which sets their text.
        textViewName = rootView.findViewById(R.id.textVuWifiNetworkName);
        textViewEncryption = rootView.findViewById(R.id.textVuWifiEncryption);
        textViewPassword = rootView.findViewById(R.id.textVuWifiPassword);
        textViewIsHidden = rootView.findViewById(R.id.textVuWifisHidden);

        if (  com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment  != null) {


            qrParseWifi(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment);


            txtViewQrType.setText(  BarCodeUtils.barCodeFormatChkABM(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListenersWifi(rootView);


        return rootView;
    }

    void qrParseWifi(Barcode barcode){


        // Builds a new WiFi object from the barcode's ssid, password and encryption type.
        wiFi = new Barcode.WiFi(barcode.wifi.ssid, barcode.wifi.password, barcode.wifi.encryptionType);

        // Turns the numeric type into a label shown in the view and used in sharing.
        encryptionType = wifiEncryptionTypeDetect(wiFi.encryptionType);


        // The hidden flag is set when the raw text holds the field "H:true". It is never reset to
        // false afterwards.
        if (barcode.rawValue.contains("H:true"))
            isHidden = true;




        textViewName.setText(wiFi.ssid);
        textViewPassword.setText(wiFi.password);
        textViewEncryption.setText(encryptionType);
        if (isHidden)
            textViewIsHidden.setText("Yes");
        else
            textViewIsHidden.setText("No");

    }


    /**
     * OPEN, WEP and WPA get their names; any other value gives "Unknown", so the result is never
     * empty.
     */
    String wifiEncryptionTypeDetect( int wiFiEncryptionType ){

        String str ;

        switch (wiFiEncryptionType){
            case Barcode.WiFi.OPEN:
                str = "OPEN";
                break;
            case Barcode.WiFi.WEP:
                str = "WEP";
                break;
            case Barcode.WiFi.WPA:
                str = "WPA";
                break;
                default:
                    str = "Unknown";
        }

        return str;
    }


    void shareIntentActionsListenersWifi(View rootView){

        rootView.findViewById(R.id.scan_action_wifi_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = "";

                // Empty parts are left out. For ssid "Home", an empty password and WPA, the text
                // is "Network: Home\nEncryption: WPA\n". Once qrParseWifi has run, the encryption
                // line is always present, because the label is never empty.
                if ( ! wiFi.ssid.equals("") )
                    str = str + "Network: " +  wiFi.ssid + "\n";
                if ( ! wiFi.password.equals("") )
                    str = str + "Password: " +  wiFi.password + "\n";
                if ( ! encryptionType.equals("") )
                    str = str + "Encryption: " + encryptionType + "\n" ;



                ShareIntents.intentText(getActivity(),str);
            }
        });


        // Asks for the permission; onRequestPermissionsResult connects once it is granted.
        rootView.findViewById(R.id.scan_action_wifi_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code links this request to the check in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, com.sollalin.driver_license_scanner.Utils.Const.REQUEST_PERMISSION_WIFI_CODE);
            }
        });


        rootView.findViewById(R.id.scan_action_wifi_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The scroll view is found through the activity's view tree rather than rootView.
                ScrollView scrollView = getActivity().findViewById(R.id.wifiScrollView);

                UtilsBitmap.takeScreenShot(getActivity(), scrollView);


            }
        });


        rootView.findViewById(R.id.scan_action_wifi_copyclipboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Only the password is copied, not the network name.
                Utils.copytoClipboard(getActivity(), wiFi.password, "Password copied to clipboard");

            }
        });

    }




    private ConnectivityManager mConnectivityManager;

    /**
     * On Q and later the specifier asks for a hidden SSID with a WPA2 passphrase. Below Q the
     * specifier stays null, and below O the request also stays null and nothing is requested.
     */
    public void connect(String ssId, String ssKey) {
        // The manager is kept in a field and fetched again on each call.
        mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        WifiNetworkSpecifier specifier = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            specifier = new WifiNetworkSpecifier.Builder()
                    .setSsid(ssId)
                    .setWpa2Passphrase(ssKey)
                    .setIsHiddenSsid(true)
                    .build();
        }


        NetworkRequest request = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(specifier)
                    .build();


        }

        // The callback is an empty NetworkCallback, so none of the network events are acted on
        // here.
        if (request != null)
            mConnectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback());
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this fragment's Wi-Fi request code is handled. An empty result array, as when the
        // request is cancelled, or a denied first permission leads to no connect attempt.
        if (requestCode == com.sollalin.driver_license_scanner.Utils.Const.REQUEST_PERMISSION_WIFI_CODE) {

                if ( grantResults.length > 0 ) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        ShareIntents.connectWifi(getActivity(),wiFi.ssid, wiFi.password , encryptionType);
                }
        }

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // The no-ads item opens the no-ads flow, and the item is still passed to super as well.
        if (id == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());

        }
        return super.onOptionsItemSelected(item);
    }



}
