package com.pelreto.infiny;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean BANNER_ADS_ENABLED = true;
  public static final boolean INTERSTITIAL_AD_ENABLED = true;
  public static final boolean LITE = false;
  public static final String APPLICATION_ID = "com.pelreto.romantica.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "romanticaGooglePlay";
  public static final int VERSION_CODE = 3105;
  public static final String VERSION_NAME = "3.4.4";
  public static final String FLAVOR_storeTarget = "googlePlay";
  public static final String FLAVOR_version = "romantica";
}
