package vip.inode.demo.webrtc;

public final class R {
  private R() {}
}
