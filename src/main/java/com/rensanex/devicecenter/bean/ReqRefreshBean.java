/*
 * Token refresh request body: the same product id, version and MAC as a login request plus a
 * refresh token, filled through setters or the nested Builder.
 */
package com.rensanex.devicecenter.bean;

public class ReqRefreshBean {

    private String productId;
    private String version;
    private String mac;
    /**
     * Null until set; nothing here requires it before the bean is built.
     */
    private String refreshToken;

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

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public static final class Builder {
        /**
         * One bean per builder, changed in place by each setter, so values set after build still
         * show up in the returned object.
         */
        private final ReqRefreshBean bean = new ReqRefreshBean();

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

        public Builder setRefreshToken(String refreshToken) {
            bean.refreshToken = refreshToken;
            return this;
        }

        /**
         * Returns the same instance every time, with no check that required fields were supplied.
         */
        public ReqRefreshBean build() {
            return bean;
        }
    }

    @Override
    public String toString() {
        return "ReqRefreshBean{productId=" + productId + ", version=" + version + ", mac=" + mac + ", refreshToken=" + refreshToken + "}";
    }
}
