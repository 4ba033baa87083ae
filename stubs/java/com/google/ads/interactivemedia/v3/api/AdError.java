// Stand-in for an IMA ad error (no ad server here): ImaAdsLoader reports "no ads" with it.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
