/*
 * Records door unlocks and reports them to the IoT hub, queuing those that cannot be sent yet.
 * Each unlock method fires a lock through the talkback control and stamps lock id 1 to 4. It then
 * passes the record to unlockDeal, which reports it at once when connected and the hub is
 * initialised, and otherwise marks it unreported and queues it; in both cases the record is saved.
 * init registers for EventBus events that set the connection flag. It also starts a 60-second poll
 * that rebuilds the queue from stored unreported records and sends them as one batch.
 */
package com.rensanex.t.is10.business.iot;

import com.google.gson.Gson;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.event.EventManage;
import com.rensanex.h.bc_iothub.event.bean.UnlockRecordParam;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.bean.UnlockRecordBean;
import com.rensanex.t.is10.database.record.UnlockRecordManager;
import com.rensanex.t.is10.util.StringUtil;
import com.rensanex.t.is10.util.time.TimeSettingPresenter;
import com.rensanex.vdp.mcu.talk.TalkBackcontrol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnlockBusiness implements IAttributeControl{
  private static final String TAG = "UnlockBusiness";

  private UnlockBusiness()
  {
  }
  private static class Holder {
    private static final UnlockBusiness INSTANCE = new UnlockBusiness();
  }

  public static UnlockBusiness getInstance() {
    return UnlockBusiness.Holder.INSTANCE;
  }

  /**
   * Set only by CUSTOM_WIFI_MANAGE_EVENT, and false until the first such event arrives.
   */
  private boolean isConnection;

  /**
   * Registration is guarded against repeats but autoCheck is not, so each call schedules another
   * poll.
   */
  public void init(){
    if(!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Preloads unreported records; the first poll runs with no delay and clears and rebuilds this
    // list anyway.
    List<UnlockRecordBean> beanList = UnlockRecordManager.getInstance().getAllList();
    if(!beanList.isEmpty()){
      for (UnlockRecordBean bean : beanList) {
        if(!bean.getIsReport()){
          reportList.add(bean);
        }
      }
    }

    autoCheck();
  }
  private Gson gson = new Gson();
  /**
   * Shared by unlock callers and the poll thread; the poll and unlockDeal lock on this list
   * itself.
   */
  List<UnlockRecordBean> reportList = new ArrayList<>();
  /**
   * 定时轮询未上报开锁记录的线程池
   */
  ScheduledExecutorService mScheduledExecutorService = new ScheduledThreadPoolExecutor(1);

  /**
   * 自动检测
   */
  private void autoCheck()
  {
    // With a fixed delay, each poll starts 60 seconds after the previous one finishes; the first
    // starts immediately.
    mScheduledExecutorService.scheduleWithFixedDelay(() -> {
      LogUtil.i(TAG, "UnlockBusiness: 开始轮询");
      List<UnlockRecordBean> beanList = UnlockRecordManager.getInstance().getAllList();
      // The queue is rebuilt from the database, not kept from memory, so a record that unlockDeal
      // queued and then saved is found on the next round.
      synchronized (reportList) {
        reportList.clear();
        if(!beanList.isEmpty()){
          for (UnlockRecordBean bean : beanList) {
            if(!bean.getIsReport()){
              reportList.add(bean);
            }
          }
        }
        checkUnlockRecord();
      }
    },0, 60, TimeUnit.SECONDS);
  }
  /**
   * Called only while holding the reportList lock. Each record is marked reported and updated in
   * the database before the batch is sent. A JSON round trip converts each record to
   * UnlockRecordParam, carrying over fields with matching names.
   */
  private void checkUnlockRecord() {
    if (isConnection && !reportList.isEmpty() && IotHelper.getInstance()
            .isInitDone()) {
      LogUtil.i(TAG, "UnlockBusiness 有历史未上报数据：" + reportList.size());
      List<UnlockRecordParam> list = new ArrayList<>();
      for (UnlockRecordBean bean : reportList) {
        bean.setIsReport(true);
        UnlockRecordManager.getInstance().update(bean);
        list.add(gson.fromJson(gson.toJson(bean), UnlockRecordParam.class));
      }
      // The whole batch goes out under one newly generated id rather than under each record's own
      // id.
      EventManage.reportUnlockRecord(list, StringUtil.getUUID32());
      reportList.clear();
      LogUtil.i(TAG, "UnlockBusiness 上报结束");
    } else {
      LogUtil.e(TAG, "initQueue: " + "isInitDone:" + IotHelper.getInstance().isInitDone());
    }
  }

  @Override
  public String read() {
    LogUtil.d(TAG, "read: ");
    // Always null, so this attribute offers no readable value.
    return null;
  }

  public void unlock(UnlockRecordBean bean){

    // Lock id 1; unlock2 to unlock4 follow the same pattern with ids 2 to 4.
    TalkBackcontrol.getInstance().unlock();
    bean.setLockId(1);
    unlockDeal(bean);
  }

  public void unlock2(UnlockRecordBean bean){

    TalkBackcontrol.getInstance().unlock2();
    bean.setLockId(2);
    unlockDeal(bean);
  }

  public void unlock3(UnlockRecordBean bean){

    TalkBackcontrol.getInstance().unlock3();
    bean.setLockId(3);
    unlockDeal(bean);
  }

  public void unlock4(UnlockRecordBean bean){

    TalkBackcontrol.getInstance().unlock4();
    bean.setLockId(4);
    unlockDeal(bean);
  }

  private void unlockDeal(UnlockRecordBean bean){
    TimeSettingPresenter presenter = new TimeSettingPresenter();
    // The unlock time is taken when the record is made, after the lock command was issued.
    bean.setUnlockTime(presenter.getTime());
    if (isConnection && IotHelper.getInstance()
        .isInitDone()) {
      // The same generated id serves as both the record id and the report id.
      String id = StringUtil.getUUID32();
      bean.setUnlockRecordId(id);
      bean.setIsReport(true);
      List<UnlockRecordParam> list = new ArrayList<>();
      list.add(gson.fromJson(gson.toJson(bean), UnlockRecordParam.class));
      EventManage.reportUnlockRecord(list, id);
      LogUtil.i(TAG, "unlock: 上报完成");
    } else {
      // An offline record gets no record id here; it is queued and stored as unreported, so a
      // later poll finds it.
      bean.setIsReport(false);
      synchronized (reportList) {
        reportList.add(bean);
      }
      LogUtil.i(TAG, "unlock" + bean.getLockId() + " unlock: 未上报，放入队列" + " , isInitDone"+IotHelper.getInstance()
              .isInitDone());
    }
    LogUtil.i(TAG, "unlock"+ bean.getLockId() + " UnlockRecordBean: " + bean);
    // Reached from both branches, so every unlock is stored.
    UnlockRecordManager.getInstance().saveOne(bean);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
  public void onEvent(EventBusBean bean) {
    switch (bean.getEvent()) {
      case "CUSTOM_WIFI_MANAGE_EVENT":
        // An arg1 of 1 means connected, and any other value clears the flag. Because the
        // subscription is sticky, the last such event posted before registration is delivered at
        // once.
        isConnection = bean.arg1 == 1;
        break;
      default:
        break;
    }
  }

  @Override
  public boolean write(String s) {
    // Always true, though nothing is written.
    return true;
  }
}
