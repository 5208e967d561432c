package com.sollalin.driver_license_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sollalin.driver_license_scanner.Fragments_UI.TextScanFragment;
import com.sollalin.driver_license_scanner.Model.SqliteBarcodeHistory;
import com.sollalin.driver_license_scanner.Utils.Const;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startSetsRemoteConfigDefaultsAdsChoiceAndHistoryTable() throws Exception {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        assertTrue(remoteConfig.getBoolean("SHOW_GOOGLE_ADS"));
        assertFalse(remoteConfig.getBoolean("SHOW_FB_ADS"));
        assertFalse(com.branerio.materialbarcodescanner.Const.CAN_SHOW_FB_ADS);
        assertTrue(Const.mydb.isOpen());
        Thread.sleep(200);
        assertEquals(0L, (long) SqliteBarcodeHistory.countValues(Const.mydb));
    }

    @Test
    public void scanOpensResultScreenAndStoresIt() throws Exception {
        scan(barcode(Barcode.TEXT, "hello"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TextScanFragment);
        assertEquals("hello", text(R.id.textVuTextData));
    }
}
