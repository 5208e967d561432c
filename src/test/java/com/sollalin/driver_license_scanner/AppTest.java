/*
 * Base for the Robolectric tests. Each test starts MainActivity through its full launch lifecycle
 * and feeds barcodes straight into its barcodeProcessor, in place of camera frames. Static state
 * in the app's Const classes outlives a test, so start resets it and stop closes the shared
 * database. The helpers drain the main looper after each action, then return the next started
 * Intent or check shared and copied text, so tests read effects synchronously.
 */
package com.sollalin.driver_license_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.sollalin.driver_license_scanner.Utils.Const;
import com.sollalin.driver_license_scanner.Utils.UtilsBitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Starts MainActivity as the launcher does and hands barcodes to its detector's processor, the
 * way the camera would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // FileProvider keeps each authority's roots for the process; each test has new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of FileProvider, so it can only be reached through
        // reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A flag left true by an earlier test would make the processor drop every scan.
        Const.IS_FRAGMENT_SHOWING = false;
        Const.carryBarcodeThatWillShowInResultFragment = null;
        // Any value above 0 lets showResult take the interstitial path.
        com.branerio.materialbarcodescanner.Const.LIMIT_TO_SHOW_INSTERSTITAL_ADS = 3;
        // setup() runs create, start and resume, as a launcher start does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets the work that onCreate posted finish before any test body runs.
        idle();
        // the camera permission request
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void stop() {
        // Drives the activity through its teardown callbacks so the surface and camera are
        // released.
        controller.pause().stop().destroy();
        // The next test's onCreate opens the database again into this static field.
        Const.mydb.close();
    }

    /** Runs what is posted to the main thread, the result screens' short delays included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // idle runs only tasks that are due now; advancing the clock by 10 ms also runs the short
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * QR_CODE is only a default; tests that need another symbology set format themselves, and
     * display and raw values are the same.
     */
    static Barcode barcode(int valueFormat, String rawValue) {
        Barcode barcode = new Barcode();
        barcode.format = Barcode.QR_CODE;
        barcode.valueFormat = valueFormat;
        barcode.rawValue = rawValue;
        barcode.displayValue = rawValue;
        return barcode;
    }

    void scan(Barcode barcode) {
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        // true marks the detector as operational; the call runs on the test thread, just as on the
        // detector's thread, and the following idle runs the posted showResult.
        activity.barcodeProcessor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
        idle();
    }

    String text(int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for work that the app's code runs on threads of its own. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, so about 5 seconds, and drains the main looper
        // between polls.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    /** Lets a market: intent resolve, as when a store app is installed. */
    void installStore() {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        packageManager.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The category and scheme match the implicit view intents of the store links, so they
        // resolve to this fake store.
        filter.addDataScheme("market");
        packageManager.addIntentFilterForActivity(store, filter);
    }

    Intent menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
        // null when the click started no activity, for example when no app could handle the
        // intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    Intent click(int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    void assertShares(int id, String text) {
        Intent intent = click(id);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** UtilsBitmap writes the screen as a PNG and shares it through the app's FileProvider. */
    void assertSharesScreenshot(int id) {
        Intent chooser = click(id);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Fixed authority and path, so every screenshot share overwrites the same file.
        assertEquals("content://com.sollalin.driver_license_scanner.provider/temp/file.png", png.toString());
        assertTrue(UtilsBitmap.file.length() > 0);
    }

    void assertSharesAndCopies(int share, int shareImage, int copy, String text) {
        assertShares(share, text);
        assertSharesScreenshot(shareImage);
        assertCopies(copy, text);
    }

    /** A result screen's own menu takes the place of the main one: only "No Ads" is left. */
    void assertOnlyNoAdsInMenu() {
        Menu menu = new RoboMenu(activity);
        // Builds the options menu as the framework would, so that the result fragment's menu
        // changes are applied.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(1, menu.size());
        assertEquals(R.id.menu_NoAds, menu.getItem(0).getItemId());
    }

    void assertCopies(int id, String text) {
        click(id);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
