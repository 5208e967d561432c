/*
 * Shows the raw value of a barcode of any type that an earlier screen left in the shared static
 * field carryBarcodeThatWillShowInResultFragment, which must be set before the view is created.
 * onCreateView places a Facebook or AdMob banner, copies rawValue into data and its TextView, and
 * wires a single share button that reads data when clicked. The options menu is replaced by the
 * result menu, whose no-ads item is handled here.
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sollalin.driver_license_scanner.R;
import com.sollalin.driver_license_scanner.Utils.ShareIntents;
import com.sollalin.driver_license_scanner.Utils.Utils;
import com.sollalin.driver_license_scanner.Utils.UtilsNoAds;

/**
 * This fragment shows generic scan result
 */
public class OtherScanFragment extends Fragment {
    TextView textViewData;
    /**
     * Starts as an empty string, so when no barcode was carried the share text is just "Result: "
     * with nothing after it.
     */
    String data = "";

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_other_scan, container, false);

        //Banner ad (Facebook or AdMob)
        Utils.avoidFragmentCrashWhenDataNull(getActivity());
        // This Const is the scanner library's class. The app's Const, which holds the banner
        // position and the carried barcode, is named in full because both classes share the same
        // simple name.
        if (Const.CAN_SHOW_FB_ADS) {
            LinearLayout bannerContainer = view.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), bannerContainer, getResources().getString(R.string.fb_banner_all_id));
        } else {
            AdView mBottomBannerAdView = view.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), mBottomBannerAdView, com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW);
        }

        textViewData = view.findViewById(R.id.textVuOtherData);

        if (com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment != null) {
            // rawValue is the text exactly as encoded in the barcode, not the reformatted display
            // value, so the screen shows and shares the barcode's unaltered content.
            data = com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment.rawValue;
            textViewData.setText(data);
        }
        shareIntentActionsListenersOther(view);
        return view;
    }


    /**
     * Share intent listeners
     *
     * @param view fragment view
     */
    void shareIntentActionsListenersOther(View view) {
        view.findViewById(R.id.scan_action_other_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentText(getActivity(), "Result: " + data);
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added by the activity or other fragments before the result
        // menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());
        }
        // The result of super is returned even after the no-ads action, and Fragment's default
        // implementation returns false.
        return super.onOptionsItemSelected(item);
    }

}
