/*
 * Bottom-anchored dialog for picking one of six backgrounds, tracked as a number from 1 to 6
 * rather than a resource. The number starts from the constructor argument, each thumbnail tap
 * changes it, and selectBackground then redraws a single check mark under the matching thumbnail.
 * Only the finish and reset buttons save it, by putting it into Hawk under "Background" and
 * passing it to SetBackgroundListener.onFinish; reset forces 6 first, and cancel closes without
 * saving. Thumbnails are loaded at a fixed 200 by 200 size each time the dialog starts.
 */
package com.rensanex.t.is10.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.util.GlideUtils;
import com.orhanobut.hawk.Hawk;

public class SetBackgroundDialog extends AppCompatDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private static String TAG = "SetBackgroundDialog";
    /**
     * Thumbnail views numbered 1 to 6 in click order; iv_default is bound to R.id.iv_bg06 and
     * stands for number 6. The check mark is drawn as each TextView's bottom compound drawable.
     */
    private TextView iv_bg01, iv_bg02, iv_bg03, iv_bg04, iv_bg05, iv_default;
    private RelativeLayout rl_reset, rl_cancel, rl_finish;
    /**
     * 设置背景的回调接口
     */
    private final SetBackgroundListener setBackgroundListener;
    /**
     * Current choice, 1 to 6. Clicks change it freely, but it leaves the dialog only through
     * finish or reset.
     */
    private int defaultBackground;
    /**
     * Target size handed to GlideUtils for every thumbnail, so all six previews load at the same
     * dimensions.
     */
    int PRE_PICTURE_HEIGHT = 200;
    int PRE_PICTURE_WIDTH = 200;

    /**
     * 设置背景的回调接口
     */
    public interface SetBackgroundListener {
        void onFinish(int BackgroundRes);
    }

    /**
     * @param defaultBackground 指定当前默认的背景
     */
    public SetBackgroundDialog(@NonNull Context context, int defaultBackground, SetBackgroundListener setBackgroundListener) {
        super(context);
        this.defaultBackground = defaultBackground;
        this.setBackgroundListener = setBackgroundListener;
        initDialog(context);
    }

    /**
     * 初始化dialog
     */
    private void initDialog(Context context) {
        // Inflated without a parent, so the layout is attached only later through
        // getWindow().setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_background, null, false);
        iv_bg01 = view.findViewById(R.id.iv_bg01);
        iv_bg02 = view.findViewById(R.id.iv_bg02);
        iv_bg03 = view.findViewById(R.id.iv_bg03);
        iv_bg04 = view.findViewById(R.id.iv_bg04);
        iv_bg05 = view.findViewById(R.id.iv_bg05);
        iv_default = view.findViewById(R.id.iv_bg06);
        rl_reset = view.findViewById(R.id.rl_reset);
        rl_cancel = view.findViewById(R.id.rl_cancel);
        rl_finish = view.findViewById(R.id.rl_finish);

        iv_bg01.setOnClickListener(this);
        iv_bg02.setOnClickListener(this);
        iv_bg03.setOnClickListener(this);
        iv_bg04.setOnClickListener(this);
        iv_bg05.setOnClickListener(this);
        iv_default.setOnClickListener(this);

        rl_reset.setOnClickListener(this);
        rl_cancel.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        setOnDismissListener(this);
        // Draws the first check mark from the constructor value; a value outside 1 to 6 leaves
        // every thumbnail unmarked.
        selectBackground(defaultBackground);
        // When the dialog has no window, all styling is skipped and the content view is never set.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setContentView(view);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full-width sheet, a fixed 390 pixels tall, pinned to the bottom of the screen and
            // shown with the BottomDialog_Animation style.
            layoutParams.height = 390;
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loaded in onStart rather than in the constructor, so the previews are requested again
        // each time the dialog is shown.
        GlideUtils.loadSizePicture(getContext(), R.drawable.bg_main_one, iv_bg01, PRE_PICTURE_WIDTH, PRE_PICTURE_HEIGHT);
        GlideUtils.loadSizePicture(getContext(), R.drawable.bg_main_two, iv_bg02, PRE_PICTURE_WIDTH, PRE_PICTURE_HEIGHT);
        GlideUtils.loadSizePicture(getContext(), R.drawable.bg_main_three, iv_bg03, PRE_PICTURE_WIDTH, PRE_PICTURE_HEIGHT);
        GlideUtils.loadSizePicture(getContext(), R.drawable.bg_main_four, iv_bg04, PRE_PICTURE_WIDTH, PRE_PICTURE_HEIGHT);
        GlideUtils.loadSizePicture(getContext(), R.drawable.bg_main_five, iv_bg05, PRE_PICTURE_WIDTH, PRE_PICTURE_HEIGHT);
        GlideUtils.loadSizePicture(getContext(), R.drawable.bg_main_default, iv_default, PRE_PICTURE_WIDTH, PRE_PICTURE_HEIGHT);
    }

    @Override
    public void show() {
        super.show();
    }

    private void selectBackground(int resId) {
        // Clearing all six first keeps at most one check mark visible. Example:
        // selectBackground(3) blanks every view, then sets R.drawable.ok as iv_bg03's bottom
        // drawable.
        resetPhoto();
        switch (resId) {
            case 1:
                iv_bg01.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ok);
                break;
            case 2:
                iv_bg02.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ok);
                break;
            case 3:
                iv_bg03.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ok);
                break;
            case 4:
                iv_bg04.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ok);
                break;
            case 5:
                iv_bg05.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ok);
                break;
            case 6:
                iv_default.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ok);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The touch sound plays for every click, including cancel.
        MediaBusiness.playTouchSound();
        switch (v.getId()) {
            case R.id.iv_bg01:
                defaultBackground = 1;
                break;
            case R.id.iv_bg02:
                defaultBackground = 2;
                break;
            case R.id.iv_bg03:
                defaultBackground = 3;
                break;
            case R.id.iv_bg04:
                defaultBackground = 4;
                break;
            case R.id.iv_bg05:
                defaultBackground = 5;
                break;
            case R.id.iv_bg06:
                defaultBackground = 6;
                break;
            case R.id.rl_reset:
                // Reset saves and reports 6, the same number the iv_bg06 thumbnail picks, whatever
                // was selected before.
                defaultBackground = 6;
                dismiss();
                // Reset and finish share the "Background" key. The number is stored first and then
                // sent to the listener, and the listener call is skipped when none was given.
                Hawk.put("Background", defaultBackground);
                if (setBackgroundListener != null) {
                    setBackgroundListener.onFinish(defaultBackground);
                }
                break;
            case R.id.rl_cancel:
                // Cancel neither stores nor reports, so a thumbnail chosen in this session stays
                // only in defaultBackground.
                dismiss();
                break;
            case R.id.rl_finish:
                dismiss();
                Hawk.put("Background", defaultBackground);
                if (setBackgroundListener != null) {
                    setBackgroundListener.onFinish(defaultBackground);

                }
                break;
        }
        // Runs after every click, so a thumbnail tap moves the check mark at once; after the
        // closing buttons it redraws the mark on the dismissed dialog.
        selectBackground(defaultBackground);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * 清除所有的图片选择的勾
     */
    private void resetPhoto() {
        // Resource id 0 means no drawable in setCompoundDrawablesWithIntrinsicBounds, so every
        // side of each thumbnail is cleared.
        iv_bg01.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        iv_bg02.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        iv_bg03.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        iv_bg04.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        iv_bg05.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        iv_default.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
