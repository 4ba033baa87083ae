// Stand-in for the Google Cast framework: there is no receiver device here, so no session exists
// unless a test's own call connects the stand-in device (SessionManager.connectDevice). As the real
// framework does, it takes its options from the OptionsProvider that the manifest names.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CastContext {
    private static final String OPTIONS_PROVIDER_CLASS_NAME =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext instance;

    private final Context applicationContext;
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context applicationContext) {
        this.applicationContext = applicationContext;
        try {
            Bundle metaData = applicationContext.getPackageManager().getApplicationInfo(
                    applicationContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String providerName = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_CLASS_NAME);
            if (providerName == null) {
                throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_CLASS_NAME);
            }
            OptionsProvider provider =
                    (OptionsProvider) Class.forName(providerName).getDeclaredConstructor().newInstance();
            castOptions = provider.getCastOptions(applicationContext);
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // One per application, so each new application (each Robolectric test) starts with no session.
    public static synchronized CastContext getSharedInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new CastContext(applicationContext);
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    CastOptions getCastOptions() {
        return castOptions;
    }
}
