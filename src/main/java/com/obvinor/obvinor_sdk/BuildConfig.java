package com.obvinor.obvinor_sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.obvinor.obvinor_sdk";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use
   * LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.obvinor.obvinor_sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "5.7.3";

  //Build configuration
  public static final String BUILD_VERSION = "5.7.3_b95bd2464";

  //Custom values
  public static final Boolean FEATURE_PHONE_REGISTRATION_ENABLED = true;
}
