// Stand-in for Firebase Crashlytics (not served without a Firebase project): the members the app
// calls. Nothing is collected or sent.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(Boolean enabled) {
        collectionEnabled = Boolean.TRUE.equals(enabled);
    }
}
