// Stand-in for an IMA ad event and its listener. There is no ad server here, so no ad ever plays and
// no ad event is ever sent.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    enum AdEventType {
        STARTED,
        ALL_ADS_COMPLETED
    }
}
