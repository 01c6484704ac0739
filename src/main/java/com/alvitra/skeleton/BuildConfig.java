package com.alvitra.skeleton;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvitra.skeleton";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SIP_DOMAIN = "sip-service.example";
  public static final String SOCKET_DOMAIN = "api.sip-service.example";
}
