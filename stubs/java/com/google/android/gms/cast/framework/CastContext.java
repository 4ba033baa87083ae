// Stand-in for the Google Cast framework: there is no receiver device here, so no session exists
// unless a test's own call connects the stand-in device.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext instance;

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }
}
