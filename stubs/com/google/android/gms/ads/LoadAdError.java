// Stand-in for the AdMob SDK's LoadAdError: the error a load answers with when no ad fills.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
