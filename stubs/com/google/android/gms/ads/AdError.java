// Stand-in for the AdMob SDK's AdError: what a failed ad answers with.
package com.google.android.gms.ads;

public class AdError {
}
