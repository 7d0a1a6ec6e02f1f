package com.rensanex.t.is10.enmu;

/**
 * @Description： WEB界面参数字段
 */

public enum WebViewParams {
    /**
     * Field names are sent exactly as written. Most are upper case, but the last four are lower
     * case, so changing the case changes the key.
     */
    GUI("GUI"),                                 //国家地区设置
    THEME("THEME"),                             //主题样式
    STYLE("STYLE"),                             //按钮样式 所有元素： images, minimal
    PORTRAIT_VIEW("PORTRAITVIEW"),              //门户视图
    SHOW_IOT_CONNECTION("SHOWIOT"),             //显示IOT联网连接
    THERMOSTAT_STYLE("THERMOSTATSTYLE"),        //温控制器设置样式 所有元素： square, round, adaptive
    DEVICE_SIZE("DEVICESIZE"),                  //设备尺寸可调 所有元素：uniform,adaptive
    CLICK_TYPE("CLICKTYPE"),                    //点击类型 所有元素： button, switch
    HOTEL_MODE("HOTELMODE"),                    //酒店模式
    DEVICE_GROUP("DEVICEGROUP"),                //设备分组
    SHADOWS("SHADOWS"),                         //阴影
    EXPERT_GUI("expert_gui"),                   //专家GUI
    DEVICE_ORDER("device_order"),               //设备排序 所有元素 NULL,dominaplus_family,rooms
    DEVICE_DIVIDER("device_divider"),           //设备分割线
    LANGUAGE("lang");                           //语言




    /**
     * This holds the remote field name, not the field's value.
     */
    private String value;

    public String getValue() {
        return value;
    }

    // 构造函数，保存远程字段名
    WebViewParams(String value) {
        this.value = value;
    }


}
