// Stand-in for Google Mobile Ads (no ad network here): initialisation does nothing;
// every ad request answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
