/*
 * Shows a scanned URL barcode. onCreateView inflates the layout and adds one banner ad. When the
 * static barcode is set, it hands it to qrParseUrl, which keeps the barcode and builds a new
 * UrlBookmark from its title and url. Whether that title is null or empty decides both the display
 * and the open and share actions: with no title the raw value is shown and the title row is
 * hidden; otherwise the bookmark's url and title are shown. The four button listeners read barcode
 * and urlBookmark when clicked, so they rely on qrParseUrl having run.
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
import com.sollalin.driver_license_scanner.R;
import com.sollalin.driver_license_scanner.Utils.BarCodeUtils;
import com.sollalin.driver_license_scanner.Utils.ShareIntents;
import com.sollalin.driver_license_scanner.Utils.Utils;
import com.sollalin.driver_license_scanner.Utils.UtilsBitmap;
import com.sollalin.driver_license_scanner.Utils.UtilsNoAds;

public class UrlScanFragment extends Fragment {

    /**
     * Kept so that the listeners can repeat the same title test against barcode.url when clicked.
     */
    Barcode barcode;
    TextView textViewUrlTitle, textViewUrlData;
    Barcode.UrlBookmark urlBookmark;
    /**
     * This row is hidden when the scanned bookmark has no title.
     */
    LinearLayout linearLayoutUrlTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_url_scan, container, false);

        // This runs against the host activity before any barcode data is read.
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        if (Const.CAN_SHOW_FB_ADS) {
            LinearLayout adContainer;
            adContainer = view.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer,getResources().getString(R.string.fb_banner_all_id));
        } else {
            AdView adView = view.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), adView, IS_SHOWING_BANNER_BELOW);
        }


        TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);

        linearLayoutUrlTitle = view.findViewById(R.id.LinearLayoutUrlTitle);
        textViewUrlData = view.findViewById(R.id.textVuUrlData);
        textViewUrlTitle = view.findViewById(R.id.textVuUrlTitle);

        // Starts as "" so that the type label is cleared when no barcode was carried in.
        String qrType = "";
        if (carryBarcodeThatWillShowInResultFragment != null) {
            qrParseUrl(carryBarcodeThatWillShowInResultFragment);
            qrType = BarCodeUtils.barCodeFormatChkABM(carryBarcodeThatWillShowInResultFragment.format);
            textViewQrType.setText(qrType);
        }
        textViewQrType.setText(qrType);

        shareIntentActionsListenersUrl(view);

        return view;
    }

    /**
     * Requires barcode.url to be non-null. equalsIgnoreCase with "" matches only the empty string,
     * so a null or empty title shows rawValue and hides the title row. Any other title shows the
     * bookmark's url and title.
     */
    void qrParseUrl(Barcode barcode) {
        this.barcode = barcode;
        urlBookmark = new Barcode.UrlBookmark(barcode.url.title, barcode.url.url);

        if (barcode.url.title == null || barcode.url.title.equalsIgnoreCase("")) {
            textViewUrlData.setText(barcode.rawValue);
            linearLayoutUrlTitle.setVisibility(View.GONE);
        } else {
            textViewUrlData.setText(urlBookmark.url);
            textViewUrlTitle.setText(urlBookmark.title);
        }

    }

    void shareIntentActionsListenersUrl(View view) {
        //Web Page Open
        view.findViewById(R.id.scan_action_url_open_browser)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url;
                        // This is the same test as in qrParseUrl, so the address that opens is the
                        // one on screen.
                        if (barcode.url.title == null || barcode.url.title.equalsIgnoreCase("")) {
                            url = barcode.rawValue;
                        } else
                            url = urlBookmark.url;

                        ShareIntents.intentWebPageOpen(getActivity(), url);
                    }
                });
        //send Url to other
        view.findViewById(R.id.scan_action_url_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With title "Docs" and url u, the text is "<title label>: Docs\nURL: u".
                        // With no title it is "URL: " plus rawValue. In the titled branch, an
                        // empty url or title drops that line.
                        String scanUrl = "";
                        if (barcode.url.title == null || barcode.url.title.equalsIgnoreCase("")) {
                            scanUrl = "URL: " + barcode.rawValue;
                        } else {
                            if (!urlBookmark.title.equals("")) {
                                scanUrl += getActivity().getResources().getString(R.string.title) + ": " + urlBookmark.title + "\n";
                            }
                            if (!urlBookmark.url.equals("")) {

                                scanUrl += "URL: " + urlBookmark.url;
                            }
                        }

                        ShareIntents.intentText(getActivity(), scanUrl);
                    }
                });

        //Share Screen Shot of ScrollView
        view.findViewById(R.id.scan_action_url_shareImage)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scroll view is looked up in the activity's hierarchy, so
                        // urlScrollView must be attached to the activity window when the button is
                        // clicked.
                        UtilsBitmap.takeScreenShot(getActivity(), getActivity().findViewById(R.id.urlScrollView));
                    }
                });

        //Copy in Clipboard
        view.findViewById(R.id.scan_action_url_copyclipboard)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This always copies urlBookmark.url, not the rawValue that the title test
                        // above picks for the other actions.
                        Utils.copytoClipboard(getActivity(), urlBookmark.url, "Copied in Clipboard");
                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The super result is returned even after handling NoAds, so the item is not marked
        // consumed here.
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }
}
