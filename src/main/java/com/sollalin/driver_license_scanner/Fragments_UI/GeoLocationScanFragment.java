/*
 * Shows one scanned geo-location barcode as latitude, longitude and an optional location text, and
 * offers map, text share, screenshot share and clipboard copy. onCreateView places a banner ad,
 * finds the views, then passes the barcode from the app's Const holder to qrParseGeo. That method
 * fills the rows and stores the latitude, longitude and query in fields. The listeners read those
 * fields when clicked: the map action passes all three, and the share and copy actions rebuild
 * their text from them each time through shareGeoLocationText.
 */
package com.sollalin.driver_license_scanner.Fragments_UI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class GeoLocationScanFragment extends Fragment {

    /**
     * The location row is the only row that can be hidden; latitude and longitude always show.
     */
    LinearLayout linearLayoutLocation;
    TextView textViewLatitude, textViewLongitude, textViewLocation;

    /**
     * Start at 0.0 and "" until qrParseGeo runs, so with no carried barcode the map and share
     * actions use those values.
     */
    double latitude, longitude;
    String query = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_geo_location_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        // The imported library Const picks Facebook; otherwise the AdMob view is used with the app
        // Const's banner setting.
        if (Const.CAN_SHOW_FB_ADS) { // show fb ads
            LinearLayout adContainer = view.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));
        } else { // show Admob ads
            AdView mAdView = view.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), mAdView, com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW);
        }

        TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);
        linearLayoutLocation = view.findViewById(R.id.linearLayoutGeoLocation_Location);
        textViewLatitude = view.findViewById(R.id.textVuGeoLocationLatitude);
        textViewLongitude = view.findViewById(R.id.textVuGeoLocationLongitude);
        textViewLocation = view.findViewById(R.id.textVuGeoLocationLocation);

        // When the holder is null, the views keep their layout text and the stored values stay at
        // their defaults.
        if (com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment != null) {
            Barcode barcode = com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment;

            qrParseGeo(barcode);
            textViewQrType.setText(BarCodeUtils.barCodeFormatChkABM(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListenersGeoLocation(view);  // share intent actions listeners
        return view;
    }

    /**
     * The location text is whatever follows the last '=' in the raw value. For example,
     * "geo:12.5,45.1?q=Park" gives "Park", and "q=a=b" gives "b". A raw value with no '=', or one
     * ending in '=', gives "", which hides the location row.
     */
    void qrParseGeo(Barcode barcode) { // for "GPS COORDINATES" format
        Barcode.GeoPoint geoPoint = barcode.geoPoint;
        String barcodeValue = barcode.rawValue;
        String location = "";
        if (barcodeValue.contains("=")) {
            // A limit of -1 keeps trailing empty strings. "q=" splits into "q" and "", so the
            // location is "". With the default split the trailing "" would be dropped and "q"
            // would become the location.
            String[] parts = barcodeValue.split("=", -1);
            location = parts[parts.length - 1];
        }

        if (!location.equals("")) {
            // Each double is turned into text by string concatenation, so a latitude of 12.5 shows
            // as "12.5".
            textViewLatitude.setText(geoPoint.lat + "");
            textViewLongitude.setText(geoPoint.lng + "");
            textViewLocation.setText(location);
        } else {
            // Latitude and longitude are set in both branches; the branches differ only in whether
            // the location row is filled or hidden.
            textViewLatitude.setText(geoPoint.lat + "");
            textViewLongitude.setText(geoPoint.lng + "");
            linearLayoutLocation.setVisibility(View.GONE);
        }

        latitude = geoPoint.lat;
        longitude = geoPoint.lng;
        // The query is "" whenever the location row was hidden.
        query = location;
    }

    void shareIntentActionsListenersGeoLocation(View view) { //"Share Intent" Actions Listeners

        view.findViewById(R.id.scan_action_geo_location_show_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is passed even when it is "".
                ShareIntents.intentGoogleMap(getActivity(), latitude, longitude, query);
            }
        });

        view.findViewById(R.id.scan_action_geo_location_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentText(getActivity(), shareGeoLocationText());
            }
        });

        view.findViewById(R.id.scan_action_geo_location_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is looked up through the activity, not through this fragment's
                // view.
                UtilsBitmap.takeScreenShot(getActivity(), getActivity().findViewById(R.id.geoLocationScrollView));
            }
        });

        view.findViewById(R.id.scan_action_geo_location_copyclipboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copytoClipboard(getActivity(), shareGeoLocationText(), "Copied in Clipboard");
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {// Called to Create the options menu
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first stops items already in the menu from staying next to this fragment's
        // items.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the no-ads item is handled here; every item is still passed to super and its result
        // returned.
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    String shareGeoLocationText() { //Geo Location text
        // The labels are literal English strings, not resources, and the text has no trailing
        // newline. For example, 12.5, 45.1 and "Park" give "Latitude: 12.5\nLongitude:
        // 45.1\nQuery: Park".
        String shareLocation = "Latitude: " + latitude + "\n" + "Longitude: " + longitude;
        // An empty query leaves out the Query line, so the text ends after the longitude.
        if (!query.equals("")) {
            shareLocation += "\nQuery: " + query;
        }
        return shareLocation;
    }
}
