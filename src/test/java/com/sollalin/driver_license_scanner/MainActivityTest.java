/*
 * Tests MainActivity as a user drives it: start-up defaults and history trimming, one result at a
 * time with Back returning to scanning, the history list and its deletion, store links with and
 * without a store, and the ad path each scan takes. History writes finish off the main thread, so
 * those checks poll with await. The ad test changes the static ad flags and budget between scans,
 * which holds only because AppTest resets the budget before each test.
 */
package com.sollalin.driver_license_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.branerio.materialbarcodescanner.AdsUtils;
import com.branerio.materialbarcodescanner.FacebookAdUtils;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sollalin.driver_license_scanner.Fragments_UI.TextScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.UrlScanFragment;
import com.sollalin.driver_license_scanner.Model.SqliteBarcodeHistory;
import com.sollalin.driver_license_scanner.Utils.Const;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivityTest extends AppTest {

    @Test
    public void startSetsRemoteConfigDefaultsAdsChoiceAndHistoryTable() throws Exception {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        assertTrue(remoteConfig.getBoolean("SHOW_GOOGLE_ADS"));
        assertFalse(remoteConfig.getBoolean("SHOW_FB_ADS"));
        assertEquals(activity.getString(R.string.interstitial_all_admob), remoteConfig.getString("ADMOB_INTERSTITIAL_ID"));
        // not installed from the Play Store, and SHOW_GOOGLE_ADS is on: AdMob
        assertFalse(com.branerio.materialbarcodescanner.Const.CAN_SHOW_FB_ADS);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Polled because start-up work on the history table may still be running.
        await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 0L);
    }

    @Test
    public void startTrimsTheOldestRecordsPastTheLimit() throws Exception {
        // Waits for start-up work on the table to finish before adding rows.
        await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 0L);
        // i runs from 0 to AT_MAX_HISTORY_RECORDS inclusive, one row past the limit.
        for (int i = 0; i <= Const.AT_MAX_HISTORY_RECORDS; i++)
            Const.mydb.execSQL("INSERT INTO barcodehistory (barcode) VALUES (?)", new Object[]{"{}"});
        // recreate runs onCreate again, which trims the table.
        controller.recreate();
        await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == Const.AT_MAX_HISTORY_RECORDS + 1L - Const.countOldRecordDel);
    }

    @Test
    public void scanOpensOneResultAtATimeAndBackReturnsToScanning() {
        scan(barcode(Barcode.TEXT, "hello"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TextScanFragment);
        assertEquals("hello", text(R.id.textVuTextData));

        // Dropped while the text result is showing: the shared barcode still holds the first scan.
        scan(barcode(Barcode.URL, "https://example.com"));
        assertEquals("hello", Const.carryBarcodeThatWillShowInResultFragment.rawValue);

        // Popping the stack lowers the flag, so the next scan is accepted.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        Barcode url = barcode(Barcode.URL, "https://example.com");
        // This scan carries a parsed url, which the dropped URL scan did not.
        url.url = new Barcode.UrlBookmark("", "https://example.com");
        scan(url);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UrlScanFragment);
    }

    @Test
    public void historyListsScansNewestFirstAndDeleteEmptiesIt() throws Exception {
        scan(barcode(Barcode.TEXT, "first"));
        await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 1L);
        // Back pops the text result, so the product scan is accepted.
        activity.onBackPressed();
        scan(barcode(Barcode.PRODUCT, "4006381333931"));
        await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 2L);

        menu(R.id.menu_history);
        RecyclerView list = activity.findViewById(R.id.recyclerViewHistory);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 holds the later scan, so the list is ordered newest first.
        ViewGroup newest = (ViewGroup) list.getLayoutManager().findViewByPosition(0);
        assertEquals("Product", text(newest, R.id.title));
        assertEquals("4006381333931", text(newest, R.id.genre));
        ImageView icon = newest.findViewById(R.id.imageView);
        assertEquals(R.drawable.history_product, shadowOf(icon.getDrawable()).getCreatedFromResId());
        String month = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(new Date());
        // The stored date starts with a month number, and the list shows the full English month
        // name instead.
        assertTrue(text(newest, R.id.year).startsWith(month + " "));
        assertEquals("first", text((ViewGroup) list.getLayoutManager().findViewByPosition(1), R.id.genre));

        menu(R.id.menu_delete_history);
        // The adapter is empty at once, while the database delete is polled for below.
        assertEquals(0, list.getAdapter().getItemCount());
        await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 0L);
    }

    @Test
    public void storeLinksOpenTheMarketOrSayNoAppFound() {
        int[] items = {R.id.menu_rate_us, R.id.menu_qr_scanner_app, R.id.menu_vcard_qr_generator, R.id.menu_whatsapp_status_app, R.id.menu_NoAds};
        // Matched by index with items: rate us leads to this app's own package, and No Ads to the
        // Pro app.
        String[] packages = {activity.getPackageName(), com.branerio.materialbarcodescanner.Const.FLADO_QR_SCANNER,
                com.branerio.materialbarcodescanner.Const.VCARD_QR_GENERATE, com.branerio.materialbarcodescanner.Const.WHATAPP_STATUS_APP,
                com.branerio.materialbarcodescanner.Const.DRIVER_LICENSE_SCANNER_PRO};
        for (int item : items) {
            ShadowToast.reset();
            // With no store installed, each item starts nothing and shows a toast instead.
            assertNull(menu(item));
            assertEquals("no supported app found", ShadowToast.getTextOfLatestToast());
        }
        installStore();
        for (int i = 0; i < items.length; i++) {
            Intent intent = menu(items[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=" + packages[i], intent.getDataString());
        }
    }

    @Test
    public void interstitialAndBannerFollowTheAdChoiceAndBudget() throws Exception {
        // Static fields of the ad helpers, cleared so each step only sees its own request.
        AdsUtils.adRequest = null;
        FacebookAdUtils.interstitialAd = null;
        // CAN_SHOW_FB_ADS is false from start-up, so this scan takes the AdMob path.
        scan(barcode(Barcode.TEXT, "admob"));
        await(() -> AdsUtils.adRequest != null);
        assertNull(FacebookAdUtils.interstitialAd);
        // On the AdMob path no banner view is added to the container.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());

        activity.onBackPressed();
        AdsUtils.adRequest = null;
        // Changing the flag by hand switches the next scan to the Facebook path.
        com.branerio.materialbarcodescanner.Const.CAN_SHOW_FB_ADS = true;
        scan(barcode(Barcode.TEXT, "facebook"));
        assertNotNull(FacebookAdUtils.interstitialAd);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());

        activity.onBackPressed();
        FacebookAdUtils.interstitialAd = null;
        com.branerio.materialbarcodescanner.Const.CAN_SHOW_FB_ADS = false;
        // A budget of 0 makes showResult skip both networks.
        com.branerio.materialbarcodescanner.Const.LIMIT_TO_SHOW_INSTERSTITAL_ADS = 0;
        scan(barcode(Barcode.TEXT, "spent"));
        // Gives any background ad request time to appear before checking that there was none.
        Thread.sleep(200);
        idle();
        assertNull(AdsUtils.adRequest);
        assertNull(FacebookAdUtils.interstitialAd);
    }
}
