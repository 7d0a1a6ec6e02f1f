/*
 * Holds a list of devices placed on a drawing, each DeviceDrawBean carrying its uid, type, drawing
 * coordinates, area and display flags. Entries are mutable and filled mostly through setters,
 * since the constructor sets only name, image string and open state. Equality between entries uses
 * uid and device type, with empty strings matching each other, while the hash uses uid alone, so
 * equal entries always hash the same.
 */
package com.rensanex.t.is10.adapter.bean;

import com.rensanex.general.toolutil.StringUtil;

import java.util.List;

public class DeviceBean {

    private List<DeviceDrawBean> deviceList;

    public List<DeviceDrawBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceDrawBean> deviceList) {
        this.deviceList = deviceList;
    }

    public static class DeviceDrawBean {

        /**
         * 设备uid
         **/
        private String uid;
        /**
         * 设备类型
         **/
        private String deviceType;
        /**
         * 设备在图纸的x坐标
         **/
        private int x;
        /**
         * 设备在图纸的y坐标
         **/
        private int y;

        /**
         * Starts at -1 rather than 0, so a value never set through setArea can be told apart from
         * area 0.
         */
        private int area = -1;
        private boolean isUsed;
        private boolean isOpen;
        private String name;
        private String ImageRs;
        /**
         * Starts true, so a new entry counts as checked until setChecked(false) is called.
         */
        private boolean isChecked = true;

        /**
         * Leaves uid and deviceType null, so two freshly built entries compare equal under equals
         * until those fields are set.
         */
        public DeviceDrawBean(String name, String imageRs, boolean isOpen) {
            this.isOpen = isOpen;
            this.name = name;
            ImageRs = imageRs;
        }

        public boolean isUsed() {
            return isUsed;
        }

        public void setUsed(boolean used) {
            isUsed = used;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageRs() {
            return ImageRs;
        }

        public void setImageRs(String imageRs) {
            ImageRs = imageRs;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "DeviceListBean{" + "deviceType='" + deviceType + "'" + ",uid=" + uid + "'" + ", x=" + x + ", y=" + y + ", isUsed=" + isUsed + "'}";
        }


        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null) {
                return false;
            }
            if (!(other instanceof DeviceDrawBean)) {
                return false;
            }
            DeviceDrawBean o = (DeviceDrawBean) other;
            // Both uid and deviceType must match; coordinates, name and flags are ignored, so the
            // same device moved to new coordinates still compares equal.
            return equalsStr(uid, o.uid) && equalsStr(deviceType, o.deviceType);
        }

        /**
         * Returns true when StringUtil reports both strings empty; otherwise a must be non-empty
         * and equal to b, so ("", "a") gives false and ("a", "a") gives true.
         */
        private boolean equalsStr(String a, String b) {
            if (StringUtil.isEmpty(a) && StringUtil.isEmpty(b)) {
                return true;
            }
            return StringUtil.isNotEmpty(a) && a.equals(b);
        }

        @Override
        public int hashCode() {
            // Leaves deviceType out, which stays consistent with equals because equal entries
            // share a uid; a null uid contributes 0, giving 17 * 31 = 527, the same as an empty
            // uid, matching equalsStr treating them alike.
            int hashCode = 17;
            hashCode = 31 * hashCode + (uid == null ? 0 : uid.hashCode());
            return hashCode;

        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }
    }
}
