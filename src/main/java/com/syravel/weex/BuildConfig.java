package com.syravel.weex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syravel.weex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "2.0.2";
  public static final boolean ISDEBUG = false;
  public static final String BaseUrl = "https://shops.shopapp.example/business/";
  public static final String BaseWebUrl = "https://www.shopapp.example/";
}
