// Stand-in for the Google Cast options: the receiver application id that the Cast button looks for.
package com.google.android.gms.cast.framework;

public class CastOptions {
    private final String receiverApplicationId;

    private CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static class Builder {
        private String receiverApplicationId;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
