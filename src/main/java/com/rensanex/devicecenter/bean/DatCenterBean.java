/*
 * Describes one data center: a code and name, an order number, and two address strings. All are
 * plain mutable fields.
 */
package com.rensanex.devicecenter.bean;

public class DatCenterBean {

    private String code;
    private String name;
    /**
     * A primitive int, so an unset order reads 0 and sorts alongside entries that are explicitly
     * 0.
     */
    private int order;
    private String bucketAddress;
    private String commonApiAddress;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getBucketAddress() {
        return bucketAddress;
    }

    public void setBucketAddress(String bucketAddress) {
        this.bucketAddress = bucketAddress;
    }

    public String getCommonApiAddress() {
        return commonApiAddress;
    }

    public void setCommonApiAddress(String commonApiAddress) {
        this.commonApiAddress = commonApiAddress;
    }

    @Override
    public String toString() {
        // Prints all five fields; unset strings appear as null.
        return "DatCenterBean{code=" + code + ", name=" + name + ", order=" + order + ", bucketAddress=" + bucketAddress + ", commonApiAddress=" + commonApiAddress + "}";
    }
}
