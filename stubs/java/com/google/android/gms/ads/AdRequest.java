// Stand-in for the Google Mobile Ads SDK's AdRequest, which is not served here; ad services are
// not rebuilt. A request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
