/*
 * Narrows the generic record store contract to LogData entries. Each method re-declares the
 * BaseDatabase one with LogData in place of the type parameter, and no operations are added, so
 * implementations follow the same listener-based completion for inserts, deletes and updates.
 */
package com.rensanex.devicecenter.database;

import com.rensanex.devicecenter.bean.LogData;

import java.util.List;

public interface ICustomLogDatabase extends BaseDatabase<LogData> {

    @Override
    List<LogData> selectAll();

    /***
     * 获取某条记录
     *
     * @param id ID主键
     */
    @Override
    LogData selectById(int id);

    @Override
    void insert(List<LogData> dataList, OpFinishListener listener);

    @Override
    void delete(List<LogData> dataList, OpFinishListener listener);

    @Override
    void update(LogData data, OpFinishListener listener);

    @Override
    void deleteAll(OpFinishListener listener);
}
