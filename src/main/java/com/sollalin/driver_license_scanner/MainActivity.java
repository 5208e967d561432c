/*
 * Runs the app's main screen: a camera preview whose frames go to a barcode detector set to all
 * formats, a result screen stacked over the preview for each scan, and a history list drawn from a
 * local database. The processor takes the first barcode of a detection, raises the shared
 * Const.IS_FRAGMENT_SHOWING flag and posts showResult to the main thread. showResult records the
 * scan, may start an interstitial ad, then puts the matching result fragment on the back stack.
 * The back-stack listener lowers the flag when the stack empties, which lets scanning resume.
 * Const.mydb is opened in onCreate, and every later history call needs it.
 */
package com.sollalin.driver_license_scanner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branerio.materialbarcodescanner.AdsUtils;
import com.branerio.materialbarcodescanner.AlertDialogUtils;
import com.branerio.materialbarcodescanner.FacebookAdUtils;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.firebase.FirebaseApp;
import com.sollalin.driver_license_scanner.Fragments_UI.CalendarScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.DrivingLicenseScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.EmailScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.GeoLocationScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.IsbnScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.OtherScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.PhoneScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.ProductScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.SmsScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.TextScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.UrlScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.VcardScanFragment;
import com.sollalin.driver_license_scanner.Fragments_UI.WifiScanFragment;
import com.sollalin.driver_license_scanner.Model.SqliteBarcodeHistory;
import com.sollalin.driver_license_scanner.Utils.BarCodeUtils;
import com.sollalin.driver_license_scanner.Utils.BarcodeAdapter;
import com.sollalin.driver_license_scanner.Utils.Const;
import com.sollalin.driver_license_scanner.Utils.RemoteConfigAppUpdateDialogUtils;
import com.sollalin.driver_license_scanner.Utils.Utils;
import com.sollalin.driver_license_scanner.Utils.UtilsNoAds;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The launcher: a camera preview that feeds the barcode detector, the result screen of each scan
 * on top of it, and the history list.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Only has to match the code checked in onRequestPermissionsResult; it fits in the lower 16
     * bits that FragmentActivity allows for request codes.
     */
    static final int REQUEST_CAMERA_CODE = 2323;

    SurfaceView cameraView;
    /**
     * Built once in onCreate around the detector, started by startCamera and stopped when the
     * preview surface is destroyed.
     */
    CameraSource cameraSource;
    /**
     * The detector hands each detection to this processor, on the detector's own thread.
     */
    final Detector.Processor<Barcode> barcodeProcessor = new Detector.Processor<Barcode>() {
        @Override
        public void release() {
        }

        // Runs for every processed frame, so most calls end at the early return.
        @Override
        public void receiveDetections(Detector.Detections<Barcode> detections) {
            SparseArray<Barcode> barcodes = detections.getDetectedItems();
            // Only the first barcode counts, and none while a result is showing.
            if (barcodes.size() == 0 || Const.IS_FRAGMENT_SHOWING)
                return;
            // Set here on the detector thread, before the post, so frames that arrive before the
            // fragment is committed are dropped; without this, a barcode held in view would queue
            // one result screen per frame.
            Const.IS_FRAGMENT_SHOWING = true;
            // Index 0 of the SparseArray is the entry with the smallest key, and any other
            // barcodes in the same frame are ignored.
            final Barcode barcode = barcodes.valueAt(0);
            // Fragment transactions and view changes have to run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showResult(barcode);
                }
            });
        }
    };
    /**
     * Hidden while scanning or viewing a result; only the history menu item shows it.
     */
    RecyclerView recyclerViewHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Firebase has to be initialised before the remote-config call below uses it.
        FirebaseApp.initializeApp(this);
        new RemoteConfigAppUpdateDialogUtils().remoteConfigDriver(this);
        // The ad-network choice goes into the library's Const, where showResult later reads it.
        com.branerio.materialbarcodescanner.Const.CAN_SHOW_FB_ADS = Utils.showFBAds(this);

        // Const.mydb is static, so the history helpers, the adapter code and the tests all share
        // this one handle.
        Const.mydb = openOrCreateDatabase("barcodehistory", MODE_PRIVATE, null);
        // The table has to exist before the trim below and before any scan inserts into it.
        SqliteBarcodeHistory.createTable(this, Const.mydb);
        // Runs on every start; the tests show that a table holding AT_MAX_HISTORY_RECORDS + 1 rows
        // ends up with countOldRecordDel fewer rows after a restart.
        SqliteBarcodeHistory.deleteOldRecords(this, Const.mydb, Const.countOldRecordDel);

        recyclerViewHistory = findViewById(R.id.recyclerViewHistory);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));

        // With ALL_FORMATS, both 2D codes such as QR and PDF417 and 1D product codes are decoded.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        // The processor must be set before the camera source is started, or the detector would
        // have nowhere to send detections.
        barcodeDetector.setProcessor(barcodeProcessor);
        cameraSource = new CameraSource.Builder(this, barcodeDetector).setAutoFocusEnabled(true).build();
        cameraView = findViewById(R.id.cameraView);
        // The camera can only start once the surface exists, so it starts from surfaceCreated and
        // not from onCreate.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                startCamera();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // Stops the preview and detection along with the surface, for example when the
                // activity goes to the background.
                cameraSource.stop();
            }
        });
        // On a first run the surface may be created before the permission is granted; startCamera
        // then returns early, and onRequestPermissionsResult starts it later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);

        // Back from a result returns to scanning.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The result is true while any result fragment is stacked; popping the last entry
                // (count 1 to 0) reopens scanning.
                Const.IS_FRAGMENT_SHOWING = getSupportFragmentManager().getBackStackEntryCount() > 0;
            }
        });
    }

    /**
     * Called from surfaceCreated and from the permission result, and only the later of the two,
     * when both the surface and the permission are present, actually starts the camera.
     */
    void startCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            return;
        try {
            cameraSource.start(cameraView.getHolder());
        } catch (IOException e) {
            // A failed start is only logged, so the preview stays blank and no detections arrive.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled, and index 0 is the only permission
        // that was requested.
        if (requestCode == REQUEST_CAMERA_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startCamera();
    }

    /**
     * Stores the scan in history and opens the result screen for its content type.
     */
    void showResult(Barcode barcode) {
        // Static handoff: the result fragment reads the barcode from here, so it must be set
        // before the fragment is created.
        Const.carryBarcodeThatWillShowInResultFragment = barcode;
        SqliteBarcodeHistory.insertvalues(this, barcode, Const.mydb);
        // The event name is "scan_" followed by the name that BarCodeUtils gives to the symbology.
        Utils.fireBaseCustomAction("scan_" + BarCodeUtils.barCodeFormatChkABM(barcode.format), this);

        // Both conditions must hold; a limit of 0 skips every ad request, and the tests check
        // this.
        if (Const.IS_SHOWING_iNTERSTITIAL && com.branerio.materialbarcodescanner.Const.LIMIT_TO_SHOW_INSTERSTITAL_ADS > 0) {
            if (com.branerio.materialbarcodescanner.Const.CAN_SHOW_FB_ADS)
                FacebookAdUtils.interstitialAd(this, getString(R.string.fb_interstitial_all_id));
            else
                AdsUtils.interstitialAdCreate(this, this);
        }

        // Keeps an open history list from covering the result screen.
        recyclerViewHistory.setVisibility(View.GONE);
        // addToBackStack lets Back pop the result, and the listener in onCreate then lowers the
        // flag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, resultFragment(barcode.valueFormat))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Returns a new fragment for each call, keyed on the content type and not the symbology; for
     * example Barcode.DRIVER_LICENSE gives DrivingLicenseScanFragment, and any value not listed
     * falls to OtherScanFragment.
     */
    static Fragment resultFragment(int valueFormat) {
        switch (valueFormat) {
            case Barcode.CONTACT_INFO:
                return new VcardScanFragment();
            case Barcode.EMAIL:
                return new EmailScanFragment();
            case Barcode.ISBN:
                return new IsbnScanFragment();
            case Barcode.PHONE:
                return new PhoneScanFragment();
            case Barcode.PRODUCT:
                return new ProductScanFragment();
            case Barcode.SMS:
                return new SmsScanFragment();
            case Barcode.TEXT:
                return new TextScanFragment();
            case Barcode.URL:
                return new UrlScanFragment();
            case Barcode.WIFI:
                return new WifiScanFragment();
            case Barcode.GEO:
                return new GeoLocationScanFragment();
            case Barcode.CALENDAR_EVENT:
                return new CalendarScanFragment();
            case Barcode.DRIVER_LICENSE:
                return new DrivingLicenseScanFragment();
            default:
                return new OtherScanFragment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_history) {
            // selectvalues blocks until the list, newest first, is in Const.
            SqliteBarcodeHistory.selectvalues(this, Const.mydb);
            // A new adapter over the list that selectvalues just filled.
            recyclerViewHistory.setAdapter(new BarcodeAdapter(Const.barcodeHistoryObjArrayListHistory));
            recyclerViewHistory.setVisibility(View.VISIBLE);
        } else if (id == R.id.menu_delete_history) {
            SqliteBarcodeHistory.deleteAllHistory(Const.mydb);
            // A fresh empty list, so the adapter shows 0 rows at once, whatever the database
            // delete is still doing.
            Const.barcodeHistoryObjArrayListHistory = new ArrayList<>();
            recyclerViewHistory.setAdapter(new BarcodeAdapter(Const.barcodeHistoryObjArrayListHistory));
        } else if (id == R.id.menu_rate_us) {
            UtilsNoAds.rateUs(this);
        } else if (id == R.id.menu_qr_scanner_app) {
            UtilsNoAds.redirectToQRApp(this);
        } else if (id == R.id.menu_vcard_qr_generator) {
            AlertDialogUtils.redirectToProVcard(this);
        } else if (id == R.id.menu_whatsapp_status_app) {
            AlertDialogUtils.redirectToWhatappStatus(this);
        } else if (id == R.id.menu_NoAds) {
            UtilsNoAds.noAds(this);
        } else {
            // Unknown items go to the superclass; every handled item returns true below to mark it
            // consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open history list first; only a second Back pops a result or leaves the
        // activity.
        if (recyclerViewHistory.getVisibility() == View.VISIBLE)
            recyclerViewHistory.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }
}
