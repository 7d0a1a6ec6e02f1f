package vip.inode.demo.webrtc;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "vip.inode.demo.webrtc";
  public static final String BUILD_TYPE = "debug";
}
