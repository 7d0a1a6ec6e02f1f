/*
 * Lists the APK files found directly inside the "upgrade" folder of the SD path reported by
 * QueryImageUtil and shows their names in a RecyclerView. Tapping a row opens a confirmation
 * dialog, whose task callback starts AppUpdateActivity with that file's full path as "packName".
 * Paths and names sit in two parallel lists, so the adapter position of a name also indexes its
 * path. The home control finishes the screen.
 */
package com.rensanex.t.is10.ui.activity.update;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.databinding.ActivityTfcardUpdataBinding;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.QueryImageUtil;
import com.rensanex.t.is10.view.ResetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TFCardUpdateAPPListActivity extends BaseNoModelActivity<ActivityTfcardUpdataBinding> {

    /**
     * This default is replaced in initView by QueryImageUtil.getSDPath(true); the field is static,
     * so every instance shares it.
     */
    private static String mFileRootPath = "" + Environment.getExternalStorageDirectory();
    /**
     * Parallel lists: index i in both refers to the same file.
     */
    private List<String> appPathList = new ArrayList<>();
    private List<String> appNameList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tfcard_updata;
    }

    @Override
    protected void initView() {
        dataBinding.LLHome.setOnClickListener(this);
        // Called with this activity before getSDPath and checkIsAPPFile are used.
        QueryImageUtil.getInstance(this);
        mFileRootPath = QueryImageUtil.getSDPath(true);
        // "/upgrade/" is appended after a separator, e.g. root "/mnt/x" gives "/mnt/x//upgrade/",
        // which java.io.File normalizes.
        appPathList = getAppPathFromSD("/upgrade/");
        // With no APKs, the empty view replaces the list, though the adapter is still attached
        // with an empty list.
        if (appPathList == null || appPathList.size() == 0) {
            dataBinding.llEmpty.setVisibility(View.VISIBLE);
            dataBinding.recyclerView.setVisibility(View.GONE);
        }
        APPListAdapter APPListAdapter = new APPListAdapter(appNameList);
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.recyclerView.setAdapter(APPListAdapter);
        APPListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ResetDialogFragment.newInstance(getString(R.string.sure_update),
                                "")
                        .setOnTaskRun(new ResetDialogFragment.OnTaskRun() {
                            @Override
                            public void onTask(ResetDialogFragment dialog, TextView tvTime) {
                                Intent intent = new Intent(TFCardUpdateAPPListActivity.this, AppUpdateActivity.class);
                                // The position comes from the name list, and the path list has the
                                // same order, so the path matches the tapped name.
                                intent.putExtra("packName",appPathList.get(position));
                                startActivity(intent);
                                dialog.dismissAllowingStateLoss();
                            }
                        })
                        .showDialog(getSupportFragmentManager());
            }
        });
    }

    @Override
    protected void initData() {
        GlobalWebUtils.getInstance().addWebView(dataBinding.llBg);
    }
    class APPListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private APPListAdapter(List<String> data) {
            super(R.layout.item_applist_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String tittle) {
            baseViewHolder.<TextView>getView(R.id.tv_tittle).setText(tittle);
        }
    }


    /**
     * 获取SD卡指定目录下的APP安装包路径，
     * 同时记录安装包文件名
     */
    private List<String> getAppPathFromSD(String dir) {
        // Both lists are cleared first, so repeated scans don't duplicate entries; the method
        // returns the same field list it fills.
        appPathList.clear();
        appNameList.clear();
        String pathName = mFileRootPath + File.separator + dir;
        //获得当前目录下所有的文件
        File files[] = new File(pathName).listFiles();
        // listFiles returns null for a missing or unreadable folder, which leaves both lists
        // empty. Only direct entries are scanned, in whatever order listFiles gives them.
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // QueryImageUtil.checkIsAPPFile decides which paths count as installable packages.
                if (QueryImageUtil.checkIsAPPFile(file.getPath())) {
                    appPathList.add(file.getPath());
                    appNameList.add(file.getName());
                }
            }
            Log.i("TFCardUpdateAPPList", "getAPPList: " + appPathList);
        }
        return appPathList;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the home control is handled here; other ids fall through to the base class handling
        // above.
        switch (v.getId()) {
            case R.id.LL_home:
                finish();
                break;
        }
    }
}
