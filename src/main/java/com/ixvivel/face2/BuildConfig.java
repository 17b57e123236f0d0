package com.ixvivel.face2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.palmmob.facer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aliChina";
  public static final int VERSION_CODE = 214;
  public static final String VERSION_NAME = "2.1.4";
  // Field from product flavor: ali
  public static final String FLAVOR_channel = "ali";
  // Field from product flavor: china
  public static final String FLAVOR_nation = "china";
}
