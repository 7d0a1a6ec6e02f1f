/*
 * Relay screen where a side list of three entries (relay list, add, edit) picks which fragment
 * fills the frame layout; picking an entry swaps the fragment, sets the title and moves the
 * selection mark in the list. The activity also shrinks its root layout when the visible window
 * height drops, and hides the soft keyboard when a tap lands outside the focused EditText. A
 * global layout listener is attached in initData and detached in onDestroy. Every touch down also
 * calls MyActivityManager.restoreNoTounchTime.
 */
package com.rensanex.t.is10.ui.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.rensanex.t.is10.databinding.ActivityCallOutMsgBinding;
import com.rensanex.t.is10.ui.activity.ip.adapter.ItemAdapter;
import com.rensanex.t.is10.ui.activity.ip.bean.VisualIntercomBean;
import com.rensanex.t.is10.ui.activity.ip.fragment.RelayAddFragment;
import com.rensanex.t.is10.ui.activity.ip.fragment.RelayEditFragment;
import com.rensanex.t.is10.ui.activity.ip.fragment.RelayListFragment;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;

import java.util.ArrayList;
import java.util.List;

public class RelayActivity extends BaseNoModelActivity<ActivityCallOutMsgBinding> {

    private static final String TAG = "CameraActivity";
    /**
     * Entry order must match the switch cases in getOrCreateFragment, because positions 0 to 2 are
     * used both to build the fragment and to index this list.
     */
    private List<VisualIntercomBean> list = new ArrayList<>();
    private ItemAdapter adapter;
    private TextView tvTitle;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Last visible height the layout listener acted on; starting at 0 makes the first layout pass
     * always apply a height.
     */
    private int previousHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_out_msg;
    }

    @Override
    protected void initView() {
        // Only the first entry starts selected, matching the changeFragment(0) call in initData.
        list.add(new VisualIntercomBean(R.drawable.selector_relay_list, getString(R.string.relay_list), true));
        list.add(new VisualIntercomBean(R.drawable.selector_relay_add, getString(R.string.add_relay), false));
        list.add(new VisualIntercomBean(R.drawable.selector_relay_edit, getString(R.string.edit_relay), false));
        dataBinding.ivDelAll.setVisibility(View.GONE);
        tvTitle = dataBinding.tvTitle;
        RecyclerView recyclerView = dataBinding.recyclerView;
        RecyclerView.LayoutManager layoutManager =new LinearLayoutManager(this);
        adapter = new ItemAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new OnItemClickListener<VisualIntercomBean>() {
            @Override
            public void onItemClick(View view, VisualIntercomBean accessModel, int position) {
                // The adapter position goes straight to changeFragment, so the list order decides
                // which fragment opens.
                changeFragment(position);
            }

            @Override
            public boolean onItemLongClick(View view, VisualIntercomBean accessModel, int position) {
                return false;
            }
        });

        dataBinding.rlBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        changeFragment(0);
        controlKeyboardLayout(dataBinding.llRoot);
    }

    private void controlKeyboardLayout(View root) {
        if (root == null) {
            return;
        }
        // Fires on every layout pass but acts only when the visible height changed; the
        // requestLayout below triggers another pass, which then finds the height unchanged and
        // stops.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int currentHeight = computeUsableHeight(root);
                if (currentHeight != previousHeight) {
                    ViewGroup.LayoutParams params = root.getLayoutParams();
                    int rootViewHeight = root.getRootView().getHeight();
                    int heightDifference = rootViewHeight - currentHeight;

                    // The gap between the full root view and the visible frame decides it. With a
                    // root of 800 and a visible height of 500, the gap of 300 exceeds 125, so the
                    // height becomes 500. With a visible height of 780, the gap of 20 does not
                    // exceed 195, so the full 800 is used.
                    if(heightDifference > currentHeight/4){
                        params.height = rootViewHeight - heightDifference;
                    } else {
                        params.height = rootViewHeight;
                    }
                    root.requestLayout();
                    // Stored only after applying, so later passes at the same height do nothing.
                    previousHeight = currentHeight;
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private int computeUsableHeight(View contentView) {
        Rect frame = new Rect();
        // The visible display frame leaves out areas hidden by system windows, so top to bottom
        // gives the usable height.
        contentView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalWebUtils.getInstance().addWebView(dataBinding.llTitle);
    }

    /**
     * Builds a new fragment on every call and sets the title as a side effect; any index other
     * than 0, 1 or 2 returns null.
     */
    private Fragment getOrCreateFragment(int which) {
        Fragment targetFragment = null;
        switch (which) {
            case 0:
                tvTitle.setText(getString(R.string.relay_list));
                targetFragment = new RelayListFragment();
                break;
            case 1:
                tvTitle.setText(getString(R.string.add_relay));
                targetFragment = new RelayAddFragment();
                break;

            case 2:
                tvTitle.setText(getString(R.string.edit_relay));
                targetFragment = new RelayEditFragment();
                break;
            default:
                break;
        }
        return targetFragment;
    }

    public void changeFragment(int which){
        Fragment targetFragment = getOrCreateFragment(which);
        // The null return for an unknown index also keeps list.get below from going out of range.
        if(targetFragment == null){
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout,targetFragment);
        // commit only schedules the replacement; the new fragment is attached later on the main
        // thread.
        fragmentTransaction.commit();
        // Clearing every flag before setting one leaves exactly one entry selected;
        // notifyDataSetChanged then redraws all rows.
        for (VisualIntercomBean visualIntercomBean : list) {
            visualIntercomBean.setSelect(false);
        }
        list.get(which).setSelect(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogUtil.i(TAG, "dispatchKeyEvent: " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MyActivityManager.restoreNoTounchTime();
            View v = getCurrentFocus();
            // A null or non-EditText focus makes isShouldHideInput return false, so v is not null
            // when its window token is read.
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // hide the soft keyboard
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Non-down events go straight to the window and fall back to onTouchEvent, the same path
        // Activity.dispatchTouchEvent takes apart from calling onUserInteraction on down.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
      * Check if the click event needs to hide the IME
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // The huge width pushes the right bound off screen, so only the left edge and the
            // vertical span decide. For an EditText at (40, 200) with height 60, a tap at (500,
            // 230) keeps the keyboard and a tap at (500, 300) hides it. A tap exactly on an edge
            // counts as outside.
            int width = 100000;
            // get input view help coordinates
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + width;
            // not click in input edittext range, should hide
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // no focused edit text, do not hide
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops layout callbacks from reaching this finished activity through the root
        // view's observer.
        if(dataBinding.llRoot != null &&  onGlobalLayoutListener !=null){
            dataBinding.llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }
}
