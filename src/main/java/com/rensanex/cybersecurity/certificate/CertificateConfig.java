/*
 * Holds an immutable subject description and validity policy for a self-signed certificate, and
 * can only be created through the nested Builder. The Builder starts from defaults and its setters
 * overwrite them. build then passes the builder to the private constructor, which copies each
 * value, normalizes the country code and rejects invalid day counts. toX500NameString turns the
 * subject fields into a distinguished-name string, while ip, warningDays and validityDays are read
 * by CyberSecurityCertificateUtil when it issues and renews certificates.
 */
package com.rensanex.cybersecurity.certificate;

import android.util.Log;

import java.util.Locale;

public class CertificateConfig {

    private static final String TAG = "CertificateConfig";

    // 默认证书主体信息
    private static final String DEFAULT_COMMON_NAME = "SecureApp";
    private static final String DEFAULT_ORG_UNIT = "Development";
    private static final String DEFAULT_ORG = "Company";
    private static final String DEFAULT_COUNTRY = "CN";

    /**
     * Final fields are set once in the constructor. locality, state and ip may stay null because
     * the builder gives them no default.
     */
    private final String commonName;
    private final String organizationalUnit;
    private final String organization;
    private final String locality;
    private final String state;
    private final String country;
    private final String ip;
    /**
     * Day counts are boxed Longs that the constructor's range check unboxes, so a null set through
     * the builder makes construction fail with NullPointerException.
     */
    private final Long warningDays;
    private final Long validityDays;

    /**
     * Copies every builder field, so later builder changes do not affect this object. Country
     * validation runs before the period check, so in strict mode an invalid country code is
     * reported first.
     */
    private CertificateConfig(Builder builder) throws IllegalArgumentException {
        this.commonName = builder.commonName;
        this.organizationalUnit = builder.organizationalUnit;
        this.organization = builder.organization;
        this.locality = builder.locality;
        this.state = builder.state;
        this.ip = builder.ip;
        this.warningDays = builder.warningDays;
        this.validityDays = builder.validityDays;
        this.country = validateCountryCode(builder.country, builder.strictValidation);

        //检查证书有效期是否小于一年
        if (validityDays<=0 || validityDays>365 || warningDays>=validityDays || warningDays<=0){
            // Accepted periods satisfy 0 < warningDays < validityDays <= 365. The defaults 30 and
            // 365 pass, while warningDays 365 with validityDays 365, or validityDays 400, throws.
            throw new IllegalArgumentException("无效的证书有效期设置");
        }
    }

    /**
     * 生成X500名称字符串
     */
    public String toX500NameString() {
        // CN, OU and O are always written, and a null value appears as the text null. With builder
        // defaults and no locality or state, the result is CN=SecureApp, OU=Development,
        // O=Company, C=CN.
        StringBuilder sb = new StringBuilder(String.format("CN=%s, OU=%s, O=%s",
                commonName, organizationalUnit, organization));
        // Locality and state are omitted entirely when null. When present, they keep the order L
        // then ST, before the final C.
        if (locality != null) {
            sb.append(", L=").append(locality);
        }
        if (state != null) {
            sb.append(", ST=").append(state);
        }
        sb.append(", C=").append(country);
        return sb.toString();
    }

    /**
     * 验证国家代码是否符合ISO标准
     */
    private String validateCountryCode(String countryCode, boolean strict) {
        // 检查国家代码是否为null或空
        if (countryCode == null || countryCode.isEmpty()) {
            // A null or empty code falls back to the default even in strict mode, so only a
            // non-empty unknown code can throw.
            Log.w(TAG, "使用默认国家代码: " + DEFAULT_COUNTRY);
            return DEFAULT_COUNTRY;
        }

        // 验证ISO 3166-1标准（两位字母代码）
        if (countryCode.length() == 2 && isValidCountryCode(countryCode)) {
            // Matching is case-insensitive, so lowercase input such as de is accepted and stored
            // as DE.
            return countryCode.toUpperCase(); // 返回大写形式
        }

        // 无效的代码处理
        String errorMessage = "无效的国家代码: " + countryCode + "，要求符合ISO 3166-1标准";

        // Codes of the wrong length, or two letters absent from the ISO list, end here. Strict
        // mode throws; otherwise the warning is logged and CN is used.
        if (strict) {
            throw new IllegalArgumentException(errorMessage);
        } else {
            Log.w(TAG, errorMessage);
            return DEFAULT_COUNTRY; // 默认返回中国
        }
    }

    /**
     * 检查国家代码是否在ISO 3166-1列表中
     */
    private boolean isValidCountryCode(String code) {
        // 获取所有国家代码
        String[] isoCountries = Locale.getISOCountries();

        // 检查代码是否在列表中
        for (String country : isoCountries) {
            // Linear scan over the array that Locale returns on each call; equalsIgnoreCase lets
            // the caller's casing differ from the list's.
            if (country.equalsIgnoreCase(code)) {
                return true;
            }
        }

        return false;
    }

    /* 所有字段的getter方法 */
    public String getCommonName() { return commonName; }
    public String getOrganizationalUnit() { return organizationalUnit; }
    public String getOrganization() { return organization; }
    public String getLocality() { return locality; }
    public String getState() { return state; }
    public String getCountry() { return country; }

    public String getIp() {
        return ip;
    }

    public Long getWarningDays() {
        return warningDays;
    }

    public Long getValidityDays() {
        return validityDays;
    }

    /**
     * Builder类 - 用于灵活构建证书配置
     */
    public static class Builder {
        /**
         * These defaults apply when a setter is not called: the default subject values, country
         * CN, strict validation on, 30 warning days and 365 validity days. ip has no default.
         */
        private String commonName = DEFAULT_COMMON_NAME;
        private String organizationalUnit = DEFAULT_ORG_UNIT;
        private String organization = DEFAULT_ORG;
        private String locality;
        private String state;
        private String country = DEFAULT_COUNTRY;
        private boolean strictValidation = true;
        private String ip;
        private Long warningDays = 30L;
        private Long validityDays = 365L;

        /**
         * 设置证书主体名称(Common Name)
         * @param commonName 应用名称
         */
        public Builder setCommonName(String commonName) {
            this.commonName = commonName;
            return this;
        }

        /**
         * 设置组织单位(Organizational Unit)
         * @param organizationalUnit 部门名称
         */
        public Builder setOrganizationalUnit(String organizationalUnit) {
            this.organizationalUnit = organizationalUnit;
            return this;
        }

        /**
         * 设置组织名称(Organization)
         * @param organization 公司名称
         */
        public Builder setOrganization(String organization) {
            this.organization = organization;
            return this;
        }

        /**
         * 设置地区/城市(Locality)
         * @param locality 城市名称
         */
        public Builder setLocality(String locality) {
            this.locality = locality;
            return this;
        }

        /**
         * 设置州/省(State)
         * @param state 省份名称
         */
        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        /**
         * 设置国家代码(Country)
         * @param country 两位字母ISO代码
         */
        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        /**
         * 设置严格国家代码验证模式
         * @param strictValidation true-抛出异常(默认), false-记录警告
         */
        public Builder setStrictValidation(boolean strictValidation) {
            this.strictValidation = strictValidation;
            return this;
        }

        /**
         * 构建证书配置
         * @throws IllegalArgumentException 在严格模式下遇到无效国家代码或有效期设置无效时抛出
         */
        public CertificateConfig build() throws IllegalArgumentException {
            // Each call creates a new config from the builder's current values, so the builder can
            // be adjusted and reused.
            return new CertificateConfig(this);
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        /**
         * Not checked here; the value is only compared against validityDays when build runs.
         */
        public Builder setWarningDays(Long warningDays) {
            this.warningDays = warningDays;
            return this;
        }

        public Builder setValidityDays(Long validityDays) {
            this.validityDays = validityDays;
            return this;
        }
    }
}
