package com.rensanex.general.lib_video;

public final class R {
    /**
     * 默认构造方法，阻止该类的实例化
     */
    private R(){}

}
