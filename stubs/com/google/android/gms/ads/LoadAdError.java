// Stand-in for the AdMob SDK's LoadAdError: the error a load answers with when no ad fills.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** No ad network can be reached here, so every load ends with this error. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
