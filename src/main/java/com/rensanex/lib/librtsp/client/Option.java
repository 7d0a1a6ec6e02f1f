package com.rensanex.lib.librtsp.client;

/**
 * Keys for the option map handed to Client.init. Every value is a string, so numbers and on/off
 * flags are given as decimal text such as "1". RtspClient reads DEFAULT_WIDTH and DEFAULT_HEIGHT
 * itself and removes them from the map. Every other entry is passed to the native start call as
 * given.
 */
public class Option {
    /**
     * 设置 Rtsp 传输协议类型
     */
    public static final String RTSP_CONNECT_TYPE = "rtsp_transport";

    /**
     * tcp
     */
    public static final String RTSP_CONNECT_TYPE_TCP = "tcp";

    /**
     * udp
     */
    public static final String RTSP_CONNECT_TYPE_UDP = "udp";

    /**
     * udp 组播
     */
    public static final String RTSP_CONNECT_TYPE_UDP_MULTICAST = "udp_multicast";

    /**
     * 连接超时
     */
    public static final String RTSP_TIMEOUT = "timeout";

    /**
     * 通用 flag
     */
    public static final String FFLAGS = "fflags";

    /**
     * 通用 - 分析数据时长，调置数值越小，直播时效越好
     */
    public static final String ANALYZEDURATION = "analyzeduration";

    /**
     * 通用 - 设置格式-黑名单子    多个使用,号　　分割
     */
    public static final String FORMAT_BLACKLIST = "format_blacklist";

    /**
     * 通用 - 设置格式-白名单子    多个使用,号　　分割
     */
    public static final String FORMAT_WHITELIST = "format_whitelist";

    /**
     * 通用 - 协议白名单 : 多个使用,号　　分割
     */
    public static final String PROTOCOL_WHITELIST = "protocol_whitelist";

    /**
     * 通用 - 协议黑名单 : 多个使用,号　　分割
     */
    public static final String PROTOCOL_BLACKLIST = "protocol_blacklist";

    /**
     * 通用 - 设置http 代理
     */
    public static final String HTTP_PROXY = "http_proxy";

    /**
     * 通用 - 0为关闭，1为开启
     */
    public static final String SEEKABLE = "seekable";

    /**
     * socket 超时
     */
    public static final String STIMEOUT = "stimeout";

    /**
     * 通用 - 设置自定义http头
     */
    public static final String HEADERS = "headers";

    /**
     * 通用 - 设置user agent
     */
    public static final String USER_AGENT = "user_agent";

    /**
     * 通信 - 设置是否需要http链接的状态重连: 1 开启, 0 不开启
     */
    public static final String RECONNECT_STREAMED = "reconnect_streamed";

    /**
     * 通信 - 设置最大延迟
     */
    public static final String MAX_DELAY = "max_delay";


    /**
     * 通信 - 无限缓冲:  0 不开启，1 开启
     */
    public static final String INFBUF = "infbuf";

    /**
     * 通信 - 设置缓冲区大小
     */
    public static final String BUFFER_SIZE = "buffer_size";

    /**
     * 通用 - 探测数据大小
     */
    public static final String PROBESIZE = "probesize";

    /**
     * 设置 解码默认宽 有关于视频，默认宽
     */
    public static final String DEFAULT_WIDTH = "default_width";

    /**
     * 设置 解码默认高 有关于视频，默认高
     */
    public static final String DEFAULT_HEIGHT = "default_height";
}
