package com.rensanex.devicecenter.database;

import java.util.List;

public interface BaseDatabase<T> {
    interface OpFinishListener {
        void success();
        void fail(String msg);
    }

    /***
     * 获取所有记录
     */
    List<T> selectAll();

    /***
     * 获取某条记录
     *
     * @param id ID主键
     */
    T selectById(int id);

    /***
     * 插入多条记录
     *
     * @param dataList   被插入的记录列表
     * @param listener 动作执行回调
     */
    void insert(List<T> dataList, OpFinishListener listener);

    /***
     * 删除多条记录
     *
     * @param dataList 被删除的记录列表
     * @param listener 动作执行回调
     */
    void delete(List<T> dataList, OpFinishListener listener);

    /***
     * 更新数据
     *
     * @param data     被更新的记录
     * @param listener 动作执行回调
     */
    void update(T data, OpFinishListener listener);

    /***
     * 清空所有数据
     *
     * @param listener 动作执行回调
     */
    void deleteAll(OpFinishListener listener);
}
