// Stand-in for the Google Cast button factory: points the real mediarouter button at receivers of
// the app's receiver application id. No such device exists here, so none is ever offered.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        String receiverApplicationId =
                CastContext.getSharedInstance(context).getCastOptions().getReceiverApplicationId();
        mediaRouteButton.setRouteSelector(new MediaRouteSelector.Builder()
                .addControlCategory("com.google.android.gms.cast.CATEGORY_CAST/" + receiverApplicationId)
                .build());
    }
}
