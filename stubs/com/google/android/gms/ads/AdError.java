// Stand-in for the AdMob SDK's AdError: a code and a message.
package com.google.android.gms.ads;

public class AdError {
    protected final int code;
    protected final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
