// Stand-in for media3's IMA ads loader (media3-exoplayer-ima is not served, and there is no ad server
// here): a real media3 AdsLoader that finds no ads for any tag. When a media source starts it, the
// content plays with no ad groups, and the app's AdErrorListener, if any, hears "no ads" on the main
// looper.
package androidx.media3.exoplayer.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdErrorEvent.AdErrorListener adErrorListener;

    private ImaAdsLoader(AdErrorEvent.AdErrorListener adErrorListener) {
        this.adErrorListener = adErrorListener;
    }

    // No ad ever plays, so the player is not needed.
    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    // Media3 calls this on the main thread once the media source is prepared.
    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        if (adErrorListener != null) {
            mainHandler.post(() -> adErrorListener.onAdError(
                    new AdErrorEvent(new AdError("No ads for " + adTagDataSpec.uri))));
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex,
            int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex,
            int adIndexInAdGroup, IOException exception) {
    }

    public static final class Builder {
        private AdErrorEvent.AdErrorListener adErrorListener;

        public Builder(Context context) {
        }

        // No ad ever plays, so no ad event is ever sent.
        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(adErrorListener);
        }
    }
}
