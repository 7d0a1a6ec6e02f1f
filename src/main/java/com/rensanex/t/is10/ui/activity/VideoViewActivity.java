/*
 * Shows the photos and recorded videos attached to one call record as swipeable pages, or one
 * placeholder page when the record has neither. The record is picked by an index into the record
 * manager's full list and is marked read when opened; the title bar's delete action removes it
 * after confirmation. Swiping or tapping past the last or first page moves to the neighbouring
 * record by relaunching this activity with FLAG_ACTIVITY_SINGLE_TOP, which arrives through
 * onNewIntent and rebuilds every page. The page position and record index are shared by the touch
 * listener, the side-area click handlers and the page-change listener.
 */
package com.rensanex.t.is10.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.rensanex.general.toolutil.TimeUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.VideoPicturePagerAdapter;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.bean.VideoFileBean;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.databinding.ActivityVideoViewBinding;
import com.rensanex.t.is10.ui.fragment.EmptyFragment;
import com.rensanex.t.is10.ui.fragment.PictureViewFragment;
import com.rensanex.t.is10.util.AnimationUtil;
import com.rensanex.t.is10.util.DeviceTypeUtil;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoViewActivity extends BaseNoModelActivity<ActivityVideoViewBinding> {


    private VideoPicturePagerAdapter pagerAdapter;
    /**
     * Backing list handed to the adapter; cleared and refilled for each record, with video pages
     * added before screenshot pages.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Current page in the pager, written by onPageSelected and by nextData/previousData, and reset
     * to 0 whenever a record is loaded.
     */
    private int viewPagePosition = 0;
    /**
     * Position of the shown record in allRecordDataList; -1 from the intent means no index was
     * passed.
     */
    private int recordDataIndex = 0;
    private CallRecordBean callRecordBean;
    /**
     * Fetched again on every load, so the index is resolved against the list as it stands at that
     * moment.
     */
    private List<CallRecordBean> allRecordDataList;
    private static final String TAG = "MyLog";
    private boolean isShowSidebar;
    private Gson gson = new Gson();
    /**
     * Kept so a reload can remove the previous listener first; otherwise each onNewIntent would
     * stack another listener on the same pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected void initView() {
        // Relabels the shared title bar's right text as the delete action, which onClick handles
        // under tv_right.
        TextView tvRight = dataBinding.ilVideoTitle.findViewById(R.id.tv_right);
        tvRight.setText(getString(R.string.delete));
        showSidebar();
        dataBinding.ilVideoTitle.findViewById(R.id.ll_back).setOnClickListener(this);
        dataBinding.ilVideoTitle.findViewById(R.id.tv_right).setOnClickListener(this);
        dataBinding.flRight.setOnClickListener(this);
        dataBinding.flLeft.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_view;
    }


    @Override
    protected void initData() {
        initRecordData(getIntent());
    }

    /**
     * Validates the intent and index, loads and marks the record, builds one fragment per media
     * entry, then installs a fresh adapter and the touch and page listeners; any failed check
     * shows a toast and finishes the activity.
     */
    private void initRecordData(Intent intent) {
        if (intent == null) {
            ToastUtils.show(getString(R.string.intent_data_error));
            finish();
            return;
        }
        recordDataIndex = intent.getIntExtra("RECORD_DATA_ITEM", -1);
        if (recordDataIndex == -1) {
            ToastUtils.show(getString(R.string.get_record_data_error));
            finish();
            return;
        }
        allRecordDataList = CallRecordManager.getInstance().getAllList();
        // An index outside the list, for example after records were deleted, throws here and is
        // handled as a data error rather than crashing.
        try {
            callRecordBean = allRecordDataList.get(recordDataIndex);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.record_data_error));
            finish();
            return;
        }
        // The read flag is persisted before anything is displayed, so it is set even if later
        // parsing fails.
        callRecordBean.setRead(true);
        CallRecordManager.getInstance().update(callRecordBean);
        fragments.clear();
        viewPagePosition = 0;
        // If the device type cannot be resolved, the title falls back to the generic data error
        // text.
        try {
            ((TextView) dataBinding.ilVideoTitle.findViewById(R.id.tv_tittle)).setText(DeviceTypeUtil.getDeviceType(callRecordBean.getSourceType(),callRecordBean.getSourceAddr(),this));
        } catch (Exception e) {
            ((TextView) dataBinding.ilVideoTitle.findViewById(R.id.tv_tittle)).setText(getString(R.string.data_error));
        }
        String screenshotName = callRecordBean.getScreenshotName();
        String videoRecordUrl = callRecordBean.getVideoRecordUrl();
        // The literal text "null" counts as absent, the same as null or empty; only when both
        // fields are absent are the page and time bars hidden and cleared and a placeholder page
        // used.
        if ((screenshotName != null && !screenshotName.equals("null") && !screenshotName.isEmpty()) ||
                (videoRecordUrl != null && !videoRecordUrl.equals("null") && !videoRecordUrl.isEmpty())) {
            dataBinding.llPage.setVisibility(View.VISIBLE);
            dataBinding.llTime.setVisibility(View.VISIBLE);
        } else {
            fragments.add(new EmptyFragment());
            dataBinding.llPage.setVisibility(View.INVISIBLE);
            dataBinding.llTime.setVisibility(View.INVISIBLE);
            dataBinding.tvCurPage.setText("");
            dataBinding.tvTime.setText("");
            dataBinding.tvDate.setText("");
            dataBinding.tvTotalPage.setText("");
        }
        // The field holds JSON; Gson returns null for the text "null", which the following check
        // skips, and each video entry becomes one page.
        if (videoRecordUrl != null) {
            VideoFileBean videoFileBean = gson.fromJson(videoRecordUrl, VideoFileBean.class);
            if (videoFileBean != null) {
                for (VideoFileBean.VideoFileDataDTO videoFileDataDTO : videoFileBean.getVideoFileData()) {
                    fragments.add(new PictureViewFragment(videoFileDataDTO.getTakeVideoFilePath(), videoFileDataDTO.getTakeVideoFileTime(), videoFileDataDTO.getTakeVideoFileName()));
                }
            }
        }
        // Screenshots use the same JSON approach and are appended after any video pages.
        if (screenshotName != null) {
            PictureFileBean pictureFileBean = gson.fromJson(screenshotName, PictureFileBean.class);
            if (pictureFileBean != null) {
                for (PictureFileBean.PictureFileDataDTO pictureFileDataDTO : pictureFileBean.getPictureFileData()) {
                    fragments.add(new PictureViewFragment(pictureFileDataDTO.getTakePicturePath(), pictureFileDataDTO.getTakePictureTime(), pictureFileDataDTO.getTakePictureName()));
                }
            }
        }

        pagerAdapter = new VideoPicturePagerAdapter(fragments, getSupportFragmentManager());
        dataBinding.viewPager.setAdapter(pagerAdapter);
        dataBinding.viewPager.setCurrentItem(viewPagePosition);
        // Measures horizontal travel from finger-down to finger-up and changes page or record when
        // it exceeds 5 pixels; for example down at x=300 and up at x=280 gives -20, which calls
        // nextData. Returning false leaves the event unconsumed, so the ViewPager still receives
        // it.
        dataBinding.viewPager.setOnTouchListener(new View.OnTouchListener() {
            private float startX = 0;
            private float offsetX = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 记录起始位置
                            this.startX = event.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // startX is reset to 0 after each lift, so if no down event was seen
                            // the first move supplies the start point.
                            if (startX == 0) {
                                this.startX = event.getX();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            offsetX = event.getX() - startX;
                            startX = 0;
                            // 超出了范围就翻页
                            if (offsetX < -5) {
                                // 左移
                                return nextData();
                            } else if (offsetX > 5) {
                                // 右移
                                return previousData();
                            } else {
                                startX = 0;
                                offsetX = 0;
                            }
                            break;
                    }
                } catch (Exception e) {
                    return false;
                }
                return false;
            }
        });
        if (pageChangeListener != null) {
            dataBinding.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Each scroll callback refreshes the capture time, date and page counter from the fragment
        // at index i; nothing is updated while the first page is the placeholder, and a failed
        // cast is swallowed.
        dataBinding.viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                try {
                    if (pagerAdapter == null) return;
                    if (pagerAdapter.getCount() > 0) {
                        if (pagerAdapter.getItem(0) instanceof EmptyFragment) {
                            return;
                        }
                    }
                    PictureViewFragment fragment = ((PictureViewFragment) pagerAdapter.getItem(i));
                    setCaptureTime(TimeUtil.timestamp2HHmmss(fragment.getDate()), TimeUtil.timestamp2yyyyMMdd(fragment.getDate()));
                    setPage(i, pagerAdapter.getCount());
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onPageSelected(int i) {
                viewPagePosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Relaunches from nextData/previousData land here because of FLAG_ACTIVITY_SINGLE_TOP;
     * replacing the stored intent makes the reload read the new index.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initRecordData(getIntent());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                if (callRecordBean != null) {
                    // Deletion happens only on OK in the confirmation dialog, after which the
                    // activity closes.
                    NormalDialogFragment.newInstance(getString(R.string.sure_delete)).setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                        @Override
                        public void clickOk() {
                            CallRecordManager.getInstance().delete(callRecordBean);
                            finish();
                        }

                        @Override
                        public void clickCancel() {

                        }
                    }).showDialog(getSupportFragmentManager());
                }
                break;
            case R.id.fl_right:
                nextData();
                break;
            case R.id.fl_left:
                previousData();
                break;
            default:
                break;
        }

    }

    /**
     * Stops playback on the page being left, then advances one page; past the last page it moves
     * to the next record. Example: 3 pages, position 2, record 4 of a 5-item list gives position 3
     * ≥ 3 and record 5 ≥ 5, so both are clamped back to 4 and 2 and a "last record" toast is
     * shown.
     */
    private boolean nextData() {
        try {
            Fragment fragment = fragments.get(viewPagePosition);
            if (fragment instanceof PictureViewFragment) {
                ((PictureViewFragment) fragment).stopVideo();
            }
        } catch (Exception e) {

        }
        try {
            // 右移到下一页
            viewPagePosition++;

            if (viewPagePosition >= pagerAdapter.getCount()) {
                // 已经到达最后一页 不能再往右
                recordDataIndex++;
                if (recordDataIndex >= allRecordDataList.size()) {
                    // 已经到达最后一条数据 不能再往右
                    recordDataIndex = allRecordDataList.size() - 1;
                    viewPagePosition = pagerAdapter.getCount() - 1;
                    ToastUtils.setGravity(Gravity.CENTER);
                    ToastUtils.show(getString(R.string.is_last_record_data));
                    return false;
                } else {
                    // The new record opens at its first page, because the reload resets
                    // viewPagePosition to 0.
                    startActivity(new Intent(this, VideoViewActivity.class).putExtra("RECORD_DATA_ITEM", recordDataIndex).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
            // startActivity returns before onNewIntent runs, so this still moves the current
            // pager.
            dataBinding.viewPager.setCurrentItem(viewPagePosition);
        } catch (Exception ignored) {
            return false;
        }

        return false;
    }

    /**
     * Mirror of nextData: stops playback, steps back one page, and before page 0 moves to the
     * previous record. That record opens at its first page, not its last, and at record 0 it
     * toasts and stays put.
     */
    private boolean previousData() {
        try {
            Fragment fragment = fragments.get(viewPagePosition);
            if (fragment instanceof PictureViewFragment) {
                ((PictureViewFragment) fragment).stopVideo();
            }
        } catch (Exception e) {

        }
        try {
            // 左移到上一页
            viewPagePosition--;
            if (viewPagePosition < 0) {
                // 已经到达最前一页 不能再往左
                viewPagePosition = 0;
                recordDataIndex--;
                if (recordDataIndex < 0) {
                    // 已经到达最前一条数据 不能再往左
                    ToastUtils.setGravity(Gravity.CENTER);
                    ToastUtils.show(getString(R.string.is_first_record_data));
                    recordDataIndex = 0;
                    return false;
                } else {
                    startActivity(new Intent(this, VideoViewActivity.class).putExtra("RECORD_DATA_ITEM", recordDataIndex).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
            dataBinding.viewPager.setCurrentItem(viewPagePosition);
        } catch (Exception ignored) {
            return false;
        }

        return false;
    }

    /**
     * Shows the page counter 1-based, for example position 0 of 4 pages as "1" and "4".
     */
    private void setPage(int position, int total) {
        dataBinding.tvCurPage.setText(String.valueOf(position + 1));
        dataBinding.tvTotalPage.setText(String.valueOf(total));
    }

    private void setCaptureTime(String time, String date) {
        dataBinding.tvTime.setText(time);
        dataBinding.tvDate.setText(date);
    }

    /**
     * Marks the side areas as shown and makes both visible with an entry animation; hideSidebar
     * does the reverse with GONE and an exit animation.
     */
    private void showSidebar() {
        isShowSidebar = true;
        dataBinding.flLeft.setVisibility(View.VISIBLE);
        dataBinding.flRight.setVisibility(View.VISIBLE);
        dataBinding.flLeft.setAnimation(AnimationUtil.makeInAnimation());
        dataBinding.flRight.setAnimation(AnimationUtil.makeInAnimation());
    }

    private void hideSidebar() {
        isShowSidebar = false;
        dataBinding.flLeft.setVisibility(View.GONE);
        dataBinding.flRight.setVisibility(View.GONE);
        dataBinding.flLeft.setAnimation(AnimationUtil.makeOutAnimation());
        dataBinding.flRight.setAnimation(AnimationUtil.makeOutAnimation());
    }
}
