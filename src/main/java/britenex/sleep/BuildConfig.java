package britenex.sleep;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "britenex.sleep";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yyb";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "1.3.6";
  // Fields from default config.
  public static final boolean FEATURE_FLAG = false;
}
