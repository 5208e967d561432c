/*
 * Shows one scanned email barcode as recipient, subject and body rows, and offers send-email, text
 * share, screenshot share and clipboard copy. onCreateView places a banner ad, finds the views,
 * then passes the barcode from the app's Const holder to qrParseEmail. That method stores a copy
 * of the email in a field and fills the rows. The listeners read that field when clicked. The
 * share and copy text is rebuilt on each click by shareEmailText rather than stored, so both
 * always reflect the current email field.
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

public class EmailScanFragment extends Fragment {

    /**
     * Only subject and body have row layouts, so only those two rows can be hidden; the recipient
     * row always shows.
     */
    LinearLayout linearLayoutSubject, linearLayoutBody;
    TextView textViewRecipient, textViewSubject, textViewBody;

    /**
     * Set by qrParseEmail and read by the send button and by shareEmailText; it stays null when no
     * barcode was carried in.
     */
    Barcode.Email email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_email_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        // The imported library Const picks Facebook; otherwise the AdMob view is used with the app
        // Const's banner setting.
        if (Const.CAN_SHOW_FB_ADS) {
            LinearLayout adContainer = view.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));
        } else {
            AdView mAdView = view.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), mAdView, com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW);
        }

        TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);
        linearLayoutSubject = view.findViewById(R.id.linearLayoutEmail_subject);
        linearLayoutBody = view.findViewById(R.id.linearLayoutEmail_body);

        textViewRecipient = view.findViewById(R.id.textVuEmailRecipient);
        textViewSubject = view.findViewById(R.id.textVuEmailSubject);
        textViewBody = view.findViewById(R.id.textVuEmailBody);

        // When the holder is null, the views keep their layout text and the email field is not
        // set.
        if (com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment != null) {
            Barcode barcode = com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment;

            qrParseEmail(barcode);
            textViewQrType.setText(BarCodeUtils.barCodeFormatChkABM(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListenersText(view); // share intent actions listeners
        return view;
    }

    void qrParseEmail(Barcode barcode) {
        // Copies the type, address, subject and body from the scanned barcode into a new object,
        // so later reads use this copy.
        email = new Barcode.Email(barcode.email.type, barcode.email.address, barcode.email.subject, barcode.email.body);

        // The address is shown without an empty check, while shareEmailText leaves out an empty
        // address.
        textViewRecipient.setText(email.address);

        // A null or empty subject or body hides its row; otherwise its text view is filled.
        if (email.subject == null || email.subject.equals("")) {
            linearLayoutSubject.setVisibility(View.GONE);
        } else {
            textViewSubject.setText(email.subject);
        }

        if (email.body == null || email.body.equals("")) {
            linearLayoutBody.setVisibility(View.GONE);
        } else {
            textViewBody.setText(email.body);
        }
    }

    void shareIntentActionsListenersText(View view) { //"Share Intent" Actions Listeners

        view.findViewById(R.id.scan_action_email_send_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the whole email object, so the send action gets the type along with
                // address, subject and body.
                ShareIntents.intentEmail(getActivity(), email);
            }
        });

        view.findViewById(R.id.scan_action_email_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is built at click time from the current email field.
                ShareIntents.intentText(getActivity(), shareEmailText());
            }
        });

        view.findViewById(R.id.scan_action_email_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is looked up through the activity, not through this fragment's
                // view.
                UtilsBitmap.takeScreenShot(getActivity(), getActivity().findViewById(R.id.emailScrollView));
            }
        });

        view.findViewById(R.id.scan_action_email_copyclipboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copytoClipboard(getActivity(), shareEmailText(), "Copied in Clipboard");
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

    /**
     * Builds one "label: value" line per field, each ending in a newline. Labels come from string
     * resources. The recipient, subject and body lines are each left out when null or empty. For
     * example, address "a@b", no subject and body "hi" give "<recipient>: a@b\n<body>: hi\n".
     */
    String shareEmailText() { // email text
        // Starts empty, so when the address is absent the later lines are appended to "" and the
        // result may be "" when all three fields are absent.
        String shareEmail = "";
        if (email.address != null && !email.address.equals("")) {
            shareEmail = getActivity().getResources().getString(R.string.recipient) + ": " + email.address + "\n";
        }
        if (email.subject != null && !email.subject.equals("")) {
            shareEmail += getActivity().getResources().getString(R.string.subject) + ": " + email.subject + "\n";
        }
        if (email.body != null && !email.body.equals("")) {
            shareEmail += getActivity().getResources().getString(R.string.body) + ": " + email.body + "\n";
        }
        return shareEmail;
    }
}
