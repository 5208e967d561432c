/*
 * Provides toastLogTest, whose body is empty, so calling it does nothing.
 */
package com.branerio.materialbarcodescanner;

import android.content.Context;

public class Utils {
    public static void toastLogTest(Context context,String msg) {
    }

}
