// Stand-in for the AdMob SDK's AdRequest (no served package has the API the app calls): an empty request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
