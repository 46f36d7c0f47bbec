package cn.garberio.screencast;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.garberio.screencast";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product_norecommended";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.0.2";
  // A setting points runs and tests at a local stand-in of the version server.
  public static final String BASE_SERVER_URL = System.getProperty("screencast.baseServerUrl", "https://casting-api.vendor.example/");
  public static final String TEST_NAME = "product-no-recommended";
}
