/*
 * Shows the stored cameras in a three-column grid, removes null entries on load and saves the
 * cleaned list back. A long-press deletes an entry after a confirm dialog. A tap stops talk-back
 * pushes and opens CameraShowActivity with the entry's name, RTSP URL and position. The list can
 * also be exported as JSON to MonitorList.json on the secondary storage path. The export button is
 * shown only when the list is non-empty and the platform release string carries a version of at
 * least 1.014. mCameraBeanList is the list handed to the adapter; on delete it is edited and then
 * notifyDataSetChanged is called.
 */
package com.rensanex.t.is10.ui.activity.ip.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.logger.LogUtil;
import com.base.logger.utils.FileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.rensanex.general.toolsutils.FileUtils;
import com.rensanex.general.toolutil.StringUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.FragmentCameraListBinding;
import com.rensanex.t.is10.ui.activity.ip.CameraShowActivity;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.TalkBackBusiness;
import com.rensanex.t.is10.util.CameraListUtils;
import com.rensanex.t.is10.util.QueryImageUtil;
import com.rensanex.t.is10.util.SDCardUtil;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraListFragment extends BaseNoModelFragment<FragmentCameraListBinding> {
    private static final String TAG = "CameraListFragment";
    private List<CameraBean> mCameraBeanList;
    private CameraListAdapter adapter;
    private NormalDialogFragment normalDialogFragment;

    @Override
    protected int getLayoutId() {// 绑定fragment的布局
        return R.layout.fragment_camera_list;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = dataBinding.recyclerView;
        // 从Hawk库中检索键为"RTSP_MONITOR_LIST"的RTSP监控列表，未查询到则赋值为null
        mCameraBeanList = Hawk.get("RTSP_MONITOR_LIST", null);
        if (mCameraBeanList == null) {
            mCameraBeanList = new ArrayList<>();
        } else {
            for (int i = mCameraBeanList.size()-1; i >= 0; i--) {// 倒过来删除，不然删除中间一个后，中间还是存在
                if (mCameraBeanList.get(i) == null) {
                    mCameraBeanList.remove(i);
                }
            }
            // The list is saved even when nothing was removed, so storage matches what the grid
            // shows.
            CameraListUtils.saveRtspList(mCameraBeanList);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new CameraListAdapter(R.layout.item_camera_list, mCameraBeanList);
        recyclerView.setAdapter(adapter);

        showExportView();

        dataBinding.tvExport.setOnClickListener(v -> export());
    }

    /**
     * 导出数据
     */
    private void export() {
        try {
            // Exporting an empty list does nothing and shows no message.
            if (mCameraBeanList.isEmpty()) {
                return;
            }
            String sdState = QueryImageUtil.getSDState();
            // An unmounted card and a missing secondary path both show tf_test_no_card.
            if (sdState == null || !sdState.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                showDialogAutoDismiss(R.string.tf_test_no_card);
                return;
            }
            String tfPath = SDCardUtil.getSecondaryStoragePath(getContext());
            if (tfPath == null) {
                showDialogAutoDismiss(R.string.tf_test_no_card);
                return;
            }
            Log.d(TAG ,("tfPath: " + tfPath));
            Gson gson = new Gson();
            String toJson = gson.toJson(mCameraBeanList);
            String path = tfPath + File.separator + "MonitorList.json";
            File file = new File(path);
            // An existing export file is deleted, and a missing one is created empty. The result
            // of createNewFile is only logged. An IOException here or from saveString is logged
            // and not shown to the user.
            if (file.exists()) {
                FileUtil.delete(path);
            } else {
                boolean b = file.createNewFile();
                Log.d(TAG ,("createNewFile:" + b));
            }
            FileUtils.saveString( toJson, path);
        } catch (IOException e) {
            Log.d(TAG ,"export " + e);
        }
    }

    @Override
    protected void initData() {// 初始化界面或者数据
        dataBinding.setModel(this);
    }

    /**
     * 删除弹框
     */
    private void cameraDel(int position) {
        normalDialogFragment = NormalDialogFragment.newInstance(false, true, true, "",
                getResources().getString(R.string.cancle_only),
                getResources().getString(R.string.confirm_only),
                getResources().getString(R.string.sure_delete));
        normalDialogFragment.showDialog(getChildFragmentManager());
        normalDialogFragment.setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
            @Override
            public void clickOk() {
                // The position comes from the long-press. After removal the list is saved, the
                // grid is refreshed, and the export button is re-evaluated because the list may
                // now be empty.
                mCameraBeanList.remove(position);
                CameraListUtils.saveRtspList(mCameraBeanList);
                normalDialogFragment.dismiss();
                adapter.notifyDataSetChanged();
                showExportView();
            }

            @Override
            public void clickCancel() {
                normalDialogFragment.dismiss();
            }
        });
    }

    /**
     * 显示导出按钮
     */
    private void showExportView() {
        boolean exportSupported = false;
        // Example: release "X_V1.0.14_2" splits on "_V" into "1.0.14_2", then on "_" into
        // "1.0.14", then into 1, 0 and 14. That gives ver "1.014", which is at least 1.014, so
        // export is shown. A release without "_V" never shows it.
        String[] versionItem = Build.VERSION.RELEASE.split("_V");
        if (versionItem.length > 1) {
            // 取"_V"之后、下一个"_"之前的版本号，按"."拆成三段
            String[] version_split = versionItem[1].split("_");
            String[] version_split2 = version_split[0].split("\\.");
            if (version_split2.length == 3) {
                String ver = version_split2[0] + "." + version_split2[1] + version_split2[2];
                // canConvertToFloat guards parseFloat. Float.compare(1.014f, v) <= 0 holds exactly
                // when v >= 1.014.
                if (StringUtil.canConvertToFloat(ver) && Float.compare(1.014f, Float.parseFloat(ver)) <= 0) {
                    // 版本不低于1.014时才显示导出
                    exportSupported = true;
                }
            }
        }
        if (mCameraBeanList.isEmpty() || !exportSupported) {
            dataBinding.tvExport.setVisibility(View.GONE);
        } else {
            dataBinding.tvExport.setVisibility(View.VISIBLE);
        }
    }

    public class CameraListAdapter extends BaseQuickAdapter<CameraBean, BaseViewHolder> {

        public CameraListAdapter(int layoutResId, List<CameraBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CameraBean item) {
            LogUtil.i(TAG, "convert: " + item);
            // Null items get no name and no listeners.
            if (item == null) {
                return;
            }
            helper.setText(R.id.tv_name, item.getName());
            helper.getView(R.id.ll_camera).setOnLongClickListener(view -> {
                    //播放点击声音
                    MediaBusiness.playTouchSound();

                    // The position is read when pressed, not when bound, so it matches the current
                    // layout.
                    int layoutPosition = helper.getLayoutPosition();
                    cameraDel(layoutPosition);
                // Returning true consumes the long press.
                return true;
            });

            helper.getView(R.id.ll_camera).setOnClickListener( view -> {
                // 停止所有通话
                TalkBackBusiness.getInstance().stopAllMonitorDevicePushFromTalk();

                            //播放点击声音
                            MediaBusiness.playTouchSound();
                            Intent intent = new Intent(getActivity(), CameraShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", item.getName());
                            bundle.putString("rtspUrl", item.getRtspUrl());
                            bundle.putInt("position", helper.getLayoutPosition());
                            intent.putExtras(bundle);
                            // When the fragment is detached, getActivity is null and the tap does
                            // nothing.
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
            });

        }
    }
}
