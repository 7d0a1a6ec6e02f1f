package com.rensanex.general.update;

/**
 * Told of a file task's start, progress (percent) and end.
 */
public interface IUpdateTaskCallBack {
    boolean taskStart(UpdateTaskBean taskBean);

    void taskFinish(UpdateTaskBean taskBean, boolean sts, String errInfo);

    void processUpdate(UpdateTaskBean taskBean, float process);
}
