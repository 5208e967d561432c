/*
 * Declares an empty activity subclass with no behavior beyond AppCompatActivity's.
 */
package com.sollalin.driver_license_scanner.Utils;

import androidx.appcompat.app.AppCompatActivity;

public class MoPubAdsUtils extends AppCompatActivity {

}
