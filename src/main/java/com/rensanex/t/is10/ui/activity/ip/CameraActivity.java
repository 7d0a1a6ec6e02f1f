/*
 * Shows a side menu of three camera pages (list, add, edit) and swaps the matching fragment into
 * the frame layout when an entry is tapped, opening on the list page. The menu entries in list are
 * shared with ItemAdapter, and changeFragment keeps exactly one of them selected, sets the header
 * title and replaces the fragment. Every touch-down passes through dispatchTouchEvent, which calls
 * MyActivityManager.restoreNoTounchTime and hides the soft keyboard when the tap falls outside the
 * focused EditText.
 */
package com.rensanex.t.is10.ui.activity.ip;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.logger.LogUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.OnItemClickListener;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.databinding.ActivityCameraBinding;
import com.rensanex.t.is10.ui.activity.ip.adapter.ItemAdapter;
import com.rensanex.t.is10.ui.activity.ip.bean.VisualIntercomBean;
import com.rensanex.t.is10.ui.activity.ip.fragment.CameraAddFragment;
import com.rensanex.t.is10.ui.activity.ip.fragment.CameraEditFragment;
import com.rensanex.t.is10.ui.activity.ip.fragment.CameraListFragment;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseNoModelActivity<ActivityCameraBinding> {
    private static final String TAG = "CameraActivity";

    /**
     * Menu entries shown by the adapter; their order (list, add, edit) must match the positions 0,
     * 1 and 2 handled in changeFragment, and only the first starts selected.
     */
    private List<VisualIntercomBean> list = new ArrayList<>();
    private Fragment fragment;
    private ItemAdapter adapter;

    @Override
    protected void initView() {

        list.add(new VisualIntercomBean(R.drawable.selector_camera_list, getString(R.string.camera_list),true));
        list.add(new VisualIntercomBean(R.drawable.monitor_net_camera_bar, getString(R.string.add_camera), false));
        list.add(new VisualIntercomBean(R.drawable.selector_camera_edit, getString(R.string.edit_camera), false));


        RecyclerView recyclerView = dataBinding.recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new ItemAdapter(list);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);
        // A tap passes the adapter position straight to changeFragment, so the item index doubles
        // as the page index; long presses return false and are not consumed.
        adapter.setOnItemListener(new OnItemClickListener<VisualIntercomBean>() {
            @Override
            public void onItemClick(View view, VisualIntercomBean vulDevice, int i) {
                changeFragment(i);
            }

            @Override
            public boolean onItemLongClick(View view, VisualIntercomBean vulDevice, int i) {
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        GlobalWebUtils.getInstance().addWebView(dataBinding.llBack);
        // Opens the list page at start so the frame layout and title are filled before any tap.
        changeFragment(0);
    }


    /**
     * Overloads Activity.setTitle with a String parameter and writes the text into tv_title only
     * when that view exists; each call also re-registers ll_back to finish this activity.
     */
    public void setTitle(String title) {
        TextView textview = findViewById(R.id.tv_title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (textview != null) {
            textview.setText(title);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * Accepts positions 0 to 2 only: any other value matches no case and then fails in list.get
     * with IndexOutOfBoundsException. A fresh fragment is created on every call, so revisiting a
     * page rebuilds it instead of restoring its earlier state.
     */
    public void changeFragment(int position) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        switch (position) {
            case 0:
                setTitle(getString(R.string.camera_list));
                fragment = new CameraListFragment();
                break;
            case 1:
                setTitle(getString(R.string.add_camera));
                fragment = new CameraAddFragment();
                break;
            case 2:
                setTitle(getString(R.string.edit_camera));
                fragment = new CameraEditFragment();
                break;
        }

        // Clears every flag before setting the chosen one, so exactly one entry is highlighted;
        // notifyDataSetChanged makes the adapter redraw all rows with the new flags.
        for (VisualIntercomBean bean : list) {
            bean.setSelect(false);
        }
        list.get(position).setSelect(true);
        adapter.notifyDataSetChanged();
        if (fragment==null){
            return;
        }
        fragmentTransaction.replace(R.id.frameLayout,fragment);
        fragmentTransaction.commit();
    }


    /**
     * 隐藏/显示键盘
     */
    public void hideShowKeyboard() {

        // Toggles rather than hides, so the keyboard is shown when hidden and hidden when shown,
        // and nothing happens while the input method manager reports inactive.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * 键盘点击处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogUtil.i(TAG, "dispatchKeyEvent: " + event.getAction());
        // Only touch-down events are checked for keyboard hiding; moves and ups skip the focus
        // test.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MyActivityManager.restoreNoTounchTime();
            // 获取当前 Activity 视图中获得焦点的控件
            View view = getCurrentFocus();
            if (isShouldHideInput(view, event)) {
                //点击位置在输入框区域之外，隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses the focused view's window token, which is non-null here because
                    // isShouldHideInput returns true only for a non-null EditText.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its box in
     * window coordinates. Example: an EditText at (40, 200) with height 60 spans y 200 to 260, so
     * a touch at y 300 returns true and a touch at (50, 230) returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            // The right edge is set 100000 pixels past the left, so horizontally only touches at
            // or left of the left edge count as outside.
            int right = left + 100000;
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
