// Stand-in for the Google Mobile Ads request: the stand-in network needs no targeting data.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
