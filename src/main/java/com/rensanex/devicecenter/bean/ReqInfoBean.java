/*
 * Request body carrying a product id, version, MAC address, zone id and an extras string. It can
 * be filled either through the setters or through the nested Builder, which writes the same
 * fields.
 */
package com.rensanex.devicecenter.bean;

public class ReqInfoBean {

    private String productId;
    private String version;
    private String mac;
    private int zoneId;
    private String extras;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    /**
     * Fills one ReqInfoBean created with the builder; build returns that instance, not a copy.
     */
    public static final class Builder {
        /**
         * Shared by all setters and returned by build, so reusing a builder after build changes
         * the bean already handed out.
         */
        private final ReqInfoBean bean = new ReqInfoBean();

        public Builder setProductId(String productId) {
            // Assigns the field directly rather than through the outer setter, so any logic later
            // added to setProductId is bypassed here.
            bean.productId = productId;
            return this;
        }

        public Builder setVersion(String version) {
            bean.version = version;
            return this;
        }

        public Builder setMac(String mac) {
            bean.mac = mac;
            return this;
        }

        /**
         * A zone id never set reads 0.
         */
        public Builder setZoneId(int zoneId) {
            bean.zoneId = zoneId;
            return this;
        }

        public Builder setExtras(String extras) {
            bean.extras = extras;
            return this;
        }

        public ReqInfoBean build() {
            return bean;
        }
    }

    @Override
    public String toString() {
        return "ReqInfoBean{productId=" + productId + ", version=" + version + ", mac=" + mac + ", zoneId=" + zoneId + ", extras=" + extras + "}";
    }
}
