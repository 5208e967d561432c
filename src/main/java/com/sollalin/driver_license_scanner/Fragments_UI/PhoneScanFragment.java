/*
 * Shows a phone number from a barcode that an earlier screen left in the shared static field
 * carryBarcodeThatWillShowInResultFragment, which must be set before this fragment's view is
 * created. onCreateView places a Facebook or AdMob banner, takes the number from the barcode's
 * parsed phone data, and shows it together with the format label. It then wires five buttons that
 * call the number, add it as a contact, share it as text, share a screenshot, or copy it. Each
 * listener reads phoneNumber when clicked.
 */
package com.sollalin.driver_license_scanner.Fragments_UI;

import android.os.Bundle;
import android.view.LayoutInflater;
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

/**
 * This fragment shows phone number scan result
 */
public class PhoneScanFragment extends Fragment {
    TextView textViewPhoneNumber;
    /**
     * Starts as an empty string, so every action receives an empty string rather than null when no
     * barcode was carried.
     */
    String phoneNumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_scan, container, false);

        //Banner ad (Facebook or AdMob)
        Utils.avoidFragmentCrashWhenDataNull(getActivity());
        // This Const is the scanner library's class. The app's Const, which holds the banner
        // position and the carried barcode, is named in full because both classes share the simple
        // name Const.
        if (Const.CAN_SHOW_FB_ADS) {
            LinearLayout bannerContainer = view.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), bannerContainer, getResources().getString(R.string.fb_banner_all_id));
        } else {
            AdView mBottomBannerAdView = view.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), mBottomBannerAdView, com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW);
        }

        final TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);


        textViewPhoneNumber = view.findViewById(R.id.textVuPhoneNumber);

        // If no barcode was carried, the number and type views keep their layout text.
        if (com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment != null) {
            qrParsePhone(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment);
            //set Qr type
            textViewQrType.setText(BarCodeUtils.barCodeFormatChkABM(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment.format));
        }
        shareIntentActionsListenersPhone(view);
        return view;
    }


    void qrParsePhone(Barcode barcode) {
        // In the Mobile Vision Barcode class, the phone field is only filled for barcodes whose
        // value is a phone number. The carried barcode must therefore be of that kind, because for
        // any other kind phone is null and reading number fails.
        phoneNumber = barcode.phone.number;
        textViewPhoneNumber.setText(phoneNumber);

    }

    void shareIntentActionsListenersPhone(View view) {
        view.findViewById(R.id.scan_action_phone_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set once but reads phoneNumber at click time, so it uses the
                // number that onCreateView loaded.
                ShareIntents.intentCall(getActivity(), phoneNumber);
            }
        });
        view.findViewById(R.id.scan_action_phone_add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentInsertContactForPhoneOnly(getActivity(), phoneNumber);
            }
        });
        view.findViewById(R.id.scan_action_phone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentText(getActivity(), "Phone No.: " + phoneNumber);
            }
        });
        view.findViewById(R.id.scan_action_phone_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is found through the activity rather than through the fragment's
                // view. This works because clicks only arrive after the fragment's view is
                // attached.
                UtilsBitmap.takeScreenShot(getActivity(), getActivity().findViewById(R.id.phoneScrollView));
            }
        });
        view.findViewById(R.id.scan_action_phone_copyclipboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copytoClipboard(getActivity(), phoneNumber, "Copied in Clipboard");

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }
}
