package com.rensanex.general.lib_audio;

public final class R {
    /**
     * 默认构造方法，阻止该类的实例化
     */
    private R(){}

}
