/*
 * Shows one scanned calendar-event barcode as labeled rows, and offers add-to-calendar, text
 * share, screenshot share and clipboard copy. onCreateView places a banner ad first, then finds
 * every row and text view, then passes the barcode from the app's Const holder to
 * qrParseCalendarEvent. That method fills the rows, hides the empty ones and builds
 * calendarShareText. The button listeners are attached last and read the stored event, times,
 * all-day flag and share text only when clicked, so they act on whatever the latest parse stored.
 * Two classes named Const are used: the imported library one picks the ad network, and the fully
 * qualified app one carries the barcode.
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
import com.sollalin.driver_license_scanner.Utils.UtilsTimeDate;

public class CalendarScanFragment extends Fragment {

    /**
     * Each row layout wraps the text view of the same name; a row is hidden with GONE when its
     * value is absent, so the layout takes no space for it.
     */
    LinearLayout linearLayoutSummary, linearLayoutDescription, linearLayoutLocation, linearLayoutStartDate, linearLayoutStartTime, linearLayoutEndDate, linearLayoutEndTime, linearLayoutUtc, linearLayoutAllDay;
    TextView textViewSummary, textViewDescription, textViewLocation, textViewStartDate, textViewStartTime, textViewEndDate, textViewEndTime, textViewUtc, textViewAllDay;

    /**
     * Kept as fields because the add-event listener reads them at click time, long after
     * onCreateView has returned.
     */
    Barcode.CalendarEvent calendarEvent;
    Barcode.CalendarDateTime calendarDateTimeStart;
    Barcode.CalendarDateTime calendarDateTimeEnd;
    /**
     * Set to true only in the all-day branch of the parse and passed to the add-event intent.
     */
    Boolean isAllDay_forIntentDate = false;
    /**
     * Built anew each time the view parses the barcode, in display order. The share and copy
     * buttons both send this same text, so a field left out here is left out of both.
     */
    String calendarShareText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_calendar_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        // The imported library Const picks Facebook; otherwise the AdMob view is used with the app
        // Const's banner setting.
        if (Const.CAN_SHOW_FB_ADS) { // FB banner
            LinearLayout adContainer = view.findViewById(R.id.banner_container);
            FacebookAdUtils.bannerAd(getActivity().getApplicationContext(), adContainer, getResources().getString(R.string.fb_banner_all_id));
        } else { // Admob banner
            AdView mAdView = view.findViewById(R.id.adView_admob);
            AdsUtils.bannerAddMobCreate(getActivity().getApplicationContext(), mAdView, com.sollalin.driver_license_scanner.Utils.Const.IS_SHOWING_BANNER_BELOW);
        }

        TextView textViewQrType = view.findViewById(R.id.txtVu_UrlqrType);
        linearLayoutSummary = view.findViewById(R.id.linearLayoutCalendar_summary);
        linearLayoutDescription = view.findViewById(R.id.linearLayoutCalendar_description);
        linearLayoutLocation = view.findViewById(R.id.linearLayoutCalendar_location);
        linearLayoutStartDate = view.findViewById(R.id.linearLayoutCalendar_start_date);
        linearLayoutStartTime = view.findViewById(R.id.linearLayoutCalendar_start_time);
        linearLayoutEndDate = view.findViewById(R.id.linearLayoutCalendar_end_date);
        linearLayoutEndTime = view.findViewById(R.id.linearLayoutCalendar_end_time);
        linearLayoutUtc = view.findViewById(R.id.linearLayoutCalendar_utc);
        linearLayoutAllDay = view.findViewById(R.id.linearLayoutCalendar_AllDay);

        textViewSummary = view.findViewById(R.id.textVuCalendarSummary);
        textViewDescription = view.findViewById(R.id.textVuCalendarDescription);
        textViewLocation = view.findViewById(R.id.textVuCalendarLocation);
        textViewStartDate = view.findViewById(R.id.textVuCalendarStartDate);
        textViewStartTime = view.findViewById(R.id.textVuCalendarStartTime);
        textViewEndDate = view.findViewById(R.id.textVuCalendarEndDate);
        textViewEndTime = view.findViewById(R.id.textVuCalendarEndTime);
        textViewUtc = view.findViewById(R.id.textVuCalendarIsUtc);
        textViewAllDay = view.findViewById(R.id.textVuCalendarIsAllDay);

        // When the shared holder is null nothing is parsed: the text views keep their layout text,
        // no row is hidden and the share text stays empty.
        if (com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment != null) {
            Barcode barcode = com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment;

            qrParseCalendarEvent(barcode);
            textViewQrType.setText(BarCodeUtils.barCodeFormatChkABM(com.sollalin.driver_license_scanner.Utils.Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        // Registered whether or not a barcode was parsed.
        shareIntentActionsListenersCalendar(view);
        return view;
    }

    void qrParseCalendarEvent(Barcode barcode) { // scheduled event
        // Reset first, because every branch below appends with +=; a second parse would otherwise
        // repeat every line.
        calendarShareText = "";
        calendarDateTimeStart = barcode.calendarEvent.start;
        calendarDateTimeEnd = barcode.calendarEvent.end;
        // Copies all seven scanned fields into a new event; start and end are the same objects
        // held in the two fields above.
        calendarEvent = new Barcode.CalendarEvent(barcode.calendarEvent.summary, barcode.calendarEvent.description,
                barcode.calendarEvent.location, barcode.calendarEvent.organizer, barcode.calendarEvent.status,
                calendarDateTimeStart, calendarDateTimeEnd);

        // A null or empty value hides the row and leaves its line out of the share text; a present
        // value does both the display and the share line.
        if (calendarEvent.summary == null || calendarEvent.summary.equals("")) {
            linearLayoutSummary.setVisibility(View.GONE);
        } else {
            textViewSummary.setText(calendarEvent.summary);
            calendarShareText += getActivity().getResources().getString(R.string.summary) + ": " + calendarEvent.summary + "\n";
        }

        if (calendarEvent.description == null || calendarEvent.description.equals("")) {
            linearLayoutDescription.setVisibility(View.GONE);
        } else {
            textViewDescription.setText(calendarEvent.description);
            calendarShareText += getActivity().getResources().getString(R.string.description) + ": " + calendarEvent.description + "\n";
        }

        if (calendarEvent.location == null || calendarEvent.location.equals("")) {
            linearLayoutLocation.setVisibility(View.GONE);
        } else {
            textViewLocation.setText(calendarEvent.location);
            calendarShareText += getActivity().getResources().getString(R.string.location) + ": " + calendarEvent.location + "\n";
        }

        // The month number is turned into a name, then joined as "<month name> <day>, <year>", so
        // day 7 gives "<month name> 7, " followed by the year.
        String month_start = UtilsTimeDate.monthNumberToName(getActivity(), calendarEvent.start.month);
        textViewStartDate.setText(month_start + " " + calendarEvent.start.day + ", " + calendarEvent.start.year);

        String month_end = UtilsTimeDate.monthNumberToName(getActivity(), calendarEvent.end.month);
        textViewEndDate.setText(month_end + " " + calendarEvent.end.day + ", " + calendarEvent.end.year);

        // Date lines are always added, with no null or empty check, and are read back from the
        // text views so the shared text matches what is shown.
        calendarShareText += getActivity().getResources().getString(R.string.start_date) + ": " + textViewStartDate.getText() + "\n";
        calendarShareText += getActivity().getResources().getString(R.string.end_date) + ": " + textViewEndDate.getText() + "\n";

        // A start hour of -1 is taken as an all-day event: both time rows and the UTC row are
        // hidden and the method returns before any time formatting, so the all-day line is the
        // last line of the share text.
        if (calendarEvent.start.hours == -1) { // if "All Day" Selected
            linearLayoutStartTime.setVisibility(View.GONE);
            linearLayoutEndTime.setVisibility(View.GONE);

            textViewAllDay.setText(getActivity().getResources().getString(R.string.yes));
            calendarShareText += getActivity().getResources().getString(R.string.all_day) + ": " + getActivity().getResources().getString(R.string.yes);
            isAllDay_forIntentDate = true;

            linearLayoutUtc.setVisibility(View.GONE); // if "All Day" Selected hide "UTC"
            return;
        }
        // The helper takes minutes before hours; swapping them would show the wrong time.
        textViewStartTime.setText(UtilsTimeDate.intToTime12FormatABM(calendarEvent.start.minutes, calendarEvent.start.hours));
        calendarShareText += getActivity().getResources().getString(R.string.start_time) + ": " + textViewStartTime.getText() + "\n";

        textViewEndTime.setText(UtilsTimeDate.intToTime12FormatABM(calendarEvent.end.minutes, calendarEvent.end.hours));
        calendarShareText += getActivity().getResources().getString(R.string.end_time) + ": " + textViewEndTime.getText() + "\n";

        // Only reached for timed events, so the all-day row shows only for events with a start
        // hour of -1.
        linearLayoutAllDay.setVisibility(View.GONE); // not an all-day event, hide "All Day"

        // The UTC flag comes from the start time only; the end time's flag is not read. The "UTC"
        // label is a literal rather than a string resource.
        if (calendarEvent.start.isUtc == true) {
            textViewUtc.setText(getActivity().getResources().getString(R.string.yes));
            calendarShareText += "UTC: " + getActivity().getResources().getString(R.string.yes) + "\n";
        } else {
            textViewUtc.setText(getActivity().getResources().getString(R.string.no));
            calendarShareText += "UTC: " + getActivity().getResources().getString(R.string.no) + "\n";
        }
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
        // Only the no-ads item is handled here; every item, including that one, is still passed to
        // super and its result returned.
        if (item.getItemId() == R.id.menu_NoAds) {
            UtilsNoAds.noAds(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    void shareIntentActionsListenersCalendar(View view) {
        view.findViewById(R.id.scan_action_calendar_add_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start and end objects go to the intent as scanned, with the flag deciding
                // whether it is an all-day event.
                ShareIntents.intentCalendarEvent(getActivity(), calendarEvent.summary, calendarEvent.description, calendarEvent.location, calendarDateTimeStart, calendarDateTimeEnd, isAllDay_forIntentDate);
            }
        });

        view.findViewById(R.id.scan_action_calendar_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareIntents.intentText(getActivity(), calendarShareText);
            }
        });

        view.findViewById(R.id.scan_action_calendar_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scroll view is looked up through the activity, not through this fragment's
                // view.
                UtilsBitmap.takeScreenShot(getActivity(), getActivity().findViewById(R.id.calendarScrollView));
            }
        });

        view.findViewById(R.id.scan_action_calendar_copyclipboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same prebuilt text that the share button sends.
                Utils.copytoClipboard(getActivity(), calendarShareText, "Copied in Clipboard");
            }
        });
    }
}
