/*
 * Shows a product code from a barcode that an earlier screen left in the shared static field
 * carryBarcodeThatWillShowInResultFragment, so that field must be set before this fragment's view
 * is created. onCreateView inflates the layout, places a Facebook or AdMob banner, copies the
 * barcode's display value into value and its TextView, shows the format label, and wires the
 * action buttons. Each listener reads value when clicked. The activity's options menu is swapped
 * for the result menu, whose no-ads item is handled here.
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

/**
 * This fragment shows Product scan result
 */
public class ProductScanFragment extends Fragment {
    /**
     * Kept as a field because qrParseProduct writes to it, so onCreateView must look it up before
     * calling qrParseProduct.
     */
    TextView textViewProductId;
    /**
     * The value of the barcode.
     */
    String value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu is never invoked and the result
        // menu does not appear.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_product_scan, container, false);

        //Banner ad (Facebook or AdMob)
        Utils.avoidFragmentCrashWhenDataNull(getActivity());
        // This Const is the scanner library's class. The app's Const, which holds the banner
        // position and the carried barcode, is written with its full name because both classes
        // share the simple name Const.
        if (Const.CAN_SHOW_FB_ADS) {
            LinearLayout bannerContainer = view.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), bannerContainer, getResources().getString(R.string.fb_banner_all_id));
        } else {
            AdView mBottomBannerAdView = view.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), mBottomBannerAdView, com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW);
        }

        final TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);

        textViewProductId = view.findViewById(R.id.textVuProductId);

        // When no barcode was carried, the product and type views keep their layout text and value
        // stays null.
        if (com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment != null) {
            qrParseProduct(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment);
            //set Qr type
            textViewQrType.setText(BarCodeUtils.barCodeFormatChkABM(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment.format));
        }
        shareIntentActionsListenersProduct(view);
        return view;
    }


    void qrParseProduct(Barcode barcode) {
        value = barcode.displayValue;
        textViewProductId.setText(value);
    }


    /**
     * Share intent listeners
     *
     * @param view fragment view
     */
    void shareIntentActionsListenersProduct(View view) {
        view.findViewById(R.id.scan_action_product_web_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix steers the web search toward product results. For example, a display
                // value of 012345678905 searches for "product 012345678905".
                ShareIntents.intentWebSearch(getActivity(), "product " + value);
            }
        });
        view.findViewById(R.id.scan_action_product_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentText(getActivity(), "Product: " + value);
            }
        });
        view.findViewById(R.id.scan_action_product_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is found through the activity rather than through the fragment's
                // view. This works because clicks only arrive after the fragment's view is
                // attached.
                UtilsBitmap.takeScreenShot(getActivity(), getActivity().findViewById(R.id.productScrollView));
            }
        });
        view.findViewById(R.id.scan_action_product_copyclipboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copytoClipboard(getActivity(), value, "Copied in Clipboard");

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items that the activity or other fragments added, so only the
        // result menu's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());
        }
        // After the no-ads action, control still falls through to super, which in Fragment returns
        // false by default, so the selection is not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }
}
