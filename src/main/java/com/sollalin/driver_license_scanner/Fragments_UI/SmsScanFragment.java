/*
 * Shows a scanned SMS barcode. onCreateView inflates the layout and adds one banner ad. If the
 * static carryBarcodeThatWillShowInResultFragment holds a barcode, it copies that barcode's number
 * and body into the sms field and the two text views. Every button listener, shareSmsText and
 * intentSms read sms when they run, so each of them needs onCreateView to have found a barcode
 * first. The buttons send the SMS, share it as text, share a screenshot or copy it to the
 * clipboard. onRequestPermissionsResult answers REQUEST_SMS_CODE by opening a messaging app or by
 * showing an error dialog.
 */
package com.sollalin.driver_license_scanner.Fragments_UI;

import static com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW;
import static com.sollalin.driver_license_scanner.Utils.Const.REQUEST_SMS_CODE;
import static com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class SmsScanFragment extends Fragment {

    /**
     * Both views are bound in onCreateView before qrParseSms writes to them, so qrParseSms must
     * not run any earlier.
     */
    TextView textViewNumber, textViewBody;
    /**
     * Set only by qrParseSms. Every reader dereferences it and its fields directly, so each one
     * requires a barcode to have been parsed first.
     */
    Barcode.Sms sms;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below would not be
        // invoked for this fragment.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sms_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        // The flag picks exactly one banner. When it is true, a Facebook banner goes into
        // banner_container; otherwise the AdMob AdView is filled, with IS_SHOWING_BANNER_BELOW
        // passed through.
        if (Const.CAN_SHOW_FB_ADS) {
            LinearLayout adContainer;
            adContainer = view.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer,getResources().getString(R.string.fb_banner_all_id));
        } else {
            AdView adView = view.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), adView, IS_SHOWING_BANNER_BELOW);
        }


        TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);

        textViewNumber = view.findViewById(R.id.textVuSmsNumber);
        textViewBody = view.findViewById(R.id.textVuSmsBody);

        // A null here means no scan was carried into this screen. The views keep their layout text
        // and sms stays null.
        if (carryBarcodeThatWillShowInResultFragment != null) {
            qrParseSms(carryBarcodeThatWillShowInResultFragment);
            textViewQrType.setText(BarCodeUtils.barCodeFormatChkABM(carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListeners(view);

        return view;
    }

    /**
     * Builds a new Barcode.Sms from the message and phone number instead of holding on to
     * barcode.sms. It requires barcode.sms to be non-null, because both of its fields are read
     * here.
     */
    void qrParseSms(Barcode barcode) {
        sms = new Barcode.Sms(barcode.sms.message, barcode.sms.phoneNumber);
        textViewNumber.setText(sms.phoneNumber);
        textViewBody.setText(sms.message);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code gets only the super call and is otherwise ignored.
        if (requestCode == REQUEST_SMS_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                // Builds a view intent with the SMS directory MIME type plus the address and
                // sms_body extras that messaging apps read. resolveActivity is checked first, so a
                // device with no handler shows a toast instead of startActivity throwing.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setType("vnd.android-dir/mms-sms");
                String phoneNumberWithCountryCode = "12125551212";
                String message = "Body of Message";
                i.putExtra("address", phoneNumberWithCountryCode);
                i.putExtra("sms_body", message);
                if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(i);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
                }
            } else {
                // permission denied
                new AlertDialog.Builder(getActivity())
                        .setTitle("Permission Error")
                        .setMessage("Permission for send sms failed")
                        .setNeutralButton("Ok", null)
                        .show();
            }
            return;
        }
    }

    /**
     * Builds the same intent shape as the permission path, but fills it from the scanned sms. It
     * does not check resolveActivity: a failing startActivity is caught and only its stack trace
     * is printed, so the user sees nothing.
     */
    public void intentSms() {
        Intent smsIntent = new Intent();
        smsIntent.setAction(Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", sms.phoneNumber);
        smsIntent.putExtra("sms_body", sms.message);
        try {
            startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Each listener reads sms when the button is clicked, not when the listener is attached, so it
     * sends whatever qrParseSms stored.
     */
    void shareIntentActionsListeners(View view) {
        //Message Send to phoneNumber
        view.findViewById(R.id.scan_action_sms_send_sms)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareIntents.intentSms(getActivity(), sms);
                    }
                });

        view.findViewById(R.id.scan_action_sms_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareIntents.intentText(getActivity(), shareSmsText());
                    }
                });

        //Share Screen Shot of ScrollView
        view.findViewById(R.id.scan_action_sms_shareImage)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            // The view is looked up in the activity's hierarchy, not in this
                            // fragment's view, so smsScrollView must be attached to the activity
                            // window when the button is clicked.
                            UtilsBitmap.takeScreenShot(getActivity(), getActivity().findViewById(R.id.smsScrollView));

                    }
                });

        //Copy in Clipboard
        view.findViewById(R.id.scan_action_sms_copyclipboard)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clipboard gets the same labelled text that the share button sends.
                        Utils.copytoClipboard(getActivity(), shareSmsText(), "Copied in Clipboard");
                    }
                });

    }



    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, leaving only the items from
        // menu_result_fragment.
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Even when the NoAds item is handled, the super result is still returned, so that click
        // is not reported as consumed here.
        if (item.getItemId() == R.id.menu_NoAds){
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each part is added only when its value is non-empty. For example, number "555" with an empty
     * message gives "<recipient label>: 555\n", and if both values are empty the result is "". The
     * labels come from string resources, and equals is called on both fields, so neither field may
     * be null.
     */
    String shareSmsText(){
        String smsString = "";
        if (!sms.phoneNumber.equals("")) {
            smsString += getActivity().getResources().getString(R.string.recipient) + ": " + sms.phoneNumber + "\n";
        }
        if (!sms.message.equals("")) {
            smsString += getActivity().getResources().getString(R.string.message) + ": " + sms.message;
        }
        return smsString;
    }
}
