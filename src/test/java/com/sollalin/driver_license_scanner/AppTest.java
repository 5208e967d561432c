package com.sollalin.driver_license_scanner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.TextView;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.sollalin.driver_license_scanner.Utils.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as the launcher does and hands barcodes to its detector's processor, the
 * way the camera would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        Const.IS_FRAGMENT_SHOWING = false;
        Const.carryBarcodeThatWillShowInResultFragment = null;
        com.branerio.materialbarcodescanner.Const.LIMIT_TO_SHOW_INSTERSTITAL_ADS = 3;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        Const.mydb.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        activity.barcodeProcessor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
        idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    Intent click(int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
