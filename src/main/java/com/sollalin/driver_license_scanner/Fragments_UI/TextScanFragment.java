/*
 * Shows a plain-text barcode result. onCreateView inflates the layout and adds one banner ad. When
 * the static carryBarcodeThatWillShowInResultFragment is set, it writes the barcode's displayValue
 * into the text view and the value field and shows its format label. The web search, share and
 * copy buttons all read value when clicked, so value is still null if no barcode was carried in.
 * The options menu offers an ads-removal action.
 */
package com.sollalin.driver_license_scanner.Fragments_UI;

import static com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW;
import static com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment;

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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sollalin.driver_license_scanner.R;
import com.sollalin.driver_license_scanner.Utils.BarCodeUtils;
import com.sollalin.driver_license_scanner.Utils.ShareIntents;
import com.sollalin.driver_license_scanner.Utils.Utils;
import com.sollalin.driver_license_scanner.Utils.UtilsNoAds;

public class TextScanFragment extends Fragment {
    TextView textViewData;
    String value;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // This is what makes onOptionsItemSelected below get called for this fragment.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_text_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        // Exactly one banner is used: the Facebook one in banner_container when the flag is true,
        // otherwise the AdMob AdView.
        if (Const.CAN_SHOW_FB_ADS) {
            LinearLayout adContainer;
            adContainer = view.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer,getResources().getString(R.string.fb_banner_all_id));
        } else {
            AdView adView = view.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), adView, IS_SHOWING_BANNER_BELOW);
        }


        TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);
        textViewData = view.findViewById(R.id.textVuTextData);

        // With no carried barcode the text and type views keep their layout values, and value
        // stays null.
        if (carryBarcodeThatWillShowInResultFragment != null) {
            qrParseText(carryBarcodeThatWillShowInResultFragment);
            textViewQrType.setText(BarCodeUtils.barCodeFormatChkABM(carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListenersText(view);

        return view;
    }

    /**
     * Uses displayValue, not rawValue, both on screen and in value. The listeners then send value
     * out unchanged.
     */
    void qrParseText(Barcode barcode) {

        textViewData.setText(barcode.displayValue);
        value = barcode.displayValue;//for clipboard

    }

    /**
     * Each listener hands value as-is to its helper when clicked, so all three actions always act
     * on the same string that the screen shows.
     */
    void shareIntentActionsListenersText(View view) {
        //Web Search
        view.findViewById(R.id.scan_action_text_web_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareIntents.intentWebSearch(getActivity(), value);
                    }
                });
        //Text Share
        view.findViewById(R.id.scan_action_text_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareIntents.intentText(getActivity(), value);
                    }
                });

        //Copy in Clipboard
        view.findViewById(R.id.scan_action_text_copyclipboard)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.copytoClipboard(getActivity(), value, "Copied in Clipboard");
                    }
                });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Even when the NoAds item is handled, the super result is returned, so this override does
        // not mark the item as consumed.
        if (item.getItemId() == R.id.menu_NoAds){
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }
}
