/*
 * Tracks wrong password entries in a sliding 60-second window and escalates them. checkPwdError
 * records each failure and shows a plain error dialog. On the tenth failure in the window it
 * offers a factory reset instead. From the eleventh it locks the device behind a countdown dialog,
 * unless the lock switch setting is "0". The lock flag, remaining count, failure timestamps and
 * weak references to the dialog and its countdown TextView are shared by every method of the
 * single enum instance. checkLocked lets screens ask about the lock and re-shows the dialog with
 * the time left; either countdown ending clears the failures and unlocks.
 */
package com.rensanex.t.is10.business;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.dialog.TaskingDialogFragment;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.view.LongTextNoticeDialogFragment;
import com.rensanex.t.is10.view.ShowDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public enum PwdBusiness {

	INSTANCE;
	/** 密码错误锁机的单位时间为60s */
	private static final long LOCK_TIME_WINDOW = 60000;
	/** 最多只需要存储锁机所需的密码错误次数：在LOCK_TIME_WINDOW时间内连续输错11次就锁机 */
	private static final int MAX_ERROR_COUNT = 11;
	/** 第10次密码错误时提示恢复出厂设置 */
	private static final int MAX_RESET_COUNT = 10;
	// 定时器的名称
	private static final String TIMER_PSW_ERROR_LOCK = "TIMER_PSW_ERROR_LOCK";
	/** 连续密码错误是否已锁机 */
	public boolean isPwdErrorLocked;
	/** 剩余时间倒计时 */
	private int mCountDown;
	/** 锁机Dialog中显示倒计时的TextView */
	private WeakReference<TextView> tvContentRef;
	/** 锁机时的Fragment */
	private WeakReference<TaskingDialogFragment> taskingDialogFragmentRef;
	
	/**
	 * Failure times in milliseconds in insertion order, so index 0 is the oldest and the last
	 * entry the newest.
	 */
	private List<Long> errorTimes = new ArrayList<>();


	public static PwdBusiness getInstance() {
		return INSTANCE;
	}

	public boolean checkLocked(BaseNoModelFragment<?> baseNoModelFragment) {
		// 确保使用提供的Fragment的Activity
		return checkLocked(baseNoModelFragment.getActivity());
	}

	/**
	 * Returns true whenever the lock flag is set, even when the old dialog has already been
	 * collected and nothing is re-shown; the activity must be an AppCompatActivity because of the
	 * cast below.
	 */
	public boolean checkLocked(Activity activity) {
		// 如果没有被锁机，就返回false
		if (!isPwdErrorLocked) {
			return false;
		} else {
			// 如果已经被锁机且锁机的Dialog仍被引用，就停止旧的定时器，以剩余的倒计时重新展示锁机的Dialog
			TaskingDialogFragment oldDialogFragment = getTaskingDialogFragment();
			if (oldDialogFragment != null) {
				ExTimerManage.destoryExTimer(TIMER_PSW_ERROR_LOCK);
				if (oldDialogFragment.getDialog() != null) {
					oldDialogFragment.dismissAllowingStateLoss();
				}
				final int finalCountDown = mCountDown;
				// 展示锁机的Dialog
				TaskingDialogFragment taskingDialogFragment = TaskingDialogFragment
						.newInstance(activity.getResources().getString(R.string.password_lock), "")
						.setOnCountDownListener((dialogFragment, textView) -> {// 更新tvContentRef，同时启动一个新的定时器
							// 更新tvContentRef
							tvContentRef = new WeakReference<>(textView);
							ExTimerManage.registerExTimer(TIMER_PSW_ERROR_LOCK, finalCountDown, 0, 1000, (timerName, time) -> {
								// 更新锁机Dialog的倒计时
								final int finalMCountDown = mCountDown = finalCountDown - time;
								// The text is set on the UI thread, and the weak reference may
								// already be cleared, hence the null check.
								activity.runOnUiThread(() -> {
									TextView tvCountDown = getTextView();
									if(tvCountDown != null) {
										tvCountDown.setText(finalMCountDown + "");
									}
								});
								if (mCountDown == 0) {
									handleCountdownFinish(dialogFragment);
								}
							});
						}).setDialogCancelable(true);
				taskingDialogFragment.showDialog(((AppCompatActivity) activity).getSupportFragmentManager());
				// Only a weak reference is kept, so the dialog can be collected when its screen
				// goes away; a later checkLocked then returns true without re-showing it.
				taskingDialogFragmentRef = new WeakReference<>(taskingDialogFragment);
			}
			return true;
		}
	}

	/**
	 * Ends a resumed lock with the same cleanup as the end of showTime, setting the stored
	 * countdown back to 61, the starting value used by showTime.
	 */
	private void handleCountdownFinish(TaskingDialogFragment dialogFragment) {
		resetErrorCount();// 重置密码错误次数
		if (dialogFragment != null && dialogFragment.getDialog() != null) {
			dialogFragment.dismissAllowingStateLoss();// 取消锁机Dialog
		}
		MyActivityManager.setScreenSaverFlag(true);// 恢复屏保
		isPwdErrorLocked = false;// 恢复密码锁机状态
		mCountDown = 61;// 恢复默认倒计时
		clearReferences();// 清理弱引用，避免内存泄漏
	}

	public void checkPwdError(BaseNoModelFragment<?> baseNoModelFragment) {
		checkPwdError((BaseNoModelActivity) baseNoModelFragment.getActivity());
	}

	public void checkPwdError(BaseNoModelActivity<?> baseNoModelActivity) {
		long currentTime = System.currentTimeMillis();

		// 记录当前错误时间
		errorTimes.add(currentTime);

		// 清理超过时间窗口的记录
		cleanupOldErrorRecords(currentTime);

		// Sizes are read after old records are dropped, so they count failures in the last 60
		// seconds including this one: 10 offers a factory reset, 11 or more takes the lock path.
		if (errorTimes.size() < MAX_ERROR_COUNT) {
			// 如果没有连续输错达到MAX_ERROR_COUNT次
			// 第MAX_RESET_COUNT次密码错误时，提示是否恢复出厂设置
			if (errorTimes.size() == MAX_RESET_COUNT) {
				final LongTextNoticeDialogFragment longTextNoticeDialogFragment = LongTextNoticeDialogFragment.newInstance(baseNoModelActivity.getString(R.string.forgot_password_reset_tips), baseNoModelActivity.getString(R.string.recover));
				longTextNoticeDialogFragment.setCancelable(false);
				longTextNoticeDialogFragment.setOnClickListener(isOkButton -> {
					if (isOkButton) {
						// 如果用户确定，就恢复出厂设置
						baseNoModelActivity.showDialogNoTimeCancelable(R.string.recoverying);
						SettingBusiness.getInstance().restoreFactory();
					}
				}).showDialog(baseNoModelActivity.getSupportFragmentManager());
			} else {
				// 展示密码错误的Dialog提醒
				ShowDialogFragment.newInstance(baseNoModelActivity.getResources().getString(R.string.pw_error), 2).showDialog(baseNoModelActivity.getSupportFragmentManager());
			}
		} else {
			// 如果连续输错达到MAX_ERROR_COUNT次，判断是否在指定时间窗口内
			if (shouldLock()) {
				// 判断"密码错误锁屏功能"是否关闭，关闭时只提示密码错误
				if (SettingBusiness.getInstance().readSettingItem("psw_error_error_lock_switch").equals("0")) {
					// 展示密码错误的Dialog提醒
					ShowDialogFragment.newInstance(baseNoModelActivity.getResources().getString(R.string.pw_error), 2).showDialog(baseNoModelActivity.getSupportFragmentManager());
				} else {
					// When the switch is anything but "0", the flag is set first, so checkLocked
					// already reports the lock while the dialog is being shown; the screen saver
					// flag stays off until the countdown ends.
					isPwdErrorLocked = true;// 标记密码锁机
					MyActivityManager.setScreenSaverFlag(false);// 取消屏保
					// 锁机倒计时Dialog
					TaskingDialogFragment taskingDialogFragment = TaskingDialogFragment
							.newInstance(baseNoModelActivity.getResources().getString(R.string.password_lock), "")
							.setOnCountDownListener((dialogFragment, textView) -> {
								tvContentRef = new WeakReference<>(textView);
								showTime(dialogFragment, baseNoModelActivity);
							}).setDialogCancelable(true);
					taskingDialogFragment.showDialog(baseNoModelActivity.getSupportFragmentManager());
					taskingDialogFragmentRef = new WeakReference<>(taskingDialogFragment);
				}
			} else {
				// With the clock moving forward this is reached only when the oldest kept failure
				// is exactly LOCK_TIME_WINDOW older than this one, since older ones were removed
				// above; trimming lets the next failure start below MAX_ERROR_COUNT.
				cleanupForNextWindow(currentTime);
			}
		}
	}

	/**
	 * 清理超过时间窗口的记录
	 *
	 * @param currentTime 当前时间
	 */
	private void cleanupOldErrorRecords(long currentTime) {
		Iterator<Long> iterator = errorTimes.iterator();
		while (iterator.hasNext()) {
			long recorded = iterator.next();
			// A record exactly 60000 ms old is kept and only strictly older ones go: at time
			// 100000 a record at 40000 stays and one at 39999 is removed.
			if (currentTime - recorded > LOCK_TIME_WINDOW) {
				iterator.remove();
			}
		}
	}

	/**
	 * 判断是否应该锁机
	 * @return 是否应该锁机
	 */
	private boolean shouldLock() {
		// 判断是否在LOCK_TIME_WINDOW时间内记录达到了MAX_ERROR_COUNT次
		if (errorTimes.size() < MAX_ERROR_COUNT) {
			return false;
		}
		long firstTime = errorTimes.get(0);
		long lastTime = errorTimes.get(errorTimes.size() - 1);

		// 如果最后一次错误时间与第一次错误时间之差小于LOCK_TIME_WINDOW，则应该锁机
		return lastTime - firstTime < LOCK_TIME_WINDOW;
	}

	/**
	 * 为下一个时间窗口做准备，清理记录
	 *
	 * @param currentTime 当前时间
	 */
	private void cleanupForNextWindow(long currentTime) {
		// 移除所有超过当前时间窗口的记录
		Iterator<Long> iterator = errorTimes.iterator();
		while (iterator.hasNext()) {
			long recorded = iterator.next();
			if (currentTime - recorded > LOCK_TIME_WINDOW) {
				iterator.remove();
			} else {
				break; // 剩余记录都在时间窗口内
			}
		}

		// 如果记录数仍然达到MAX_ERROR_COUNT，移除最旧的记录
		while (errorTimes.size() >= MAX_ERROR_COUNT) {
			// Drops oldest entries until at most MAX_ERROR_COUNT - 1, that is 10, remain.
			errorTimes.remove(0);
		}
	}

	/**
	 * Runs the first lock countdown from 61: each tick sets mCountDown to 61 minus the timer's
	 * value, so the display runs down to 0, and when the value reaches 61 the lock is lifted and
	 * all state reset.
	 */
	private void showTime(TaskingDialogFragment taskingDialogFragment, Activity activity) {
		final int finalCountDown = 61;
		ExTimerManage.registerExTimer(TIMER_PSW_ERROR_LOCK, finalCountDown, 0, 1000, (s, i) -> {
			final int finalMCountDown = mCountDown = finalCountDown - i;
			activity.runOnUiThread(() -> {
				TextView tvCountDown = getTextView();
				if(tvCountDown != null) {
					tvCountDown.setText(finalMCountDown + "");
				}
			});
			// 倒计时结束后取消锁机Dialog，恢复屏保和密码错误次数
			if (i == finalCountDown) {
				resetErrorCount();// 重置密码错误次数
				if (taskingDialogFragment != null && taskingDialogFragment.getDialog() != null && taskingDialogFragment.getDialog().isShowing()) {
					taskingDialogFragment.dismissAllowingStateLoss();// 取消锁机Dialog
				}
				MyActivityManager.setScreenSaverFlag(true);// 恢复屏保
				isPwdErrorLocked = false;// 恢复密码锁机状态
				mCountDown = finalCountDown;// 恢复倒计时初始值
				clearReferences();
			}
		});
	}


	/**
	 * Clears only the failure history; the lock flag, countdown and dialog are left as they are.
	 */
	public void resetErrorCount() {
		errorTimes.clear();
	}


	private TextView getTextView() {
		if (tvContentRef != null) {
			return tvContentRef.get();
		}
		return null;
	}

	private TaskingDialogFragment getTaskingDialogFragment() {
		if (taskingDialogFragmentRef != null) {
			return taskingDialogFragmentRef.get();
		}
		return null;
	}

	/**
	 * Each reference is checked for null first, so calling this again after a reset only destroys
	 * the timer by name.
	 */
	private void clearReferences() {
		// 清理TextView的弱引用
		if (tvContentRef != null) {
			tvContentRef.clear();
			tvContentRef = null;
		}

		// 清理TaskingDialogFragment的弱引用
		if (taskingDialogFragmentRef != null) {
			TaskingDialogFragment dialogFragment = taskingDialogFragmentRef.get();
			if (dialogFragment != null) {
				// 确保Dialog被关闭
				if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
					dialogFragment.dismissAllowingStateLoss();
				}
			}
			taskingDialogFragmentRef.clear();
			taskingDialogFragmentRef = null;
		}

		// 停止倒计时定时器
		ExTimerManage.destoryExTimer(TIMER_PSW_ERROR_LOCK);
	}
}
