// Stand-in for Google Mobile Ads (ad service), not the real library: a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
