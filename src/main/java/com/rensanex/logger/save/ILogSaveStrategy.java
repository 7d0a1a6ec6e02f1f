package com.rensanex.logger.save;

/**
 * 日志存储策略
 */
public interface ILogSaveStrategy {

    /**
     * 保存日志
     */
    public void save(String log);

    /**
     * 获取文件存储的本地路径
     */
    public String getSavePath();

}
