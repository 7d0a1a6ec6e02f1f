/*
 * Holds one camera entry as a Serializable value: a name, an RTSP URL, the ints local, build and
 * no, a destination address, and link and outdoor flags. equals and hashCode use the same eight
 * fields, so two beans with equal fields are equal and hash alike, and can be found in hash-based
 * collections.
 */
package com.rensanex.t.is10.ui.activity.ip.bean;

import java.io.Serializable;
import java.util.Objects;

public class CameraBean implements Serializable {
    private String name;
    private String rtspUrl;
    private int local;
    private String dest_addr;
    private boolean isLink;
    private boolean isOutdoor;
    private int build;
    private int no;


    /**
     * Identity is checked first, and any non-CameraBean, including null, is unequal because
     * instanceof fails on null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraBean)) {
            return false;
        }
        CameraBean cameraBean = (CameraBean) obj;
        // name, rtspUrl and dest_addr are compared null-safely, so either bean's strings may be
        // null.
        return getLocal() == cameraBean.getLocal() && isLink() == cameraBean.isLink() && isOutdoor() == cameraBean.isOutdoor()
                && getBuild() == ((CameraBean) obj).getBuild() && getNo() == cameraBean.getNo() && Objects.equals(getName(), cameraBean.getName())
                && Objects.equals(getRtspUrl(), cameraBean.getRtspUrl())
                && Objects.equals(getDest_addr(), cameraBean.getDest_addr());
    }

    /**
     * Uses exactly the fields that equals compares, which keeps the equals/hashCode contract.
     * Changing a field after the bean is put into a HashSet or used as a HashMap key changes its
     * hash, so the bean can no longer be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getName(), getRtspUrl(), getLocal(), getDest_addr(), isLink(), isOutdoor(), getBuild(),getNo());
    }

    public String getDest_addr() {
        return dest_addr;
    }

    public void setDest_addr(String dest_addr) {
        this.dest_addr = dest_addr;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    public boolean isOutdoor() {
        return isOutdoor;
    }

    public void setOutdoor(boolean outdoor) {
        isOutdoor = outdoor;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getLocal() {
        return local;
    }

    public void setLocal(int local) {
        this.local = local;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }

    public void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    /**
     * Every field is printed, and a null string appears as null inside the quotes, for example
     * name='null'.
     */
    @Override
    public String toString() {
        return "CameraBean{" +
                "name='" + name + '\'' +
                ", rtspUrl='" + rtspUrl + '\'' +
                ", local=" + local +
                ", dest_addr='" + dest_addr + '\'' +
                ", isLink=" + isLink +
                ", isOutdoor=" + isOutdoor +
                ", build=" + build +
                ", no=" + no +
                '}';
    }
}
