/*
 * Lets the user add IP camera entries, each a name plus an RTSP URL, either one at a time from two
 * text fields or in bulk from a JSON list read off the SD card. The result is saved through
 * CameraListUtils.saveRtspList and read back from Hawk under "RTSP_MONITOR_LIST". Both paths cap
 * the stored list at MAX_CAMERA_SIZE and refuse names that CameraListUtils reports as existing or
 * repeated. Every write happens inside the callback given to
 * SecurityPermissionChecker.checkAddIpCamPermissionAndExecute. An import goes to checkLocalExist
 * when nothing is stored and to checkLocalNotExist otherwise.
 */
package com.rensanex.t.is10.ui.activity.ip.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.base.logger.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentCameraAddBinding;
import com.rensanex.t.is10.security.SecurityPermissionChecker;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;
import com.rensanex.t.is10.util.CameraListUtils;
import com.rensanex.t.is10.util.JsonUtil;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.SDCardUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CameraAddFragment extends BaseNoModelFragment<FragmentCameraAddBinding> implements TextWatcher {
	
	private static final String TAG = "CameraAddFragment";
	
	private List<CameraBean> monitorList;
	/**
	 * Upper bound on stored cameras: a single add is refused at this size, and an import is cut
	 * down to fit it.
	 */
	private static final int MAX_CAMERA_SIZE = 64;
	
	@Override
    protected int getLayoutId() {// 绑定fragment的布局
		return R.layout.fragment_camera_add;
	}

	@Override
    protected void initView() {
		dataBinding.etCameraAddress.addTextChangedListener(this);
		dataBinding.etCameraName.addTextChangedListener(this);
		// While a field has focus, its hint is parked in the view tag and cleared, then restored
		// from the tag when focus leaves. The tag is only written on focus gain, so the restore
		// relies on an earlier gain having stored it.
		dataBinding.etCameraAddress.setOnFocusChangeListener((view, b) -> {

			if (b) {
				String hint = dataBinding.etCameraAddress.getHint().toString();
				dataBinding.etCameraAddress.setTag(hint);
				dataBinding.etCameraAddress.setHint("");
			} else {
				String tag = dataBinding.etCameraAddress.getTag().toString();
				dataBinding.etCameraAddress.setHint(tag);
			}
		});
		dataBinding.etCameraName.setOnFocusChangeListener((View view, boolean b) -> {

			if (b) {
				String hint = dataBinding.etCameraName.getHint().toString();
				dataBinding.etCameraName.setTag(hint);
				dataBinding.etCameraName.setHint("");
			} else {
				String tag = dataBinding.etCameraName.getTag().toString();
				dataBinding.etCameraName.setHint(tag);
			}
		});
		// 使用Hawk库从持久化存储中检索键为"RTSP_MONITOR_LIST"的RTSP监控列表
		monitorList = Hawk.get("RTSP_MONITOR_LIST", null);
		// A missing stored list becomes an empty one, so later size and name checks never see null
		// here.
		if (monitorList == null) {
			monitorList = new ArrayList<>();
		}
	}
	
	@Override
    protected void initData() {
		dataBinding.setModel(this);
	}
	
	@Override
	public void onViewClick(View view) {
		int id = view.getId();
		// tv_ok adds one camera from the fields, and tv_sd imports from the SD card once its state
		// checks out. Any exception on the import path is only logged, so that failure shows no
		// dialog.
		if (id == R.id.tv_ok) {
			addCamera();
		} else if (id == R.id.tv_sd) {
			try {
				if (SDCardUtil.checkSdState()) {
					checkSDStateNormal();
				} else {
					showDialogAutoDismiss(R.string.sdcard_state);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "Exception: " + e.getMessage());
			}
		}
	}
	
	/** 检查sd卡状态事情正常 */
	private void checkSDStateNormal() {
		// 调用JsonUtil的getMonitorList方法从getActivity()中获取监听列表，路径为空字符串
		String readJsonString = JsonUtil.getMonitorList("", getActivity());
		// 记录getMonitorList方法读取到的内容
		LogUtil.i(TAG, "getMonitorList: " + readJsonString);
		// 解析读取到的字符串为CameraBean列表
		List<CameraBean> cameraBeanList = parseCameraBeanList(readJsonString);
		// 判断cameraBeanList是否为空
		if (cameraBeanList == null || cameraBeanList.isEmpty()) {
			// A JSON syntax error also ends here, after the content_error dialog, because
			// parseCameraBeanList then returns an empty list.
			showDialogAutoDismiss(R.string.sd_nohave);
		} else {
			// Null elements are dropped first because the duplicate-name loops call getName on
			// every element.
			checkListError(cameraBeanList);
			// 从本地存储中检索RTSP监控列表
			List<CameraBean> localList = Hawk.get("RTSP_MONITOR_LIST", null);
			// With no stored list, the import becomes the whole list. Otherwise it is merged onto
			// the stored one. A true return means a dialog was already shown, so the success
			// dialog is skipped.
			if (localList == null) {
				// 如果本地没有保存RTSP监控列表，则检查并添加到本地
				if (checkLocalExist(cameraBeanList)) {
					return;
				}
			} else {
				// 检查本地监控列表相对于导入列表的变化并相应地更新
				if (checkLocalNotExist(localList, cameraBeanList)) {
					return;
				}
			}
			// 如果导入和处理操作成功，显示成功消息对话框
			showDialogAutoDismiss(R.string.come_success);
		}
	}

	/**
	 * 检查给定的CameraBean列表中是否存在错误或无效的摄像机项
	 * 此方法用于确保列表中不包含任何null项，这些项可能在后续操作中引起问题
	 * 通过对列表进行迭代并移除任何null摄像机项，可以防止潜在的运行时错误
	 *
	 * @param cameraBeanList 待检查的CameraBean列表
	 */
	private static void checkListError(List<CameraBean> cameraBeanList) {
		// Removing through the iterator rather than the list avoids a
		// ConcurrentModificationException during the walk.
		Iterator<CameraBean> iterator = cameraBeanList.iterator();
		while (iterator.hasNext()) {
			CameraBean cameraBean = iterator.next();
			if (cameraBean == null) {
				iterator.remove();
			}
		}
	}
	
	private void addCamera() {
		// The list is re-read from Hawk on each add, so changes saved elsewhere since initView are
		// seen. The cached list is used only when nothing is stored.
		monitorList = Hawk.get("RTSP_MONITOR_LIST", monitorList);
		// 检查摄像头列表是否已达到最大容量
		if (monitorList != null && monitorList.size() >= MAX_CAMERA_SIZE) {
			showDialogAutoDismiss(R.string.add_webcams);
			return;
		}
		
		// 从UI元素获取新的摄像头地址和名称
		String cameraAddress = Objects.requireNonNull(dataBinding.etCameraAddress.getText()).toString();
		String cameraName = Objects.requireNonNull(dataBinding.etCameraName.getText()).toString();
		
		// 输入摄像头地址和名称进行验证
		if (validateInput(cameraName, cameraAddress)) {
			return;
		}
		
		// Name and address are captured before the callback, so later typing does not change what
		// gets saved. After saving, only the name field is cleared and the address is kept.
		SecurityPermissionChecker.checkAddIpCamPermissionAndExecute(this, isGranted -> {
			
			// 添加摄像头信息存储
			CameraBean cameraBean = new CameraBean();
			cameraBean.setName(cameraName);
			cameraBean.setRtspUrl(cameraAddress);
			if (monitorList == null) {
				monitorList = new ArrayList<>();
			}
			Log.d(TAG,"monitorList add "+cameraBean);
			monitorList.add(cameraBean);
			saveRtspList(monitorList);
			dataBinding.etCameraName.setText("");
			
			// The dialog is posted through runOnUiThread because the callback is not assumed to
			// run on the UI thread.
			requireActivity().runOnUiThread(() -> showDialogAutoDismiss(R.string.add_success));
		});
	}

	/**
	 * 验证摄像头输入信息的有效性
	 * @param cameraName 摄像头名字符串
	 * @param cameraAddress 摄像头地址符串
	 * @return 如果输入信息无效，则返回true，否则返回false
	 */
	private boolean validateInput(String cameraName, String cameraAddress) {
		// 检查摄像头名称是否为空
		if (TextUtils.isEmpty(cameraName)) {
			showDialogAutoDismiss(R.string.input_camera_name);
			return true;
		}
		
		// 检查摄像头地址是否为空
		if (TextUtils.isEmpty(cameraAddress)) {
			showDialogAutoDismiss(R.string.input_camera_no);
			return true;
		}
		
		// 检查监控列表中是否存在相同的摄像头名称
		if (CameraListUtils.checkMonitorExist(monitorList, cameraName)) {
			showDialogAutoDismiss(R.string.input_camera_exist);
			return true;
		}
		
		return false;
	}

	/** 检查本地监控列表中不存在导入的项
	 * @param localList 本地监控列表
	 * @param source 导入的监控列表
	 * @return boolean 为true时已自行提示，无需再显示导入成功
	 */
	private boolean checkLocalNotExist(List<CameraBean> localList, List<CameraBean> source) {
		// 检查本地监控列表是否已达到最大容量
		if (localList.size() >= MAX_CAMERA_SIZE) {
			showDialogAutoDismiss(R.string.add_webcams_failed);
			return true;
		} else {
			// Names from both lists go into one list, so any clash fails the whole import, whether
			// it is inside the import or between import and stored entries. For example, importing
			// A and B onto a stored B fails.
			List<String> repeatList = new ArrayList<>();
			// 将源列表中的摄像头名称添加到重复列表中
			for (CameraBean cameraBean : source) {
				repeatList.add(cameraBean.getName());
			}
			// 将本地列表中的摄像头名称添加到重复列表中
			for (CameraBean localCameraBean : localList) {
				repeatList.add(localCameraBean.getName());
			}
			// 检查摄像头名称是否重复
			if (CameraListUtils.isRepeatList(repeatList)) {
				showDialogAutoDismiss(R.string.camera_import_failed);
				return true;
			}
			
			// 根据导入数量与本地列表容量决定后续操作
			if (source.size() + localList.size() <= MAX_CAMERA_SIZE) {
				// 如果导入数量加上本地列表数量不超过最大容量，则直接导入
				SecurityPermissionChecker.checkAddIpCamPermissionAndExecute(this, isGranted -> {
					localList.addAll(source);
					saveRtspList(localList);
				});
				return false;
			} else {
				// 如果导入数量加上本地数量超过最大容量，仅导入可以容纳的数量，并提示用户
				SecurityPermissionChecker.checkAddIpCamPermissionAndExecute(this, isGranted -> {
					List<CameraBean> temp = new ArrayList<>();
					// Only the free slots are filled, from the front of the import. With 60 stored
					// and 10 imported, MAX_CAMERA_SIZE - 60 is 4, so entries 0 to 3 are added.
					// localList does not change inside the loop, so the bound stays fixed.
					for (int i = 0; i < MAX_CAMERA_SIZE - localList.size(); i++) {
						temp.add(source.get(i));
					}
					localList.addAll(temp);
					saveRtspList(localList);
					requireActivity().runOnUiThread(() -> showDialogAutoDismiss(R.string.add_webcams_more));
				});
			}
			// Returning true suppresses come_success, since add_webcams_more is shown instead on
			// the truncating branch.
			return true;
		}
	}
	
	/**
	 * Runs when nothing is stored: it checks for repeated names within the import only, then saves
	 * all of it or its first MAX_CAMERA_SIZE entries. Its return value means the same as in
	 * checkLocalNotExist.
	 */
	private boolean checkLocalExist(List<CameraBean> cameraBeanList) {
		// 检查列表中是否存在重复的摄像头名称可能导致的问题
		List<String> nameList = new ArrayList<>();
		for (CameraBean cameraBean : cameraBeanList) {
			nameList.add(cameraBean.getName());
		}
		if (CameraListUtils.isRepeatList(nameList)) {
			showDialogAutoDismiss(R.string.camera_import_failed);
			return true;
		}
		
		// 根据摄像头列表的大小决定后续操作
		if (cameraBeanList.size() <= MAX_CAMERA_SIZE) {
			// 如果摄像头列表的大小小于等于最大容量，则直接保存整个列表
			SecurityPermissionChecker.checkAddIpCamPermissionAndExecute(this, isGranted -> {
				saveRtspList(cameraBeanList);
			});
			return false;
		} else {
			// 如果摄像头列表的大小超过最大容量，则截取前最大容量个数的摄像头进行保存
			SecurityPermissionChecker.checkAddIpCamPermissionAndExecute(this, isGranted -> {
				List<CameraBean> temp = new ArrayList<>();
				// Example: 70 imported entries means indexes 0 to 63 are saved and the last 6 are
				// dropped.
				for (int i = 0; i < MAX_CAMERA_SIZE; i++) {
					temp.add(cameraBeanList.get(i));
				}
				saveRtspList(temp);
				requireActivity().runOnUiThread(() -> showDialogAutoDismiss(R.string.add_webcams_more));
			});
		}
		return true;
	}
	
	private List<CameraBean> parseCameraBeanList(String readJsonString) {
		List<CameraBean> cameraBeanList;
		try {
			// A null result is covered by the caller's null check. A syntax error shows
			// content_error and yields an empty list, after which the caller also shows sd_nohave.
			cameraBeanList = new Gson().fromJson(readJsonString, new TypeToken<List<CameraBean>>() {}.getType());
		} catch (JsonSyntaxException e) {
			showDialogAutoDismiss(R.string.content_error);
			cameraBeanList = new ArrayList<>();
			LogUtil.e(TAG, "JsonSyntaxException: " + e.getMessage());
		}
		return cameraBeanList;
	}
	
	private void saveRtspList(List<CameraBean> cameraBeanList) {
		CameraListUtils.saveRtspList(cameraBeanList);
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke in either field calls MyActivityManager.restoreNoTounchTime.
		MyActivityManager.restoreNoTounchTime();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
}
