/*
 * Describes one timer: a name, start and end time strings, a type, an on/off flag, a list of
 * weekday codes and a list of lock numbers, plus day and timer-type constants. It implements
 * Parcelable so it can pass between Android components. writeToParcel writes the fields, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in the same order.
 * setFrequency stores a copy of its list, while the constructor and setLockNO keep the caller's
 * list.
 */
package com.rensanex.t.is10.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TimerManageBean implements Parcelable{


    /**
     * ONLY_ONE is -1, outside the 0 to 6 range of the day constants, so it cannot be mistaken for
     * a day.
     */
    public  static final int ONLY_ONE=-1;
    public  static final int SUNDAY=0;
    public  static final int MONDAY=1;
    public  static final int TUESDAY=2;
    public  static final int WEDNESDAY=3;
    public  static final int THURSDAY=4;
    public  static final int FRIDAY=5;
    public  static final int SATURDAY=6;

    public  static final int TIME_TYPE_CUSTOM=0;
    public  static final int TIME_TYPE_AUTO_UNLOCK=1;

    private Long  id;
    private String timerManagerName;//定时管理名称
    private String time;//时间
    private String timeEnd;//结束时间
    private int timeType;//定时类型  TIME_TYPE_CUSTOM/TIME_TYPE_AUTO_UNLOCK
    private boolean isOpen=false;
    private List<Integer> frequency;//星期频率
    private List<Integer> lockNO;//定时锁号

    public TimerManageBean() {
    }

    /**
     * The first byte tells whether an id follows: 0 means null and no long is read, and any other
     * value means a long comes next.
     */
    protected TimerManageBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        timerManagerName = in.readString();
        time = in.readString();
        isOpen = in.readByte() != 0;
        timeEnd = in.readString();
        timeType = in.readInt();
        // A list written as null comes back null, not empty; a non-null list is rebuilt as an
        // ArrayList using the Integer class loader.
        frequency = in.readArrayList(Integer.class.getClassLoader());
        lockNO = in.readArrayList(Integer.class.getClassLoader());
    }

    /**
     * Keeps both lists by reference, unlike setFrequency, so later changes to the caller's lists
     * show through this bean.
     */
    public TimerManageBean(Long id, String timerManagerName, String time, String timeEnd, int timeType, boolean isOpen, List<Integer> frequency, List<Integer> lockNO) {
        this.id = id;
        this.timerManagerName = timerManagerName;
        this.time = time;
        this.timeEnd = timeEnd;
        this.timeType = timeType;
        this.isOpen = isOpen;
        this.frequency = frequency;
        this.lockNO = lockNO;
    }

    public static final Creator<TimerManageBean> CREATOR = new Creator<TimerManageBean>() {
        @Override
        public TimerManageBean createFromParcel(Parcel in) {
            return new TimerManageBean(in);
        }

        @Override
        public TimerManageBean[] newArray(int size) {
            return new TimerManageBean[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTimerManagerName() {
        return timerManagerName;
    }

    public void setTimerManagerName(String timerManagerName) {
        this.timerManagerName = timerManagerName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }



    /**
     * Returns the stored list itself; after setFrequency it is the bean's own copy, and after the
     * constructor it is the caller's list.
     */
    public List<Integer> getFrequency() {
        return frequency;
    }

    /**
     * Copies into a new ArrayList, and null gives an empty list: setFrequency(null) makes
     * getFrequency return [], and changing a passed [1, 3] afterwards leaves the bean at [1, 3].
     */
    public void setFrequency(List<Integer> frequency) {
        List<Integer> copy=new ArrayList<>();
        if (frequency!=null)
            copy.addAll(frequency);
        this.frequency=copy;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id, timerManagerName, time, isOpen, timeEnd, timeType, frequency and lockNO go into the
        // parcel, in this order; any field added here must be read back at the same position.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(timerManagerName);
        dest.writeString(time);
        // Written as one byte, 1 or 0, which the != 0 test in the Parcel constructor reads back.
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeString(timeEnd);
        dest.writeInt(timeType);
        dest.writeList(frequency);
        dest.writeList(lockNO);
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public List<Integer> getLockNO() {
        return lockNO;
    }

    public void setLockNO(List<Integer> lockNO) {
        this.lockNO = lockNO;
    }

    @Override
    public String toString() {
        return "TimerManageBean{" +
                "id=" + id +
                ", timerManagerName='" + timerManagerName + '\'' +
                ", time='" + time + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", timeType=" + timeType +
                ", isOpen=" + isOpen +
                ", frequency=" + frequency +
                ", lockNO=" + lockNO +
                '}';
    }
}
