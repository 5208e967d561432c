/*
 * Shows the contents of a scanned driver's licence barcode that another screen leaves in the app's
 * Utils.Const.carryBarcodeThatWillShowInResultFragment field. onCreateView parses it on a worker
 * thread that it joins at once. qrParseDriverLicense reads the decoded DriverLicense object, and
 * then drivingLicenseFurtherParse walks the raw text line by line while
 * getValueFromKeyDrivingLicense turns three-letter element codes into readable strings. The
 * results sit in the String fields, which findAllTextView, setValueToTextView and blurTextView
 * then move onto the views, blurring every row except the name, gender and birthday rows. The view
 * also carries a banner ad, lowers a rate-us counter in SharedPreferences, posts a dialog and adds
 * an options menu with a no-ads entry.
 */
package com.sollalin.driver_license_scanner.Fragments_UI;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BlurMaskFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sollalin.driver_license_scanner.R;
import com.sollalin.driver_license_scanner.Utils.BarCodeUtils;
import com.sollalin.driver_license_scanner.Utils.Utils;
import com.sollalin.driver_license_scanner.Utils.UtilsAlertDialogs;
import com.sollalin.driver_license_scanner.Utils.UtilsNoAds;
import com.sollalin.driver_license_scanner.Utils.UtilsTimeDate;

/**
 * Reads everything it shows from the shared barcode each time its view is created. The String
 * fields hold the parse results between the parse and the view-filling steps, and they keep them
 * for as long as the fragment instance lives.
 */
public class DrivingLicenseScanFragment extends Fragment {
    ScrollView scrollView;

    /**
     * personal info
     */
    String fname = "";
    /**
     * Every String starts as "" rather than null, because setValueToTextView,
     * buildStringForShareAsText and hideUnusedFields call equals on it. A field that no decoded
     * value or raw line sets keeps this empty default.
     */
    String midName = "";
    String lastName = "";
    /**
     * Holds "Male" or "Female" once parsed, never the raw code; see qrParseDriverLicense for the
     * rule.
     */
    String gender = "";
    /**
     * Filled from the decoded birth date through UtilsTimeDate.numberToDate, like issueDate and
     * expiryDate, and not from the raw text.
     */
    String birthday = "";

    /**
     * Each TextView field pairs with the String of the same stem. It stays null until
     * findAllTextView runs, and setValueToTextView and blurTextView dereference it without a
     * check.
     */
    TextView fnameTextView;
    TextView midNameTextView;
    TextView lastNameTextView;
    TextView genderTextView;
    TextView birthdayTextView;

    /**
     * address
     */
    String street = "";
    /**
     * Unlike the name fields, these four address values are drawn blurred by blurTextView.
     */
    String city = "";
    String state = "";
    String zip = "";

    TextView streetTextView;
    TextView cityTextView;
    TextView stateTextView;
    TextView zipTextView;

    /**
     * license info
     */
    String licenseNo = "";
    String issueDate = "";
    String expiryDate = "";
    /**
     * Copied as is from the decoded object, with no mapping.
     */
    String issuingCountry = "";

    TextView licenseNoTextView;
    TextView issueDateTextView;
    TextView expiryDateTextView;
    TextView issuingCountryTextView;

    /**
     * These fields come only from the pass over the raw text, not from the decoded DriverLicense
     * object. The sources are DCB for restrictionCode, DCD for endorsement, DCF for
     * documentDiscriminator, DAY for eyeColor, DAU for height and DAW for weight.
     */
    String restrictionCode = "";
    String endorsement = "";
    String documentDiscriminator = "";
    String eyeColor = "";
    String height = "";
    /**
     * Stored with " pounds" appended to the raw number; for example, a raw line DAW150 gives "150
     * pounds".
     */
    String weight = "";

    TextView restrictionCodeTextView;
    TextView endorsementTextView;
    TextView documentDiscriminatorTextView;
    TextView eyeColorTextView;
    TextView heightTextView;
    TextView weightTextView;

    /**
     * truncation
     */
    String fNameTruncation = "";
    /**
     * Filled from DDF, DDG and DDE respectively. The letters N, T and U become words, and any
     * other value is kept as read.
     */
    String midNameTruncation = "";
    String lastNameTruncation = "";

    TextView fNameTruncationTextView;
    TextView midNameTruncationTextView;
    TextView lastNameTruncationTextView;

    /**
     * other info
     */
    String auditInfo = "";
    /**
     * auditInfo comes from DCJ unchanged and cardRevision from DDB through numberToDate.
     * organDonor comes from DDK and veteranIndicator from DDL, and both are reduced to a yes-or-no
     * wording.
     */
    String cardRevision = "";
    String organDonor = "";
    String veteranIndicator = "";

    TextView auditInfoTextView;
    TextView cardRevisionTextView;
    TextView organDonorTextView;
    TextView veteranIndicatorTextView;

    /**
     * additional variable
     */
    SharedPreferences sharedPreferences;
    /**
     * Seed for the rate-us countdown kept in preferences. It is written only when no count is
     * stored yet, so a new value here has no effect on a device that already holds a count.
     */
    public int RATE_US_DIALOG_AFTER_HOW_MANY_SCAN = 5;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Builds the view and fills it in a fixed order: ad banner, blocking parse, view lookup, text,
     * blur, barcode-format label, button listeners, rate countdown, then a posted dialog. All of
     * it runs on the main thread except the body of the parse thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are not invoked
        // for this fragment.
        setHasOptionsMenu(true);
        View viewRoot = inflater.inflate(R.layout.fragment_driving_license_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        // Two different Const classes are used here. The ad flag comes from the scanner library's
        // Const, while the third argument to bannerAddMobCreate and the shared barcode come from
        // the app's own Utils.Const. Only one banner kind is set up per view, chosen by the flag.
        if (Const.CAN_SHOW_FB_ADS) {
            LinearLayout adContainer = viewRoot.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));
        } else {
            AdView adView_admob = viewRoot.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), adView_admob,
                    com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW);
        }

        // The parse runs on its own thread but is joined right away, so onCreateView blocks until
        // every field string is filled. findAllTextView and setValueToTextView below read those
        // fields and rely on this order. If the shared barcode is null, nothing is parsed and every
        // field keeps its "" default.
        Thread parseQr = new Thread(new Runnable() {
            @Override
            public void run() {
                if (com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment != null)
                    qrParseDriverLicense(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment);
            }
        });
        parseQr.start();
        // join also makes the worker's writes to the String fields visible to this thread. Without
        // it, the main thread could read the fields before the worker had set them.
        try {
            // If the main thread is interrupted while waiting, the stack trace is printed and the
            // views are filled with whatever the worker has written so far.
            parseQr.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        findAllTextView(viewRoot);
        // Setting the text and the blur touches views, so it runs on this, the main, thread and
        // is done when onCreateView returns. findAllTextView must run first, because this
        // dereferences every TextView field.
        setValueToTextView();
        blurTextView();

        TextView textViewQrType = viewRoot.findViewById(R.id.txtVu_UrlqrType);

        // qrType stays "" when the shared barcode is null or barCodeFormatChkABM throws, because
        // the catch below swallows the exception; the label then shows empty text.
        String qrType = "";
        try {
            qrType = BarCodeUtils.barCodeFormatChkABM(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment.format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        textViewQrType.setText(qrType);

        // Wires the two action buttons, which open dialogs rather than sharing anything
        // themselves.
        shareIntentActionsListenersText(viewRoot);

        scrollView = viewRoot.findViewById(R.id.drivingLicenseScrollView);

        /**
         * rate dialog setup
         */
        sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        // The preferences file is named after the package. A count is seeded only when the key is
        // missing, so a stored 0 is never reset to the seed.
        if (!sharedPreferences.contains(com.sollalin.driver_license_scanner.Utils.Const.RATE_US_SHOW_COUNT)) {
            sharedPreferences.edit().putInt(com.sollalin.driver_license_scanner.Utils.Const.RATE_US_SHOW_COUNT, RATE_US_DIALOG_AFTER_HOW_MANY_SCAN).apply();
        }

        // Each creation of this view lowers the stored count by one until it reaches 0. For
        // example, the seed is 5, the first view stores 4 and the fifth stores 0, after which it
        // stays at 0. 999 is only the default for a missing key, and a stored count equal to it is
        // left unchanged.
        if (sharedPreferences.getInt(com.sollalin.driver_license_scanner.Utils.Const.RATE_US_SHOW_COUNT, 999) > 0) {
            int getScannedCount = sharedPreferences.getInt(com.sollalin.driver_license_scanner.Utils.Const.RATE_US_SHOW_COUNT, 999);
            if (getScannedCount != 999)
                sharedPreferences.edit().putInt(com.sollalin.driver_license_scanner.Utils.Const.RATE_US_SHOW_COUNT, getScannedCount - 1).apply();
        }

        // Handler() binds to the current thread's looper, here the main one. The dialog therefore
        // runs on the main thread after onCreateView has returned, and the 1 ms delay only pushes
        // it past the current message.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is the same dialog the Share button opens, so it comes up on every creation
                // of this view.
                UtilsAlertDialogs.driverLicenseDetectAndRedirectDialog(getActivity());
            }
        }, 1);

        return viewRoot;
    }

    /**
     * Runs on the parse worker thread and writes only String fields, never views. It takes the
     * names, address, licence number, country and three dates from the decoded DriverLicense
     * object, then hands the raw text on for the elements that object does not supply.
     */
    void qrParseDriverLicense(Barcode barcode) {
        Barcode.DriverLicense dl = barcode.driverLicense;

        fname = dl.firstName;
        midName = dl.middleName;
        lastName = dl.lastName;

        // Only a code that trims to exactly "1" gives "Male"; any other code gives "Female".
        if (dl.gender.trim().equals("1")) {
            gender = "Male";
        } else {
            gender = "Female";
        }

        street = dl.addressStreet;
        city = dl.addressCity;
        state = dl.addressState;
        zip = dl.addressZip;

        licenseNo = dl.licenseNumber;
        // All three dates go through the same numberToDate call with the activity as context, as
        // does the card revision date later.
        issueDate = UtilsTimeDate.numberToDate(getActivity(), dl.issueDate);
        expiryDate = UtilsTimeDate.numberToDate(getActivity(), dl.expiryDate);
        birthday = UtilsTimeDate.numberToDate(getActivity(), dl.birthDate);
        issuingCountry = dl.issuingCountry;

        // Runs after the decoded values are stored. The raw-text pass writes only fields not set
        // above, so the two sources never overwrite each other.
        drivingLicenseFurtherParse(barcode.rawValue);
    }

    /**
     * Splits the raw barcode text on newlines and hands each trimmed, non-blank line to
     * getValueFromKeyDrivingLicense. The return value is ignored, because the work happens through
     * the fields that method sets; the trim also drops a trailing carriage return.
     */
    void drivingLicenseFurtherParse(String rawValue) {
        String[] rawSplit = rawValue.split("\n");

        // Starts at index 2, so the first two lines are never read as elements, and a raw value of
        // two lines or fewer adds nothing. If a code appears twice, the later line wins because
        // each match overwrites its field.
        for (int i = 2; i < rawSplit.length; i++) {
            String line = rawSplit[i].trim();
            if (!line.equals("")) {
                getValueFromKeyDrivingLicense(line);
            }
        }
    }

    /**
     * Treats the first three characters as the element code and the trimmed rest as its value; for
     * instance, "DAYBRO" gives key "DAY" and value "BRO", which becomes "Brown". A known code sets
     * one field and returns what was stored. An unknown code, or a line too short to split (key
     * stays ""), returns null and sets nothing.
     */
    String getValueFromKeyDrivingLicense(String line) {
        String key = "";
        String value = "";
        line = line.trim();

        // Strictly more than three characters are needed, so a bare code such as "DAU" with
        // nothing after it is skipped rather than stored as empty.
        if (line.length() > 3) {
            key = line.substring(0, 3).trim();
            value = line.substring(3).trim();
        }

        // In each mapped switch, a value with no matching case passes through unchanged; for
        // example, restriction "A" is stored as "A". Values are matched whole, so a multi-letter
        // value such as "BE" is also kept as read.
        if (key.equals("DCB")) {
            switch (value) {
                case "B":
                    value = "Corrective Lenses";
                    break;

                case "C":
                    value = "Mechanical Device";
                    break;

                case "D":
                    value = "Prosthetic Aid";
                    break;

                case "E":
                    value = "Automatic Transmission";
                    break;

                case "F":
                    value = "Outside Mirror";
                    break;

                case "G":
                    value = "Limit to daylight only";
                    break;

                case "H":
                    value = "Limit to employment";
                    break;

                case "I":
                    value = "Limited other";
                    break;

                case "J":
                    value = "Other";
                    break;

                case "K":
                    value = "CDL intrastate only";
                    break;

                case "L":
                    value = "Vehicles without air brakes";
                    break;

                case "M":
                    value = "Except class A bus";
                    break;

                case "N":
                    value = "Except class A and class B";
                    break;

                case "O":
                    value = "Except tractor and trailer";
                    break;

                case "V":
                    value = "Medical variance documentation required";
                    break;

                case "W":
                    value = "Farm waiver";
                    break;
            }
            restrictionCode = value;
            return value;
        } else if (key.equals("DCD")) {
            switch (value) {
                case "H":
                    value = "Hazardous Material";
                    break;

                case "T":
                    value = "Doubles/Triples";
                    break;

                case "P":
                    value = "Passenger";
                    break;

                // NONE is matched as a whole word, unlike the single-letter endorsement cases.
                case "NONE":
                    value = "None";
                    break;

                case "L":
                    value = "Motorcycles";
                    break;

                case "S":
                    value = "School bus";
                    break;

                case "X":
                    value = "Combined tank and hazardous material";
                    break;

                case "O":
                    value = "Other jurisdiction specific endrosement";
                    break;
            }
            endorsement = value;
            return value;
        } else if (key.equals("DAY")) {
            switch (value) {
                case "BLK":
                    value = "Black";
                    break;

                case "BLU":
                    value = "Blue";
                    break;

                case "BRO":
                    value = "Brown";
                    break;

                case "DIC":
                    value = "Dichromatic";
                    break;

                case "GRN":
                    value = "Green";
                    break;

                case "GRY":
                    value = "Gray";
                    break;

                case "HAZ":
                    value = "Hazel";
                    break;

                case "MAR":
                    value = "Maroon";
                    break;

                case "PNK":
                    value = "Pink";
                    break;

                case "UNK":
                    value = "Unknown";
                    break;
            }
            eyeColor = value;
            return value;
        } else if (key.equals("DAU")) {
            // Height is kept as the raw text after the code, with no unit added, unlike weight
            // below.
            height = value;
            return value;
        } else if (key.equals("DCF")) {
            documentDiscriminator = value;
            return value;
        } else if (key.equals("DDE")) {
            // The three truncation codes share one N/T/U mapping: DDE feeds the last name, DDF the
            // first and DDG the middle.
            switch (value) {
                case "N":
                    value = "Not Truncated";
                    break;
                case "T":
                    value = "Truncated";
                    break;
                case "U":
                    value = "Unknow";
                    break;
            }
            lastNameTruncation = value;
            return value;
        } else if (key.equals("DDF")) {
            switch (value) {
                case "N":
                    value = "Not Truncated";
                    break;
                case "T":
                    value = "Truncated";
                    break;
                case "U":
                    value = "Unknow";
                    break;
            }
            fNameTruncation = value;
            return value;
        } else if (key.equals("DDG")) {
            switch (value) {
                case "N":
                    value = "Not Truncated";
                    break;
                case "T":
                    value = "Truncated";
                    break;
                case "U":
                    value = "Unknow";
                    break;
            }
            midNameTruncation = value;
            return value;
        } else if (key.equals("DCJ")) {
            auditInfo = value;
            return value;
        } else if (key.equals("DDB")) {
            // The revision date goes through the same numberToDate conversion as the decoded
            // dates.
            value = UtilsTimeDate.numberToDate(getActivity(), value);
            cardRevision = value;
            return value;
        } else if (key.equals("DAW")) {
            // Returns the suffixed string, so the return value and the stored field match; for
            // example, "180" becomes "180 pounds".
            weight = value + " pounds";
            return weight;
        } else if (key.equals("DDK")) {
            String donor = "";
            // Only an exact "1" counts as a donor; any other value, such as "0", stores "Not
            // donor". The veteran flag below follows the same rule.
            if (value.equals("1"))
                donor = "Donor";
            else
                donor = "Not donor";
            organDonor = donor;
            return donor;
        } else if (key.equals("DDL")) {
            String vet = "";
            if (value.equals("1"))
                vet = "Veteran";
            else
                vet = "Not veteran";
            veteranIndicator = vet;
            return vet;
        } else
            return null;
    }

    /**
     * Clears whatever the host activity or other fragments put into the menu before inflating this
     * fragment's own menu, so only menu_result_fragment items show while it is active.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After noAds runs, the call still reaches super, which for a Fragment returns false. The
        // item is therefore reported as not consumed, and the host may handle it too.
        if (item.getItemId() == R.id.menu_NoAds)
            UtilsNoAds.noAds(getActivity());
        return super.onOptionsItemSelected(item);
    }

    /**
     * findAllTextView: iD
     * setValueToTextview: value
     * blurTextview: blur value
     */
    void findAllTextView(View viewRoot) {
        // Looks up each row's value view by id and caches it in its field. It must run before
        // setValueToTextView and blurTextView, and it must be given the root inflated from
        // fragment_driving_license_scan, or the lookups return null.
        fnameTextView = viewRoot.findViewById(R.id.textVuDriverFirstName);
        midNameTextView = viewRoot.findViewById(R.id.textVuDriverMiddleName);
        lastNameTextView = viewRoot.findViewById(R.id.textVuDriverLastName);
        genderTextView = viewRoot.findViewById(R.id.textVuDriverGender);
        birthdayTextView = viewRoot.findViewById(R.id.textVuDriverBirthday);
        streetTextView = viewRoot.findViewById(R.id.textVuDriverStreet);
        cityTextView = viewRoot.findViewById(R.id.textVuDriverCity);
        stateTextView = viewRoot.findViewById(R.id.textVuDriverState);
        zipTextView = viewRoot.findViewById(R.id.textVuDriverZip);
        licenseNoTextView = viewRoot.findViewById(R.id.textVuDriverLicenseNumber);
        issueDateTextView = viewRoot.findViewById(R.id.textVuDriverIssueDate);
        expiryDateTextView = viewRoot.findViewById(R.id.textVuDriverExpiryDate);
        issuingCountryTextView = viewRoot.findViewById(R.id.textVuDriverIssuingCountry);

        restrictionCodeTextView = viewRoot.findViewById(R.id.textVuDriverRestrictionCode);
        endorsementTextView = viewRoot.findViewById(R.id.textVuDriverEndorsement);
        documentDiscriminatorTextView = viewRoot.findViewById(R.id.textVuDriverDocumentDiscriminator);
        eyeColorTextView = viewRoot.findViewById(R.id.textVuDriverEyeColor);
        heightTextView = viewRoot.findViewById(R.id.textVuDriverHeight);
        weightTextView = viewRoot.findViewById(R.id.textVuDriverWeight);

        fNameTruncationTextView = viewRoot.findViewById(R.id.textVuDriverFirstNameTruncation);
        midNameTruncationTextView = viewRoot.findViewById(R.id.textVuDriverMiddleNameTruncation);
        lastNameTruncationTextView = viewRoot.findViewById(R.id.textVuDriverLastNameTruncation);

        auditInfoTextView = viewRoot.findViewById(R.id.textVuDriverAuditInfo);
        cardRevisionTextView = viewRoot.findViewById(R.id.textVuDriverCardRevisionDate);
        organDonorTextView = viewRoot.findViewById(R.id.textVuDriverOrganDonor);
        veteranIndicatorTextView = viewRoot.findViewById(R.id.textVuDriverVeteranIndicator);
    }

    void setValueToTextView() {
        // Only a non-empty field replaces a view's text. An empty one leaves the text the layout
        // defined for that view, so a missing element shows that layout text instead of a blank.
        if (!fname.equals(""))
            fnameTextView.setText(fname);

        if (!midName.equals(""))
            midNameTextView.setText(midName);

        if (!lastName.equals(""))
            lastNameTextView.setText(lastName);

        if (!gender.equals(""))
            genderTextView.setText(gender);

        if (!birthday.equals(""))
            birthdayTextView.setText(birthday);

        if (!street.equals(""))
            streetTextView.setText(street);

        if (!city.equals(""))
            cityTextView.setText(city);

        if (!state.equals(""))
            stateTextView.setText(state);

        if (!zip.equals(""))
            zipTextView.setText(zip);

        if (!licenseNo.equals(""))
            licenseNoTextView.setText(licenseNo);

        if (!issueDate.equals(""))
            issueDateTextView.setText(issueDate);

        if (!expiryDate.equals(""))
            expiryDateTextView.setText(expiryDate);

        if (!issuingCountry.equals(""))
            issuingCountryTextView.setText(issuingCountry);

        /**
         * now setting the additional fields
         */
        if (!restrictionCode.equals(""))
            restrictionCodeTextView.setText(restrictionCode);

        if (!endorsement.equals(""))
            endorsementTextView.setText(endorsement);

        if (!documentDiscriminator.equals(""))
            documentDiscriminatorTextView.setText(documentDiscriminator);

        if (!eyeColor.equals(""))
            eyeColorTextView.setText(eyeColor);

        if (!height.equals(""))
            heightTextView.setText(height);

        if (!weight.equals(""))
            weightTextView.setText(weight);

        if (!fNameTruncation.equals(""))
            fNameTruncationTextView.setText(fNameTruncation);

        if (!midNameTruncation.equals(""))
            midNameTruncationTextView.setText(midNameTruncation);

        if (!lastNameTruncation.equals(""))
            lastNameTruncationTextView.setText(lastNameTruncation);

        if (!auditInfo.equals(""))
            auditInfoTextView.setText(auditInfo);

        if (!cardRevision.equals(""))
            cardRevisionTextView.setText(cardRevision);

        if (!organDonor.equals(""))
            organDonorTextView.setText(organDonor);

        if (!veteranIndicator.equals(""))
            veteranIndicatorTextView.setText(veteranIndicator);
    }

    void blurTextView() {
        // The blur radius is a third of the street view's text size in pixels; for example, 48 px
        // text gives a radius of 16. The one filter object is shared by all the blurred views.
        float textSize = streetTextView.getTextSize() / 3;
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(textSize,
                BlurMaskFilter.Blur.NORMAL);

        // Mask filters are not drawn by hardware-accelerated rendering on many Android versions.
        // Each blurred view therefore gets a software layer before its paint is changed, or the
        // text could draw sharp.
        streetTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cityTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        stateTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        zipTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        licenseNoTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        issueDateTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        expiryDateTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        issuingCountryTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        /**
         * additional form
         */
        restrictionCodeTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        endorsementTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        documentDiscriminatorTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        eyeColorTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        heightTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        weightTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fNameTruncationTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        midNameTruncationTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        lastNameTruncationTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        auditInfoTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cardRevisionTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        organDonorTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        veteranIndicatorTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        /**
         * blur all
         */
        streetTextView.getPaint().setMaskFilter(blurMaskFilter);
        cityTextView.getPaint().setMaskFilter(blurMaskFilter);
        stateTextView.getPaint().setMaskFilter(blurMaskFilter);
        zipTextView.getPaint().setMaskFilter(blurMaskFilter);
        licenseNoTextView.getPaint().setMaskFilter(blurMaskFilter);
        issueDateTextView.getPaint().setMaskFilter(blurMaskFilter);
        expiryDateTextView.getPaint().setMaskFilter(blurMaskFilter);
        issuingCountryTextView.getPaint().setMaskFilter(blurMaskFilter);

        /**
         * additional form
         */
        restrictionCodeTextView.getPaint().setMaskFilter(blurMaskFilter);
        endorsementTextView.getPaint().setMaskFilter(blurMaskFilter);
        documentDiscriminatorTextView.getPaint().setMaskFilter(blurMaskFilter);
        eyeColorTextView.getPaint().setMaskFilter(blurMaskFilter);
        heightTextView.getPaint().setMaskFilter(blurMaskFilter);
        weightTextView.getPaint().setMaskFilter(blurMaskFilter);
        fNameTruncationTextView.getPaint().setMaskFilter(blurMaskFilter);
        midNameTruncationTextView.getPaint().setMaskFilter(blurMaskFilter);
        lastNameTruncationTextView.getPaint().setMaskFilter(blurMaskFilter);
        auditInfoTextView.getPaint().setMaskFilter(blurMaskFilter);
        cardRevisionTextView.getPaint().setMaskFilter(blurMaskFilter);
        organDonorTextView.getPaint().setMaskFilter(blurMaskFilter);
        veteranIndicatorTextView.getPaint().setMaskFilter(blurMaskFilter);
    }

    void shareIntentActionsListenersText(View viewRoot) {
        // Neither button shares data directly: Share opens the same dialog that onCreateView
        // posts, and Share Image opens the upgrade prompt. Both views must exist in the layout,
        // since setOnClickListener is called on them without a null check.
        View linearLayout_Share = viewRoot.findViewById(R.id.scan_action_driving_share);
        View linearLayout_ShareImage = viewRoot.findViewById(R.id.scan_action_driving_shareImage);

        linearLayout_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsAlertDialogs.driverLicenseDetectAndRedirectDialog(getActivity());
            }
        });

        linearLayout_ShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsAlertDialogs.upgradeToProForUnlock(getActivity());
            }
        });
    }

    String buildStringForShareAsText() {
        // Builds a plain-text summary in six headed sections, and each header is written even when
        // all its fields are empty. A field line is the label, a space and the value, and it
        // appears only when the value is non-empty. For example, a parse that found only an eye
        // colour gives the six headers with one eye-colour line under the physical description
        // header. It reads getResources(), so the fragment must be attached.
        String string = getResources().getString(R.string.personal_info) + "\n";

        if (!fname.equals(""))
            string += getResources().getString(R.string.firstName) + " " + fname + "\n";
        if (!midName.equals(""))
            string += getResources().getString(R.string.middleName) + " " + midName + "\n";
        if (!lastName.equals(""))
            string += getResources().getString(R.string.lastName) + " " + lastName + "\n";
        if (!gender.equals(""))
            string += getResources().getString(R.string.gender) + " " + gender + "\n";
        if (!birthday.equals(""))
            string += getResources().getString(R.string.birthday) + " " + birthday + "\n";

        // Each later section opens with a newline, which puts an empty line between the previous
        // section's last line and the next header.
        string += "\n" + getResources().getString(R.string.address) + "\n";

        if (!street.equals(""))
            string += getResources().getString(R.string.street) + " " + street + "\n";
        if (!city.equals(""))
            string += getResources().getString(R.string.city) + " " + city + "\n";
        if (!state.equals(""))
            string += getResources().getString(R.string.state) + " " + state + "\n";
        if (!zip.equals(""))
            string += getResources().getString(R.string.zip) + " " + zip + "\n";

        string += "\n" + getResources().getString(R.string.license_info) + "\n";

        if (!licenseNo.equals(""))
            string += getResources().getString(R.string.license_number) + " " + licenseNo + "\n";
        if (!issueDate.equals(""))
            string += getResources().getString(R.string.issue_date) + " " + issueDate + "\n";
        if (!expiryDate.equals(""))
            string += getResources().getString(R.string.expiry_date) + " " + expiryDate + "\n";
        if (!issuingCountry.equals(""))
            string += getResources().getString(R.string.issuing_country) + " " + issuingCountry + "\n";
        // The card revision date is listed in the licence section of this text, not under other
        // info.
        if (!cardRevision.equals(""))
            string += getResources().getString(R.string.revision_date) + " " + cardRevision + "\n";

        string += "\n" + getResources().getString(R.string.physical_description) + "\n";

        if (!eyeColor.equals(""))
            string += getResources().getString(R.string.eye_color) + " " + eyeColor + "\n";
        if (!height.equals(""))
            string += getResources().getString(R.string.height) + " " + height + "\n";
        if (!weight.equals(""))
            string += getResources().getString(R.string.weight) + " " + weight + "\n";

        string += "\n" + getResources().getString(R.string.truncation) + "\n";

        // The truncation lines reuse the first, middle and last name labels, so only their section
        // tells them apart from the name lines.
        if (!fNameTruncation.equals(""))
            string += getResources().getString(R.string.firstName) + " " + fNameTruncation + "\n";
        if (!midNameTruncation.equals(""))
            string += getResources().getString(R.string.middleName) + " " + midNameTruncation + "\n";
        if (!lastNameTruncation.equals(""))
            string += getResources().getString(R.string.lastName) + " " + lastNameTruncation + "\n";

        string += "\n" + getResources().getString(R.string.other_info) + "\n";

        if (!restrictionCode.equals(""))
            string += getResources().getString(R.string.restriction_code) + " " + restrictionCode + "\n";
        if (!endorsement.equals(""))
            string += getResources().getString(R.string.endorsement) + " " + endorsement + "\n";
        if (!documentDiscriminator.equals(""))
            string += getResources().getString(R.string.document_discriminator) + " " + documentDiscriminator + "\n";
        if (!auditInfo.equals(""))
            string += getResources().getString(R.string.audit_info) + " " + auditInfo + "\n";
        if (!organDonor.equals(""))
            string += getResources().getString(R.string.organ_donor) + " " + organDonor + "\n";
        if (!veteranIndicator.equals(""))
            string += getResources().getString(R.string.veteran_indicator) + " " + veteranIndicator + "\n";

        return string;
    }

    /**
     * ui method
     */

    void hideUnusedFields(View viewRoot) {

        // Looks up each row container by id in the given root and sets it to GONE depending on its
        // field. Rows are only ever hidden here, never shown again, so a second call with the same
        // fields has the same effect as the first. The root must come from
        // fragment_driving_license_scan, or a lookup returns null and setVisibility throws.
        if (!fname.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_FirstName).setVisibility(View.GONE);
        if (!midName.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_MiddleName).setVisibility(View.GONE);
        if (!lastName.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_LastName).setVisibility(View.GONE);
        if (!gender.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_Gender).setVisibility(View.GONE);
        if (!birthday.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_Birthday).setVisibility(View.GONE);

        if (!street.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_Street).setVisibility(View.GONE);
        if (!city.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_City).setVisibility(View.GONE);
        if (!state.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_State).setVisibility(View.GONE);
        if (!zip.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_Zip).setVisibility(View.GONE);

        if (!licenseNo.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_LicenseNumber).setVisibility(View.GONE);
        if (!issueDate.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_IssueDate).setVisibility(View.GONE);
        if (!expiryDate.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_ExpiryDate).setVisibility(View.GONE);
        if (!issuingCountry.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_IssuingCountry).setVisibility(View.GONE);
        if (!cardRevision.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_CardRevisionDate).setVisibility(View.GONE);

        if (!eyeColor.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_EyeColor).setVisibility(View.GONE);
        if (!height.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_Height).setVisibility(View.GONE);
        if (!weight.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_Weight).setVisibility(View.GONE);

        if (!fNameTruncation.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_FirstNameTruncation).setVisibility(View.GONE);
        if (!midNameTruncation.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_MiddleName).setVisibility(View.GONE);
        if (!lastNameTruncation.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_LastNameTruncation).setVisibility(View.GONE);

        if (!restrictionCode.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_RestrictionCode).setVisibility(View.GONE);
        if (!endorsement.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_Endorsement).setVisibility(View.GONE);
        if (!documentDiscriminator.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_DocumentDiscriminator).setVisibility(View.GONE);
        if (!auditInfo.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_AuditInfo).setVisibility(View.GONE);
        if (!organDonor.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_OrganDonor).setVisibility(View.GONE);
        if (!veteranIndicator.equals(""))
            viewRoot.findViewById(R.id.linearLayoutDriver_VeteranIndicator).setVisibility(View.GONE);
    }
}
