// Stand-in for the Google Cast media client of the stand-in device: it plays nothing and keeps the
// last request it was given, for a test to read.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

public class RemoteMediaClient {
    private MediaLoadRequestData lastLoadRequest;

    public void load(MediaLoadRequestData loadRequest) {
        lastLoadRequest = loadRequest;
    }

    // Test hook: the request of the last load, or null.
    public MediaLoadRequestData getLastLoadRequest() {
        return lastLoadRequest;
    }
}
