/*
 * Lets the user step through the stored cameras one at a time and change the selected entry's name
 * and RTSP URL. initData loads the list from Hawk and shows entry 0. The increase and decrease
 * buttons move currentIndex, and searchCamera keeps it in range and reloads the fields. Saving
 * changes the selected CameraBean in place and writes the whole list back through CameraListUtils.
 * When no camera is stored, the no_camera dialog is shown and, on dismiss, CameraActivity is asked
 * to switch to fragment 0.
 */
package com.rensanex.t.is10.ui.activity.ip.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentCameraEditBinding;
import com.rensanex.t.is10.ui.activity.ip.CameraActivity;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;
import com.rensanex.t.is10.util.CameraListUtils;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.view.ShowDialogFragment;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Objects;

public class CameraEditFragment extends BaseNoModelFragment<FragmentCameraEditBinding> implements TextWatcher {
	
	private List<CameraBean> monitorList;
	/**
	 * Refers to an element of monitorList itself, so edits to it change the list that gets saved.
	 */
	private CameraBean curEditCamera;
	
	/**
	 * Index into monitorList. It starts at 0 and searchCamera pulls it back inside 0 to size-1.
	 */
	private int currentIndex = 0;
	
	@Override
    protected int getLayoutId() {// 绑定fragment的布局
		return R.layout.fragment_camera_edit;
	}
	
	@Override
    protected void initView() {
		dataBinding.etCameraName.addTextChangedListener(this);
		dataBinding.etCameraAddress.addTextChangedListener(this);
		
		// Next on the name field moves focus to the address, and Done on the address saves.
		// Returning true consumes every editor action, including others.
		dataBinding.etCameraName.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				dataBinding.etCameraAddress.setFocusable(true);
				dataBinding.etCameraAddress.setFocusableInTouchMode(true);
				dataBinding.etCameraAddress.requestFocus();
			}
			return true;
		});
		dataBinding.etCameraAddress.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				saveNewCameraInfo();
			}
			return true;
		});
		dataBinding.increase.setOnClickListener(this);
		dataBinding.decrease.setOnClickListener(this);
		dataBinding.tvOk.setOnClickListener(this);

	}
	
	@Override
    protected void initData() {
		dataBinding.setModel(this);
		// 使用Hawk库从持久化存储中检索键为"RTSP_MONITOR_LIST"的RTSP监控列表
		monitorList = Hawk.get("RTSP_MONITOR_LIST", null);
		// 检查monitorList是否为空
		if (monitorList != null && !monitorList.isEmpty()) {
			curEditCamera = monitorList.get(currentIndex);
			freshInfo();
		} else {
			showDialogAutoDismiss(R.string.no_camera, (ShowDialogFragment.OnMyDismissListener) () -> ((CameraActivity) Objects.requireNonNull(getActivity())).changeFragment(0));
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.increase) {
			currentIndex++;
			searchCamera();
		} else if (id == R.id.decrease) {
			currentIndex--;
			searchCamera();
		} else if (id == R.id.tv_ok) {
			saveNewCameraInfo();
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//重置自动锁屏时间
		MyActivityManager.restoreNoTounchTime();
	}

	private void searchCamera() {
		
		// An out-of-range index is only clamped, without refreshing the fields. Example: at index
		// 0, decrease gives -1, which is reset to 0 while entry 0 is still on screen.
		if (currentIndex < 0) {
			currentIndex = 0;
		} else if (currentIndex > monitorList.size() - 1) {
			currentIndex = monitorList.size() - 1;
		} else {
			curEditCamera = monitorList.get(currentIndex);
			freshInfo();
		}
	}
	
	private void freshInfo() {
		dataBinding.current.setText(curEditCamera.getName());
		dataBinding.etCameraName.setText(curEditCamera.getName());
		dataBinding.etCameraAddress.setText(curEditCamera.getRtspUrl());
	}
	
	private void saveNewCameraInfo() {
		String cameraAddress = Objects.requireNonNull(dataBinding.etCameraAddress.getText()).toString();
		String cameraName = Objects.requireNonNull(dataBinding.etCameraName.getText()).toString();
		if (TextUtils.isEmpty(cameraName)) {
			showDialogAutoDismiss(R.string.input_camera_name);
			return;
		}
		
		if (TextUtils.isEmpty(cameraAddress)) {
			showDialogAutoDismiss(R.string.input_camera_no);
			return;
		}
		
		// A name used by another entry is refused, but keeping the current name is allowed. Saving
		// "Door" while editing "Door" passes even though the list contains it.
		if (CameraListUtils.checkMonitorExist(monitorList, cameraName) && !cameraName.equals(curEditCamera.getName())) {
			showDialogAutoDismiss(R.string.input_camera_exist);
			return;
		}
		
		// Editing the shared element in place is what makes saving monitorList persist the change.
		curEditCamera.setName(cameraName);
		curEditCamera.setRtspUrl(cameraAddress);
		freshInfo();
		CameraListUtils.saveRtspList(monitorList);
		showDialogAutoDismiss(R.string.wifi_saved);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
}
