package com.briverel.hydhome;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.briverel.hydhome";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "V1.7.8";
  public static final int VERSION_CODE = 20251222;
}
