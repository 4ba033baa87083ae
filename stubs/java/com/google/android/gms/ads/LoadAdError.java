// Stand-in for a Google Mobile Ads load error: what every ad request answers here ("no fill").
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
