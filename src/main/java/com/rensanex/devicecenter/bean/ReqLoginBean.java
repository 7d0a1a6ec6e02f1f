/*
 * Login request body with product id, version and MAC address, filled through setters or the
 * nested Builder.
 */
package com.rensanex.devicecenter.bean;

public class ReqLoginBean {

    private String productId;
    private String version;
    private String mac;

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

    public static final class Builder {
        /**
         * Each Builder owns one bean that every setter changes in place; build returns that same
         * instance.
         */
        private final ReqLoginBean bean = new ReqLoginBean();

        public Builder setProductId(String productId) {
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
         * No check that any field was set; unset fields come back null.
         */
        public ReqLoginBean build() {
            return bean;
        }
    }

    @Override
    public String toString() {
        return "ReqLoginBean{productId=" + productId + ", version=" + version + ", mac=" + mac + "}";
    }
}
