/*
 * Shows the contact fields of a scanned vCard barcode and offers add-contact, share-as-text,
 * screenshot and copy actions on them. onCreateView takes the barcode from the static field
 * Const.carryBarcodeThatWillShowInResultFragment, and qrParseContactInfo copies its parts into
 * this fragment's String fields. findAllTextView then binds the views and setValueToTextView fills
 * them from those fields. The click listeners and buildStringForShareAsText read the same fields
 * later, so every action works on the values the parse left. The empty string stands for "absent"
 * throughout, which is why all fields start as "".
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

import java.util.Objects;

public class VcardScanFragment extends Fragment {


    /**
     * These stay null until findAllTextView runs, so setValueToTextView must come after it.
     */
    TextView fnameTextView , midNameTextView , lastNameTextView , fullNameTextView , birthdayTextView;
    TextView homePhoneTextView , workPhoneTextView , faxTextView , cellTextView , otherPhoneTextView;
    TextView emailTextView ;
    TextView homeAddressTextView , workAddressTextView , otherAddressTextView;
    TextView orgNameTextView , jobtitleTextView  ;
    TextView websiteTextView  , noteTextView ;

    /**
     * Parsed values land here; "" means the vCard had no such part, and every display and share
     * step skips empty values.
     */
    String fname = "", midName ="" , lastName = "" , fullName = "", birthday = "";
    String  homePhone = "" ,  workPhone = "" , fax = "" , cell = "", otherPhone = "";
    String email = "" ;
    String  homeAddress = "", workAddress = "",  otherAddress= "";
    String orgName = "" , jobtitle = "" ;
    String website = "" , note = "" ;

    /**
     * Kept for the screenshot action, which captures this scroll view on click.
     */
    ScrollView scrollVu ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_vcard_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(getActivity());


        /**
         * banner add mob or Facebook
         */
        if ( Const.CAN_SHOW_FB_ADS ) {
            //showing fb banner
            LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
            // The library flag picks the Facebook banner; otherwise the AdMob banner below is
            // used.
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));
        } else {
            //showing admob add
            AdView mAdView = rootView.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), mAdView , com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW);
        }




        TextView txtViewQrType = rootView.findViewById(R.id.txtVu_UrlqrType);


        // With no carried barcode nothing is parsed, the fields stay "", and the views keep their
        // layout text.
        if (  com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment  != null ) {

            qrParseContactInfo(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment);

            // The label shows the barcode's format as turned into text by BarCodeUtils.
            txtViewQrType.setText(  BarCodeUtils.barCodeFormatChkABM(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        // Parsing touches only the String fields, so it may run before the views are bound.
        findAllTextView(rootView);

        // Needs both steps above done: the views bound and the fields parsed.
        setValueToTextView();

        shareIntentActionsListenersText(rootView);

        // Assigned after the listeners are set; that is fine because the screenshot listener only
        // reads it when clicked.
        scrollVu = rootView.findViewById(R.id.vCardScrollView) ;


        return rootView;
    }



    /**
     * A null barcode leaves every field as it was. Repeated entries overwrite one another, so the
     * last one of each kind wins: with emails a@x and b@x, email ends as b@x.
     */
    void qrParseContactInfo(Barcode barcode){

        if ( barcode != null) {


             /* VCARD */

            Barcode.ContactInfo contactInfo = barcode.contactInfo;

            Barcode.PersonName name = barcode.contactInfo.name;

            // A part the card lacks may come as null; it is kept as "".
            fname = Objects.toString(name.first, "");
            midName = Objects.toString(name.middle, "");
            lastName = Objects.toString(name.last, "");
            fullName = Objects.toString(name.formattedName, "");

            if ( barcode.contactInfo.emails != null) {
                for (int i = 0; i < barcode.contactInfo.emails.length; i++) {
                    // Each pass overwrites email, so only the last address is kept.
                    email = barcode.contactInfo.emails[i].address;


                }
            }


            if (barcode.contactInfo.phones != null) {
                for (int i = 0; i < barcode.contactInfo.phones.length; i++) {

                    int type = barcode.contactInfo.phones[i].type;


                    // The phone type picks the field; UNKNOWN and any type not listed both go to
                    // otherPhone. Two mobile numbers leave only the second in cell.
                    switch (type) {

                        case Barcode.Phone.UNKNOWN:
                            otherPhone =  (contactInfo.phones[i].number);
                            break;
                        case Barcode.Phone.WORK:
                            workPhone = (contactInfo.phones[i].number);
                            break;
                        case Barcode.Phone.HOME:
                            homePhone = (contactInfo.phones[i].number);
                            break;
                        case Barcode.Phone.FAX:
                            fax = (contactInfo.phones[i].number);
                            break;
                        case Barcode.Phone.MOBILE:
                            cell = (contactInfo.phones[i].number);
                            break;
                        default:
                            otherPhone = (contactInfo.phones[i].number);
                            break;
                    }
                }
            }




            // Empty entries are skipped and the last non-empty one wins: ["a", "", "b"] gives "b",
            // while ["a", ""] gives "a".
            if (barcode.contactInfo.urls != null) {
                for (String url : barcode.contactInfo.urls) {
                   if ( ! url.equals("") )
                       website = url;
                }
            }






            if (barcode.contactInfo.addresses != null) {
                for (int i = 0; i < barcode.contactInfo.addresses.length; i++) {
                    // Each address line overwrites the field for its type, so only the last line
                    // of the last address of that type remains. Home lines ["1 Main St",
                    // "Springfield"] leave homeAddress = "Springfield".
                    for (int lineIndex = 0; lineIndex < barcode.contactInfo.addresses[i].addressLines.length; lineIndex++) {

                        int type = barcode.contactInfo.addresses[i].type;
                        // WORK and HOME have their own fields; UNKNOWN and every other type go to
                        // otherAddress.
                        switch (type) {

                            case Barcode.Address.WORK:
                                workAddress = barcode.contactInfo.addresses[i].addressLines[lineIndex];
                                break;
                            case Barcode.Address.HOME:
                                homeAddress = barcode.contactInfo.addresses[i].addressLines[lineIndex];
                                break;
                            case Barcode.Address.UNKNOWN:
                                otherAddress = barcode.contactInfo.addresses[i].addressLines[lineIndex];
                                break;
                            default:
                                otherAddress = barcode.contactInfo.addresses[i].addressLines[lineIndex];
                                break;
                        }

                    }
                }
            }

            // A missing organization or title becomes "", matching the empty-means-absent rule.
            orgName = Objects.toString(contactInfo.organization, "");
            jobtitle = Objects.toString(contactInfo.title, "");



            // searching for NOTE in vcard text , if found first
            String[] vcardLines = barcode.rawValue.split("\n");

            Boolean noteFound = false;
            int noteIndex = 0;
            // The match is on a substring anywhere in the line, and the first matching line wins
            // because of the break.
            for (int i = 0; i < vcardLines.length; i++) {

                if (vcardLines[i].contains("NOTE")) {

                    noteFound = true;
                    noteIndex = i;
                    break;
                }

            }


            if (noteFound) {
                String noteText = vcardLines[noteIndex];
                // The note is all that follows the colon after NOTE, colons in it included.
                noteText = noteText.substring(noteText.indexOf(':', noteText.indexOf("NOTE")) + 1);
                note = noteText;

            }





        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items the activity added, so the menu shows only this fragment's
        // result menu.
        super.onCreateOptionsMenu(menu, inflater);
        // Clear spot
        menu.clear();
        // Add new menu items
        inflater.inflate(R.menu.menu_result_fragment, menu);
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // Only the no-ads item is handled here; every item, this one included, still goes to
        // super.
        if (id == R.id.menu_NoAds) {

            UtilsNoAds.noAds(getActivity());
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Must run before setValueToTextView, which writes to every one of these views.
     */
    void findAllTextView(View rootView){

        fnameTextView = rootView.findViewById(R.id.textVuVcardFirstName);
        midNameTextView = rootView.findViewById(R.id.textVuVcardMiddleName);
        lastNameTextView = rootView.findViewById(R.id.textVuVcardLastName);
        fullNameTextView = rootView.findViewById(R.id.textVuVcardFullName);
        birthdayTextView = rootView.findViewById(R.id.textVuVcardBirthday);

        homePhoneTextView = rootView.findViewById(R.id.textVuVcardHomePhone);
        workPhoneTextView = rootView.findViewById(R.id.textVuVcardWorkPhone);
        faxTextView = rootView.findViewById(R.id.textVuVcardFax);
        cellTextView = rootView.findViewById(R.id.textVuVcardCell);
        otherPhoneTextView = rootView.findViewById(R.id.textVuVcardOtherPhone);


        emailTextView =  rootView.findViewById(R.id.textVuVcardEmail);

        homeAddressTextView = rootView.findViewById(R.id.textVuVcardHomeAddress);
        workAddressTextView = rootView.findViewById(R.id.textVuVcardWorkAddress);
        otherAddressTextView = rootView.findViewById(R.id.textVuVcardOtherAddress);

        orgNameTextView = rootView.findViewById(R.id.textVuVcardOrgName);
        jobtitleTextView = rootView.findViewById(R.id.textVuVcardJobTitle);

        websiteTextView = rootView.findViewById(R.id.textVuVcardWebsite);
        noteTextView = rootView.findViewById(R.id.textVuVcardNote);


    }

    /**
     * Only non-empty values are written, so a part the card lacks keeps whatever text the layout
     * gave it.
     */
    void setValueToTextView(){


        if ( ! fname.equals("") )
            fnameTextView.setText(fname);

        if ( ! midName.equals("") )
            midNameTextView.setText(midName);

        if ( ! lastName.equals("") )
            lastNameTextView.setText(lastName);

        if ( ! fullName.equals("") )
            fullNameTextView.setText(fullName);

        if ( ! birthday.equals("") )
            birthdayTextView.setText(birthday);




        if ( ! homePhone.equals("") )
            homePhoneTextView.setText(homePhone);

        if ( ! workPhone.equals("") )
            workPhoneTextView.setText(workPhone);

        if ( ! fax.equals("") )
            faxTextView.setText(fax);

        if ( ! cell.equals("") )
            cellTextView.setText(cell);

        if ( ! otherPhone.equals("") )
            otherPhoneTextView.setText(otherPhone);




        if ( ! email.equals("") )
            emailTextView.setText(email);





        if ( ! homeAddress.equals("") )
            homeAddressTextView.setText(homeAddress);

        if ( ! workAddress.equals("") )
            workAddressTextView.setText(workAddress);

        if ( ! otherAddress.equals("") )
            otherAddressTextView.setText(otherAddress);








        if ( ! orgName.equals("") )
            orgNameTextView.setText(orgName);

        if ( ! jobtitle.equals("") )
            jobtitleTextView.setText(jobtitle);




        if ( ! website.equals("") )
            websiteTextView.setText(website);

        if ( ! note.equals("") )
            noteTextView.setText(note);



    }




    /**
     * Wires four buttons: add contact, share as text, share as image and copy. Each reads the
     * fields at click time.
     */
    void shareIntentActionsListenersText(final View rootView){

        rootView.findViewById(R.id.scan_action_Vcard_addContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String address ;

                // Only one address is passed on, chosen by priority: home, then work, then other,
                // else "".
                if ( ! homeAddress.equals("") )
                    address = homeAddress;
                else if ( ! workAddress.equals("") )
                    address = workAddress;
                else if ( ! otherAddress.equals("") )
                    address = otherAddress;
                else
                    address = "";


                // Only the full name is passed; the first, middle and last name parts are not used
                // for the new contact.
                ShareIntents.intentInsertContact(getActivity(),fullName , email  ,cell   , workPhone  , homePhone
                        , otherPhone  , fax   , orgName , jobtitle , address );


            }
        });
        rootView.findViewById(R.id.scan_action_Vcard_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and copy send the same text built by buildStringForShareAsText.
                ShareIntents.intentText(getActivity(), buildStringForShareAsText());
            }
        });

        rootView.findViewById(R.id.scan_action_Vcard_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Captures scrollVu, which is set once onCreateView finishes.
                UtilsBitmap.takeScreenShot(getActivity(), scrollVu);


            }
        });



        rootView.findViewById(R.id.scan_action_Vcard_copyclipboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.copytoClipboard(getActivity(), buildStringForShareAsText(), "Copied in Clipboard");

            }
        });

    }



    /**
     * Builds the text in four sections: personal info, contact info, address, and organization,
     * which also holds website and note. Each section header is always added, even when all its
     * fields are empty, but an empty field adds no line. With only fname "Ann", the result is the
     * personal-info header, one first-name line with "Ann", then the three other headers, each
     * after a blank line.
     */
    String buildStringForShareAsText(){

        String str = "";

        str = getActivity().getResources().getString(R.string.personal_info) + ":" + "\n";

        if ( ! fname.equals("") )
            str = str + getActivity().getResources().getString(R.string.firstName) + ": " + fname + "\n";

        if ( ! midName.equals("") )
            str = str + getActivity().getResources().getString(R.string.middleName) + ": " + midName + "\n";

        if ( ! lastName.equals("") )
            str = str + getActivity().getResources().getString(R.string.lastName) + ": " + lastName + "\n";

        if ( ! fullName.equals("") )
            str = str + getActivity().getResources().getString(R.string.full_name) + ": " + fullName + "\n";

        if ( ! birthday.equals("") )
            str = str + getActivity().getResources().getString(R.string.birthday) + ": " + birthday + "\n";


        str = str + "\n" + getActivity().getResources().getString(R.string.contact_info) + ":" + "\n";


        if ( ! homePhone.equals("") )
            str = str + getActivity().getResources().getString(R.string.home) + ": " + homePhone + "\n";

        if ( ! workPhone.equals("") )
            str = str + getActivity().getResources().getString(R.string.work) + ": " + workPhone + "\n";

        if ( ! fax.equals("") )
            str = str + getActivity().getResources().getString(R.string.fax) + ": " + fax + "\n";

        // Unlike most labels, this one and the e-mail and website labels below are fixed English
        // text, not string resources.
        if ( ! cell.equals("") )
            str = str + "Moblie: " + cell + "\n";

        if ( ! otherPhone.equals("") )
            str = str + getActivity().getResources().getString(R.string.other) + ": " + otherPhone + "\n";


        if ( ! email.equals("") )
            str = str + "E-mail: " + email + "\n";


        str = str + "\n" + getActivity().getResources().getString(R.string.address) + ":" + "\n";

        if ( ! homeAddress.equals("") )
            str = str + getActivity().getResources().getString(R.string.home) + ": " + homeAddress + "\n";

        if ( ! workAddress.equals("") )
            str = str + getActivity().getResources().getString(R.string.work) + ": " + workAddress + "\n";

        if ( ! otherAddress.equals("") )
            str = str + getActivity().getResources().getString(R.string.other) + ": " + otherAddress + "\n";


        str = str + "\n" + getActivity().getResources().getString(R.string.organization) + ":" + "\n";

        if ( ! orgName.equals("") )
            str = str + getActivity().getResources().getString(R.string.name) + ": " + orgName + "\n";

        if ( ! jobtitle.equals("") )
            str = str + getActivity().getResources().getString(R.string.job_title) + ": " + jobtitle + "\n";

        if ( ! website.equals("") )
            str = str + "Website: " + website + "\n";

        if ( ! note.equals("") )
            str = str + getActivity().getResources().getString(R.string.note) + ": " + note + "\n";


        return str;

    }



}
