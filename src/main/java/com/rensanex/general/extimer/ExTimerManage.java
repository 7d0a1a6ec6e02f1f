/*
 * Keeps a process-wide, name-keyed list of ExTimer objects, with static operations to register,
 * start, stop, restart, re-time, re-life, destroy and query them by name. Each operation locks the
 * shared list, so calls from different threads are serialised, and each returns an int code: 0
 * success, -1 duplicate name, -2 unknown name, -3 invalid arguments. Registration wraps the
 * caller's TimerRun in an ExTimerCallback whose exit hook removes the timer from the list, so
 * destroying a timer also unregisters it. The singleton instance only serves the module
 * description accessors.
 */
package com.rensanex.general.extimer;

import com.rensanex.general.logutil.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExTimerManage extends ExTimerModuleBase
{
    /**
     * Shared by all callers and used as the lock object; names in it are unique because
     * registration rejects a name that is already present.
     */
    private               static    List<ExTimer>    timers                  = new ArrayList<>();
    private               static    ExTimerManage    instance                = null;

    //配置项:模块名称，格式"ModelName",此项不可修改
    private final  String    moduleName       = "ExTimerManage Module";
    private final  String    moduleVersion    = "ExTimerManage Module_V1.01_20181119";
    private final  String    moduleDescribe   = " ";
    private final  String    moduleReleaseLog = "V1.01: 初版；";
    private final  String    moduleDependencies = "1.LogUtil_V1.01_20181114.aar";

    @Override
    public        void    enableModuleDebug(boolean enable){ }
    @Override
    public        String  getModuleName()         { return moduleName          ;}
    @Override
    public        String  getModuleVersion()      { return moduleVersion;       }
    @Override
    public        String  getModuleDescribe()     { return moduleDescribe;      }
    @Override
    public        String  getModuleReleaseLog()   { return moduleReleaseLog;    }
    @Override
    public        String  getMoudleDependencies() { return moduleDependencies; }

    public ExTimerManage()
    {
    }

    public static ExTimerManage getInstance()
    {
        // Holding the class lock makes the null check and the creation atomic, so concurrent first
        // calls still get a single instance.
        synchronized (ExTimerManage.class)
        {
            if (instance == null)
            {
                instance = new ExTimerManage();
            }
        }
        return instance;
    }

    /**
     * 查找匹配的定时器，匹配名称。
     * @param name String 定时器名称。
     * @return ExTimer 返回找到的匹配名字的定时器。
     */
    public static ExTimer exTimers_find(String name)
    {
        // Linear scan with equals, so a null name matches nothing and yields null; callers already
        // holding this lock re-enter it without blocking.
        synchronized (timers)
        {
            for (int i = 0; i < timers.size(); i++)
            {
                ExTimer timer = timers.get(i);
                if (timer.getName().equals(name))
                {
                    return timer;
                }
            }
            return null;
        }
    }

    /**
     * 移除定时器，根据名字移除定时器。
     * @param name String 定时器名字。
     */
    private static void removeExTimer(String name)
    {
        synchronized (timers)
        {
            ExTimer timer;
            // Reached from onExit, which may run while destoryExTimer already holds this lock on
            // the same thread; Java monitors are reentrant, so this does not deadlock.
            timer = exTimers_find(name);

            if (timer != null)
            {
                timers.remove(timer);
            }
        }
    }

    /**
     * Caller-side tick handler that gets the timer's name and the count passed to onTick.
     */
    public interface TimerRun
    {
        public void run(String name, int count);
    }

    /**
     * 注册定时器。
     * @param name String 定时器名称。
     * @param life int 定时器生命周期。
     * @param delay int 定时器延迟开始时间。
     * @param period int 定时器轮询间隔。
     * @param callback TimerRun 定时器轮询函数回调。
     * @return int 返回值为0表示注册成功，-1表示名称已存在，-3表示参数无效。
     */
    public static int registerExTimer(String name, int life, int delay, int period, final TimerRun callback)
    {
        synchronized (timers)
        {
            ExTimer timer;

            // Life and delay may be zero, but period must be positive because Timer rejects a
            // non-positive period; e.g. period 0 returns -3 before any Timer is created.
            if ((name == null) || (life < 0) || (delay < 0) || (period <= 0) || (callback == null))
            {
                return -3;
            }

            if (exTimers_find(name) != null)
            {
                return -1;
            }
            ExTimerCallback back = new ExTimerCallback()
            {
                @Override
                public void onTick(String name, int count)
                {
                    callback.run(name,count);
                }

                @Override
                public void onExit(String name)
                {
                    LogUtil.v("ExTimerManage","ExTimer " + name + " exit!");
                    removeExTimer(name);
                }
            };
            // The ExTimer constructor schedules at once, so the timer is already scheduled before
            // it is added to the list.
            timer = new ExTimer(name, life, delay, period, back);
            LogUtil.v("ExTimerManage","registerExTimer:" + name);
            timers.add(timer);
            return 0;
        }
    }

    /**
     * 启动定时器。
     * @param name String 定时器名字。
     * @return int 返回值为0表示启动成功。
     */
    public static int startExTimer(String name)
    {
        synchronized (timers)
        {
            ExTimer timer;
            if (name == null)
            {
                return -3;
            }
            timer = exTimers_find(name);
            if (timer == null)
            {
                return -2;
            }
            // start reschedules only a stopped timer; on a running timer it changes nothing and
            // still returns 0.
            timer.start();
            return 0;
        }
    }

    /**
     * 停止定时器。
     * @param name String 定时器名称。
     * @return int 返回值为0表示停止成功。
     */
    public static int stopExTimer(String name)
    {
        synchronized (timers)
        {
            ExTimer timer;
            if (name == null)
            {
                return -3;
            }
            timer = exTimers_find(name);
            if (timer == null)
            {
                return -2;
            }
            timer.stop();
            return 0;
        }
    }

    /**
     * 刷新定时器。
     * @param name String 定时器名字。
     * @return int 返回值为0表示刷新成功。
     */
    public static int refreshExTimer(String name)
    {
        synchronized (timers)
        {
            ExTimer timer;
            if (name == null)
            {
                return -3;
            }
            timer = exTimers_find(name);
            if (timer == null)
            {
                return -2;
            }
            // Unlike start, restart always cancels and reschedules, so the next tick comes one
            // full period from now.
            timer.restart();
            return 0;
        }
    }

    /**
     * 设定定时器轮询间隔。
     * @param name String 定时器名字。
     * @param period int 定时器轮询间隔。
     * @return int 返回值为0表示间隔设置成功。
     */
    public static int setExTimerPeriod(String name, int period)
    {
        synchronized (timers)
        {
            ExTimer timer;
            if ((name == null) || (period <= 0))
            {
                return -3;
            }
            timer = exTimers_find(name);
            if (timer == null)
            {
                return -2;
            }
            timer.setPeriod(period);
            return 0;
        }
    }

    /**
     * 设定定时器声明周期。
     * @param name String 定时器名字
     * @param life int 定时器生命周期。
     * @return int 定时器为0表示声明周期设定成功。
     */
    public static int setExTimerLife(String name, int life)
    {
        synchronized (timers)
        {
            ExTimer timer;
            // Here life must be at least 1, whereas registration also accepts 0.
            if ((name == null) || (life <= 0))
            {
                return -3;
            }
            timer = exTimers_find(name);
            if (timer == null)
            {
                return -2;
            }
            timer.setLife(life);
            return 0;
        }
    }

    /**
     * 销毁定时器。
     * @param name String 定时器名字。
     * @return int 返回值为0表示定时器销毁成功。
     */
    public static int destoryExTimer(String name)
    {
        // There is no null check here: a null name finds no timer and yields -2 rather than -3;
        // getExtimerLife behaves the same way.
        synchronized (timers)
        {
            ExTimer timer;
            timer = exTimers_find(name);
            if (timer == null)
            {
                return -2;
            }
            // destroy calls onExit, which removes the timer from the list while the same thread
            // still holds this lock.
            timer.destroy();
            return 0;
        }
    }

    /**
     * 获取定时器声明周期。
     * @param name String 定时器名字。
     * @return int 返回定时器声明周期。
     */
    public static int getExtimerLife(String name)
    {
        synchronized (timers)
        {
            ExTimer timer;
            timer = exTimers_find(name);
            if (timer == null)
            {
                return -2;
            }
            // The life is returned through the same int that carries the -2 not-found code.
            return timer.getLife();
        }
    }

}
