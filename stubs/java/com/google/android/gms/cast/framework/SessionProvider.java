// Stand-in for a Google Cast session provider: here the stand-in device is the only one, so none is
// ever made.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
