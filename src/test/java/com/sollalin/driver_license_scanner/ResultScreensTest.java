/*
 * Each test builds a Barcode of one format with barcode(format, rawValue), fills in the parsed
 * field that format carries, and passes it to scan so the matching result screen opens in the
 * shared activity. The test then reads the shown rows with text and presses buttons with click,
 * which returns the intent each button starts. The shared assert helpers check the share text,
 * screenshot sharing and clipboard copy. A few tests also change permissions, the SDK level or
 * fragment state between clicks to reach other branches.
 */
package com.sollalin.driver_license_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Each result screen as a scan opens it: what it shows and what each of its buttons does. */
public class ResultScreensTest extends AppTest {

    /**
     * The raw value and the bookmark URL differ on purpose, so each assertion shows which of the
     * two the screen used: the bookmark URL when there is a title, the raw value when there is
     * not.
     */
    static Barcode url(String title) {
        Barcode barcode = barcode(Barcode.URL, "https://example.com");
        barcode.url = new Barcode.UrlBookmark(title, "https://example.com/page");
        return barcode;
    }

    @Test
    public void url() {
        scan(url("Example"));
        assertEquals("Example", text(R.id.textVuUrlTitle));
        assertEquals("https://example.com/page", text(R.id.textVuUrlData));
        // The type row shows QR_CODE for the barcode this helper builds; no field set here names
        // the symbology.
        assertEquals("QR_CODE", text(R.id.txtVu_UrlqrType));
        Intent open = click(R.id.scan_action_url_open_browser);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/page", open.getDataString());
        // With a title, the share text has two lines, with Title before URL.
        assertShares(R.id.scan_action_url_share, "Title: Example\nURL: https://example.com/page");
        assertSharesScreenshot(R.id.scan_action_url_shareImage);
        assertCopies(R.id.scan_action_url_copyclipboard, "https://example.com/page");
    }

    @Test
    public void urlWithoutTitleShowsAndOpensTheRawValue() {
        // An empty title hides the title row, and the screen falls back to the raw value for
        // display, opening and sharing.
        scan(url(""));
        assertEquals("https://example.com", text(R.id.textVuUrlData));
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayoutUrlTitle).getVisibility());
        assertEquals("https://example.com", click(R.id.scan_action_url_open_browser).getDataString());
        assertShares(R.id.scan_action_url_share, "URL: https://example.com");
    }

    @Test
    public void wifi() {
        // Barcode.WiFi holds only SSID, password and encryption type, so the Yes on the hidden row
        // below can come only from the raw value's H:true.
        Barcode barcode = barcode(Barcode.WIFI, "WIFI:S:HomeNet;T:WPA;P:secret123;H:true;;");
        barcode.wifi = new Barcode.WiFi("HomeNet", "secret123", Barcode.WiFi.WPA);
        scan(barcode);
        assertEquals("HomeNet", text(R.id.textVuWifiNetworkName));
        assertEquals("WPA", text(R.id.textVuWifiEncryption));
        assertEquals("secret123", text(R.id.textVuWifiPassword));
        assertEquals("Yes", text(R.id.textVuWifisHidden));
        // Share text ends with a newline after Encryption, while copy puts only the password on
        // the clipboard.
        assertShares(R.id.scan_action_wifi_share, "Network: HomeNet\nPassword: secret123\nEncryption: WPA\n");
        assertSharesScreenshot(R.id.scan_action_wifi_shareImage);
        assertCopies(R.id.scan_action_wifi_copyclipboard, "secret123");

        // The first press, before the location permission is granted, only asks for
        // ACCESS_FINE_LOCATION and adds no network.
        click(R.id.scan_action_wifi_connect);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Toasts from earlier steps are cleared so the count below covers only the second press.
        ShadowToast.reset();
        click(R.id.scan_action_wifi_connect);
        // Once the permission is granted, the press shows two toasts, and the latest one reports
        // the added network.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("PSK network added", ShadowToast.getTextOfLatestToast());
        WifiNetworkSuggestion suggestion = wifiManager().getNetworkSuggestions().get(0);
        assertEquals("HomeNet", suggestion.getSsid());
        assertEquals("secret123", suggestion.getPassphrase());
    }

    /**
     * The network suggestion is read back from the application context's WifiManager, the one the
     * connect button adds it to.
     */
    WifiManager wifiManager() {
        return (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Test
    public void openWifiConnectsWithoutPassphrase() {
        // With an open network and an empty password, the suggestion has no passphrase at all, but
        // the same success toast still shows.
        Barcode barcode = barcode(Barcode.WIFI, "WIFI:S:Cafe;T:nopass;P:;;");
        barcode.wifi = new Barcode.WiFi("Cafe", "", Barcode.WiFi.OPEN);
        scan(barcode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(R.id.scan_action_wifi_connect);
        assertEquals("PSK network added", ShadowToast.getTextOfLatestToast());
        WifiNetworkSuggestion suggestion = wifiManager().getNetworkSuggestions().get(0);
        assertEquals("Cafe", suggestion.getSsid());
        assertNull(suggestion.getPassphrase());
    }

    @Test
    public void vcard() {
        // The note comes only from the raw vCard's NOTE line, since the ContactInfo built below
        // has no note field.
        Barcode barcode = barcode(Barcode.CONTACT_INFO, "BEGIN:VCARD\nN:Lee;Ann\nNOTE:Met at expo\nEND:VCARD");
        barcode.contactInfo = new Barcode.ContactInfo(new Barcode.PersonName("Ann Lee", null, null, "Ann", "M", "Lee", null),
                "Acme", "Engineer",
                new Barcode.Phone[]{new Barcode.Phone(Barcode.Phone.MOBILE, "555-0100"), new Barcode.Phone(Barcode.Phone.WORK, "555-0101")},
                new Barcode.Email[]{new Barcode.Email(Barcode.Email.WORK, "ann@example.com", null, null)},
                new String[]{"https://ann.example"},
                new Barcode.Address[]{new Barcode.Address(Barcode.Address.HOME, new String[]{"1 Main St"})});
        scan(barcode);
        assertEquals("Ann Lee", text(R.id.textVuVcardFullName));
        assertEquals("555-0100", text(R.id.textVuVcardCell));
        assertEquals("555-0101", text(R.id.textVuVcardWorkPhone));
        assertEquals("ann@example.com", text(R.id.textVuVcardEmail));
        assertEquals("1 Main St", text(R.id.textVuVcardHomeAddress));
        assertEquals("Acme", text(R.id.textVuVcardOrgName));
        assertEquals("Engineer", text(R.id.textVuVcardJobTitle));
        assertEquals("https://ann.example", text(R.id.textVuVcardWebsite));
        assertEquals("Met at expo", text(R.id.textVuVcardNote));

        // The work number goes to the PHONE extra and the mobile number to SECONDARY_PHONE, the
        // reverse of their order in the phones array.
        Intent add = click(R.id.scan_action_Vcard_addContact);
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        assertEquals("Ann Lee", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555-0101", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("555-0100", add.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        assertEquals("1 Main St", add.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        // Work comes before the mobile line here as well. Each section ends with a blank line,
        // except Organization, which runs on into Website and Note.
        String card = "Personal info:\nFirst name: Ann\nMiddle name: M\nLast name: Lee\nFull name: Ann Lee\n\n"
                + "Contact info:\nWork: 555-0101\nMoblie: 555-0100\nE-mail: ann@example.com\n\n"
                + "Address:\nHome: 1 Main St\n\nOrganization:\nName: Acme\nJob title: Engineer\n"
                + "Website: https://ann.example\nNote: Met at expo\n";
        assertSharesAndCopies(R.id.scan_action_Vcard_share, R.id.scan_action_Vcard_shareImage, R.id.scan_action_Vcard_copyclipboard, card);
    }

    @Test
    public void vcardWithoutMiddleNameOrganizationOrTitle() {
        // With no middle name, organization, title, phones, emails or addresses, the Middle name
        // line is dropped, but the Contact info, Address and Organization headings are still
        // written with empty bodies.
        Barcode barcode = barcode(Barcode.CONTACT_INFO, "BEGIN:VCARD\nN:Lee;Ann\nEND:VCARD");
        barcode.contactInfo = new Barcode.ContactInfo(new Barcode.PersonName("Ann Lee", null, null, "Ann", null, "Lee", null),
                null, null, null, null, null, null);
        scan(barcode);
        assertEquals("Ann", text(R.id.textVuVcardFirstName));
        String card = "Personal info:\nFirst name: Ann\nLast name: Lee\nFull name: Ann Lee\n\nContact info:\n\n"
                + "Address:\n\nOrganization:\n";
        assertShares(R.id.scan_action_Vcard_share, card);
    }

    @Test
    public void email() {
        Barcode barcode = barcode(Barcode.EMAIL, "MATMSG:TO:bob@example.com;SUB:Hi;BODY:See you;;");
        barcode.email = new Barcode.Email(Barcode.Email.WORK, "bob@example.com", "Hi", "See you");
        scan(barcode);
        assertEquals("bob@example.com", text(R.id.textVuEmailRecipient));
        assertEquals("Hi", text(R.id.textVuEmailSubject));
        assertEquals("See you", text(R.id.textVuEmailBody));
        // The clicked intent wraps the real send intent in EXTRA_INTENT. That SENDTO mailto URI
        // carries the recipient and body as to and body query parameters.
        Intent send = click(R.id.scan_action_email_send_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto", send.getData().getScheme());
        assertEquals("bob@example.com", send.getData().getQueryParameter("to"));
        assertEquals("See you", send.getData().getQueryParameter("body"));
        String text = "Recipient: bob@example.com\nSubject: Hi\nBody: See you\n";
        assertSharesAndCopies(R.id.scan_action_email_share, R.id.scan_action_email_shareImage, R.id.scan_action_email_copyclipboard, text);
    }

    @Test
    public void emailWithoutSubjectHidesThatRow() {
        // An empty subject removes both the subject row and the Subject line from the share text.
        // The body row stays visible.
        Barcode barcode = barcode(Barcode.EMAIL, "mailto:bob@example.com");
        barcode.email = new Barcode.Email(Barcode.Email.WORK, "bob@example.com", "", "See you");
        scan(barcode);
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutEmail_subject).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutEmail_body).getVisibility());
        assertShares(R.id.scan_action_email_share, "Recipient: bob@example.com\nBody: See you\n");
    }

    @Test
    public void emailWithoutAddressSharesAndCopiesTheRest() {
        // A null address and a null body both drop out of the text, so share and copy each give
        // just the subject line.
        Barcode barcode = barcode(Barcode.EMAIL, "MATMSG:SUB:Hi;;");
        barcode.email = new Barcode.Email(Barcode.Email.WORK, null, "Hi", null);
        scan(barcode);
        assertShares(R.id.scan_action_email_share, "Subject: Hi\n");
        assertCopies(R.id.scan_action_email_copyclipboard, "Subject: Hi\n");
    }

    @Test
    public void text() {
        scan(barcode(Barcode.TEXT, "hello"));
        assertEquals("hello", text(R.id.textVuTextData));
        // The search URL is built by putting the scanned text into the q parameter.
        assertEquals("https://www.google.com/search?q=hello", click(R.id.scan_action_text_web_search).getDataString());
        assertShares(R.id.scan_action_text_share, "hello");
        assertCopies(R.id.scan_action_text_copyclipboard, "hello");

        // Going back leaves the result screen, so the next scan opens a new one.
        activity.onBackPressed();
        scan(barcode(Barcode.TEXT, "fish & chips #2"));
        // Reading q back unchanged shows that & and # were encoded, so they neither split the
        // query nor start a fragment.
        assertEquals("fish & chips #2", click(R.id.scan_action_text_web_search).getData().getQueryParameter("q"));
    }

    @Test
    public void phone() {
        Barcode barcode = barcode(Barcode.PHONE, "tel:+15550100");
        barcode.phone = new Barcode.Phone(Barcode.Phone.MOBILE, "+15550100");
        scan(barcode);
        assertEquals("+15550100", text(R.id.textVuPhoneNumber));
        Intent dial = click(R.id.scan_action_phone_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());
        // Add contact puts the scanned number into the PHONE extra of a contacts insert intent.
        assertEquals("+15550100", click(R.id.scan_action_phone_add_contact).getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertShares(R.id.scan_action_phone_share, "Phone No.: +15550100");
        assertSharesScreenshot(R.id.scan_action_phone_shareImage);
        // a device below API 30 gets the provider's content URI too
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so it is set to 29 only around this one check and restored in
        // finally, even when the assertion fails, so later steps and tests do not see API 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            assertSharesScreenshot(R.id.scan_action_phone_shareImage);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertCopies(R.id.scan_action_phone_copyclipboard, "+15550100");
    }

    @Test
    public void geoLocation() {
        Barcode barcode = barcode(Barcode.GEO, "geo:40.5,-3.2?q=Home");
        barcode.geoPoint = new Barcode.GeoPoint(40.5, -3.2);
        scan(barcode);
        assertEquals("40.5", text(R.id.textVuGeoLocationLatitude));
        assertEquals("-3.2", text(R.id.textVuGeoLocationLongitude));
        assertEquals("Home", text(R.id.textVuGeoLocationLocation));
        Intent map = click(R.id.scan_action_geo_location_show_map);
        assertEquals("com.google.android.apps.maps", map.getPackage());
        // The map intent is tied to the maps package. The comma in the query is encoded as %2C,
        // the query text sits in parentheses after the coordinates, and the zoom is 16.
        assertEquals("geo:40.5,-3.2?q=40.5%2C-3.2(Home)&z=16", map.getDataString());
        String text = "Latitude: 40.5\nLongitude: -3.2\nQuery: Home";
        assertSharesAndCopies(R.id.scan_action_geo_location_share, R.id.scan_action_geo_location_shareImage, R.id.scan_action_geo_location_copyclipboard, text);
    }

    @Test
    public void isbn() {
        scan(barcode(Barcode.ISBN, "9780306406157"));
        assertEquals("9780306406157", text(R.id.textVuIsbnNumber));
        // The ISBN search query is prefixed with isbn and a space, which shows as %20 in the URL.
        assertEquals("https://www.google.com/search?q=isbn%209780306406157", click(R.id.scan_action_isbn_web_search).getDataString());
        assertShares(R.id.scan_action_isbn_share, "ISBN: 9780306406157");
        assertSharesScreenshot(R.id.scan_action_isbn_shareImage);
        assertCopies(R.id.scan_action_isbn_copyclipboard, "9780306406157");
    }

    @Test
    public void product() {
        scan(barcode(Barcode.PRODUCT, "4006381333931"));
        assertEquals("4006381333931", text(R.id.textVuProductId));
        assertEquals("https://www.google.com/search?q=product%204006381333931", click(R.id.scan_action_product_web_search).getDataString());
        assertShares(R.id.scan_action_product_share, "Product: 4006381333931");
        assertSharesScreenshot(R.id.scan_action_product_shareImage);
        assertCopies(R.id.scan_action_product_copyclipboard, "4006381333931");
        assertOnlyNoAdsInMenu();
    }

    /**
     * Only the start hour varies. The start is March 5 2025 at startHour:05 and the end is fixed
     * at March 6 2025 16:30, both not UTC.
     */
    static Barcode calendar(int startHour) {
        Barcode barcode = barcode(Barcode.CALENDAR_EVENT, "BEGIN:VEVENT\nSUMMARY:Launch\nEND:VEVENT");
        barcode.calendarEvent = new Barcode.CalendarEvent("Launch", "Team", "Hall", null, null,
                new Barcode.CalendarDateTime(2025, 3, 5, startHour, 5, 0, false, null),
                new Barcode.CalendarDateTime(2025, 3, 6, 16, 30, 0, false, null));
        return barcode;
    }

    @Test
    public void calendarEvent() {
        scan(calendar(14));
        assertEquals("Launch", text(R.id.textVuCalendarSummary));
        assertEquals("March 5, 2025", text(R.id.textVuCalendarStartDate));
        assertEquals("March 6, 2025", text(R.id.textVuCalendarEndDate));
        // Times are shown in 12-hour form with two-digit hours, so hour 14 shows as 02:05 PM.
        assertEquals("02:05 PM", text(R.id.textVuCalendarStartTime));
        assertEquals("04:30 PM", text(R.id.textVuCalendarEndTime));
        assertEquals("No", text(R.id.textVuCalendarIsUtc));
        // A normal start hour hides the all-day row.
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutCalendar_AllDay).getVisibility());
        Intent add = click(R.id.scan_action_calendar_add_event);
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, add.getData());
        assertEquals("Launch", add.getStringExtra(CalendarContract.Events.TITLE));
        // From 14:05 on March 5 to 16:30 on March 6 is 26 h 25 min: (26 × 60 + 25) = 1585 minutes
        // × 60,000 = 95,100,000 ms between the begin and end extras.
        assertEquals(((24 + 2) * 60 + 25) * 60_000L,
                add.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        String text = "Summary: Launch\nDescription: Team\nLocation: Hall\nStart date: March 5, 2025\nEnd date: March 6, 2025\n"
                + "Start time: 02:05 PM\nEnd time: 04:30 PM\nUTC: No\n";
        assertSharesAndCopies(R.id.scan_action_calendar_share, R.id.scan_action_calendar_shareImage, R.id.scan_action_calendar_copyclipboard, text);

        // the same screen's view made again, as when it comes back from the back stack
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and reattaching the screen fragment destroys and rebuilds its view, and the
        // share text must come out the same as on first creation.
        Fragment screen = fragments.findFragmentById(R.id.fragment_container);
        fragments.beginTransaction().detach(screen).commitNow();
        fragments.beginTransaction().attach(screen).commitNow();
        assertShares(R.id.scan_action_calendar_share, text);
    }

    @Test
    public void calendarEventStartingAtHourMinusOneIsAllDay() {
        // A start hour of -1 marks the event as all day: the all-day row reads Yes, the start-time
        // and UTC rows are hidden, and the insert intent sets EXTRA_EVENT_ALL_DAY.
        scan(calendar(-1));
        assertEquals("Yes", text(R.id.textVuCalendarIsAllDay));
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutCalendar_start_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutCalendar_utc).getVisibility());
        assertTrue(click(R.id.scan_action_calendar_add_event).getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
    }

    @Test
    public void sms() {
        Barcode barcode = barcode(Barcode.SMS, "SMSTO:+15550100:See you");
        barcode.sms = new Barcode.Sms("See you", "+15550100");
        scan(barcode);
        assertEquals("+15550100", text(R.id.textVuSmsNumber));
        assertEquals("See you", text(R.id.textVuSmsBody));
        Intent send = click(R.id.scan_action_sms_send_sms);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        // The number goes into an smsto URI, and the message goes into the sms_body extra.
        assertEquals("smsto:+15550100", send.getDataString());
        assertEquals("See you", send.getStringExtra("sms_body"));
        String text = "Recipient: +15550100\nMessage: See you";
        assertSharesAndCopies(R.id.scan_action_sms_share, R.id.scan_action_sms_shareImage, R.id.scan_action_sms_copyclipboard, text);
        assertOnlyNoAdsInMenu();
    }

    @Test
    public void otherShowsAndSharesTheRawValue() {
        // Format 0 is none of the formats the other tests use, so the scan opens the fallback
        // screen, which shows the raw value and shares it prefixed with Result.
        scan(barcode(0, "XYZ-123"));
        assertEquals("XYZ-123", text(R.id.textVuOtherData));
        assertShares(R.id.scan_action_other_share, "Result: XYZ-123");
    }
}
