/*
 * Static helpers that act on data decoded from a scanned barcode: each one builds an implicit
 * intent (share text, web search, SMS, email, dial, map, calendar event or new contact) and
 * launches it with ContextCompat.startActivity. Every launch is wrapped in a catch that only
 * prints the stack trace, so a missing handler app leaves the user where they were. connectWifi is
 * the one helper that starts no activity: it talks to WifiManager directly and picks its method by
 * Android version. The class keeps no state between calls.
 */
package com.sollalin.driver_license_scanner.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.sollalin.driver_license_scanner.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShareIntents {


    public static void intentText(Context context, String text)
    {
        // ACTION_SEND with type text/plain lets the user pick any app that accepts plain text,
        // which receives the text in EXTRA_TEXT.
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try
        {
            ContextCompat.startActivity(context,intent ,null);

        }
        catch(Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();
        }
    }

    public static void intentWebSearch(Context context, String query)
    {
        // Uri.encode percent-encodes the query so spaces and symbols stay inside the q parameter;
        // for example "a b&c" becomes "a%20b%26c" rather than starting a second parameter at the
        // ampersand.
        Uri webpage = Uri.parse("https://www.google.com/search?q="+Uri.encode(query));
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        try
        {
            ContextCompat.startActivity(context,intent ,null);

        }
        catch(Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();
        }
    }

    public static void intentSms(Context context, Barcode.Sms sms)
    {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The number goes into the smsto: URI and the message into the sms_body extra, so the
        // messaging app opens a draft to that number with the body already filled in.
        intent.setData(Uri.parse("smsto:"+ sms.phoneNumber));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("sms_body",sms.message);
        try
        {
            ContextCompat.startActivity(context,intent ,null);

        }
        catch(Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();
        }
    }

    public static void intentEmail(Context context, Barcode.Email email)
    {

        // Address, subject and body are added as query parameters, and buildUpon encodes each
        // value so characters such as & or spaces in the body don't split the URI.
        Uri uri = Uri.parse("mailto:$EMAIL").buildUpon()
                .appendQueryParameter("to", email.address)
                .appendQueryParameter("subject", email.subject)
                .appendQueryParameter("body", email.body)
                .build();

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        try
        {

            // A chooser makes the user pick the email app each time instead of going straight to a
            // default handler.
            ContextCompat.startActivity(context,Intent.createChooser(emailIntent, "Select app"),null);
        }
        catch(Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();
        }

    }

    public static void intentInsertContactForEmail(Context context, String email)
    {
        // Opens the contacts app's insert screen with only the email filled in; nothing is saved
        // until the user confirms there.
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        try
        {
            ContextCompat.startActivity(context,intent,null);
        }
        catch (Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();

        }
    }

    public static void intentWebPageOpen(Context context, String url)
    {
        // The URI starts as a fallback so that, if parsing the given url throws, the view intent
        // still has a page to open while the user is shown an "invalid URL" toast.
        Uri webpage = Uri.parse("https://www.google.com");
        try
        {
            webpage = Uri.parse(url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid)+" URL", Toast.LENGTH_SHORT).show();

        }

        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        try {
            ContextCompat.startActivity(context,intent,null);

        }
        catch (Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();

        }
    }


    public static void intentCall(Context context, String phone)
    {
        //intent for open on call
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone ));
        // ACTION_DIAL only puts the number in the dialer and the user must press call, so this
        // needs no call permission.
        try {

            ContextCompat.startActivity(context,callIntent,null);
        }
        catch (Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();

        }

    }

    public static void intentInsertContactForPhoneOnly(Context context, String phone)
    {
        // Same insert screen as the email variant, filled with a single phone number and no type.
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        try
        {
            ContextCompat.startActivity(context,intent,null);
        }
        catch (Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();

        }
    }

    public static void connectWifi(Context context, String ssid, String sharePassword, String encryptionType)
    {


        // The toast comes before either branch, so the user gets feedback even though the later
        // steps report failure only by toast or log.
        Toast.makeText(context,context.getResources().getString(R.string.requesting_wifi_connect),Toast.LENGTH_LONG).show();

        // From Android 10 (Q) the network is offered as a suggestion, and older versions use the
        // WifiConfiguration path below. encryptionType is not read on this branch: any non-empty
        // password is set as a WPA2 passphrase.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {


            // A suggestion takes the SSID and passphrase as they are, with no quotes; an open
            // network, with no password, gets no passphrase.
            WifiNetworkSuggestion.Builder suggestionBuilder = new WifiNetworkSuggestion.Builder()
                    .setSsid(ssid);
            if (!sharePassword.equals(""))
                suggestionBuilder.setWpa2Passphrase(sharePassword);
            WifiNetworkSuggestion wifiNetworkSuggestion = suggestionBuilder.build();

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
            suggestionsList.add(wifiNetworkSuggestion);

            // addNetworkSuggestions returns a status code; only STATUS_NETWORK_SUGGESTIONS_SUCCESS
            // counts as added, and the raw code is logged in both cases.
            int status = wifiManager.addNetworkSuggestions(suggestionsList);
            if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS)
            {
                Toast.makeText(context,"PSK network added",Toast.LENGTH_LONG).show();
                Log.i("Taggg", "PSK network added: " + status);
            }
            else
            {

                Toast.makeText(context,"PSK network not added",Toast.LENGTH_LONG).show();
                Log.i("Taggg", "PSK network not added: " + status);
            }


        } else {
            // The older path runs on a new background thread so the WifiManager calls don't hold
            // up the caller; its outcome is never reported back, and an exception is only printed.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {


                        WifiConfiguration conf = new WifiConfiguration();
                        // WifiConfiguration takes plain-text SSIDs and keys wrapped in double
                        // quotes, so an ssid Home is stored as "Home" with the quote characters
                        // included.
                        conf.SSID = "\"" + ssid + "\"";

                        // encryptionType chooses the key setup: WEP stores the quoted password as
                        // key 0 with WEP40, WPA sets a quoted pre-shared key with WPA_PSK, OPEN
                        // allows no key management, and any other value sets the pre-shared key
                        // without choosing key management.
                        if (encryptionType.equals("WEP")) {
                            conf.wepKeys[0] = "\"" + sharePassword + "\"";
                            conf.wepTxKeyIndex = 0;
                            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);

                        } else if (encryptionType.equals("WPA")) {
                            conf.preSharedKey = "\"" + sharePassword + "\"";
                            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

                        } else if (encryptionType.equals("OPEN")) {
                            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        } else {
                            conf.preSharedKey = "\"" + sharePassword + "\"";
                        }

                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // Wi-Fi is switched on before the network is added; addNetwork returns the
                        // id that enableNetwork needs, and passing true asks the system to connect
                        // to that network.
                        wifiManager.setWifiEnabled(true);
                        int netId = wifiManager.addNetwork(conf);
                        wifiManager.enableNetwork(netId, true);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            thread.start();


        }



    }

    public static void intentGoogleMap(Context context, double lat, double lng, String label)
    {
        // Builds a geo: URI centred on the point with a q query of "lat,lng(label)" so the map
        // drops a pin named by the label; for 40.7, -74.0 and "Home" this gives
        // geo:40.7,-74.0?q=40.7%2C-74.0(Home)&z=16, where z=16 is the zoom level.
        String uriBegin = "geo:" + lat + "," + lng;
        String query = lat + "," + lng + "(" + label + ")";
        String encodedQuery = Uri.encode(query);
        String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";

        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits the intent to the Google Maps app, so without that app startActivity
        // throws and the catch below absorbs it.
        intent.setPackage("com.google.android.apps.maps");
        try
        {
            ContextCompat.startActivity(context,intent,null);
        }
        catch (Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();

        }

    }

    public static void intentCalendarEvent(Context context, String title, String description, String location, Barcode.CalendarDateTime calendarDateTimeStart, Barcode.CalendarDateTime calendarDateTimeEnd, Boolean isAllDay) {

        // Each CalendarDateTime becomes a "year/month/day hours:minutes:00" string that
        // SimpleDateFormat reads in the device's default time zone; month 3, day 7, hours 9,
        // minutes 5 give "/3/7 9:5:00", which the pattern still parses as 09:05 because parsing
        // doesn't need the padded widths.
        String startDate = calendarDateTimeStart.year + "/" + calendarDateTimeStart.month + "/" + calendarDateTimeStart.day + " " + calendarDateTimeStart.hours + ":" + calendarDateTimeStart.minutes + ":" + "00";

        String endDate = calendarDateTimeEnd.year + "/" + calendarDateTimeEnd.month + "/" + calendarDateTimeEnd.day + " " + calendarDateTimeEnd.hours + ":" + calendarDateTimeEnd.minutes + ":" + "00";

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");



        Date parsedDate = null;
        try {
            parsedDate = simpleDateFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getTime gives milliseconds since the epoch, the unit the calendar insert intent expects
        // for begin and end times; parsedDate is then reused for the end date.
        long startMillis = parsedDate.getTime();


        try {
            parsedDate = simpleDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long endMillis = parsedDate.getTime();

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
        // The all-day extra is added only when requested, so otherwise the calendar app uses its
        // own default.
        if (isAllDay)
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);


        try {
            ContextCompat.startActivity(context, intent, null);
        } catch (Exception ex) {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();
        }

    }

    public static void intentInsertContact(Context context, String name, String email, String mobilePhone, String workPhone, String homePhone, String otherPhone, String faxPhone, String company, String jobTitle, String address)
    {

        // Counts the non-blank numbers, because the insert screen has only three phone slots
        // (PHONE, SECONDARY_PHONE, TERTIARY_PHONE) and the count is capped at 3 below.
        int numberOfPhoneAvailable = 0;

        if (!mobilePhone.trim().equals("")) numberOfPhoneAvailable++;
        if (!workPhone.trim().equals("")) numberOfPhoneAvailable++;
        if (!homePhone.trim().equals("")) numberOfPhoneAvailable++;
        if (!otherPhone.trim().equals("")) numberOfPhoneAvailable++;
        if (!faxPhone.trim().equals("")) numberOfPhoneAvailable++;

        // trimmed copies only track which numbers are still to be added; the extras get the original values
        String mobilePhoneTrimmed = mobilePhone.trim();
        String workPhoneTrimmed = workPhone.trim();
        String homePhoneTrimmed = homePhone.trim();
        String otherPhoneTrimmed = otherPhone.trim();
        String faxPhoneTrimmed = faxPhone.trim();

        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);


        // phoneCap[i] and phoneType[i] are the number key and type key of the same slot, so the
        // two arrays must keep the same order.
        String[] phoneCap = {ContactsContract.Intents.Insert.PHONE,
                ContactsContract.Intents.Insert.SECONDARY_PHONE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE};

        String[] phoneType = {ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE};

        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);

        if (numberOfPhoneAvailable > 3) numberOfPhoneAvailable = 3;

        // Each pass puts into slot i the first number still pending in the order home, work, fax,
        // mobile, other, then blanks its trimmed copy so it isn't picked again. With mobile "555",
        // work blank, home "123", other blank and fax "999", the count is 3: slot 0 gets 123 as
        // home, slot 1 999 as work fax, and slot 2 555 as mobile. With four or five numbers, the
        // ones latest in that order are left out.
        for (int i = 0; i < numberOfPhoneAvailable; i++) {
            if (!homePhoneTrimmed.equals("")) {
                intent.putExtra(phoneCap[i], homePhone);
                intent.putExtra(phoneType[i], ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                homePhoneTrimmed = "";
            } else if (!workPhoneTrimmed.equals("")) {
                intent.putExtra(phoneCap[i], workPhone);
                intent.putExtra(phoneType[i], ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                workPhoneTrimmed = "";
            } else if (!faxPhoneTrimmed.equals("")) {
                intent.putExtra(phoneCap[i], faxPhone);
                intent.putExtra(phoneType[i], ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
                faxPhoneTrimmed = "";
            } else if (!mobilePhoneTrimmed.equals("")) {
                intent.putExtra(phoneCap[i], mobilePhone);
                intent.putExtra(phoneType[i], ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                mobilePhoneTrimmed = "";
            } else if (!otherPhoneTrimmed.equals("")) {
                intent.putExtra(phoneCap[i], otherPhone);
                intent.putExtra(phoneType[i], ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
                otherPhoneTrimmed = "";
            }

        }

        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        // The address is always tagged as a home postal address, whatever kind it is.
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
        try {
            ContextCompat.startActivity(context, intent, null);
        }
        catch (Exception ex)
        {
            //if any thing goes wrong for example no supporting app is available
            //you can just ignore
            ex.printStackTrace();

        }


    }
}
