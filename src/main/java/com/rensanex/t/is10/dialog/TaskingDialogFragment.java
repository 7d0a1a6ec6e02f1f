/*
 * Builds a please-wait dialog showing an optional title and a message that callers can update
 * while it is open. The two factories put the texts into arguments, onCreate reads them, and
 * setDialog fills the views, applies the cancelable choice and then hands the message view to any
 * registered listener. The listener and cancelable flag must be set before the dialog is built,
 * because setDialog reads them only then.
 */
package com.rensanex.t.is10.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;

/**
 * @Description:       请稍后弹框
 */
public class TaskingDialogFragment extends BaseDialogFragment {

    private String title;
    private String content;
    private TextView tvContent;
    private OnCountDownListener onCountDownListener;
    /**
     * False by default, so back presses and outside touches do not close the dialog unless
     * setDialogCancelable(true) is called before it is built.
     */
    private boolean cancelable = false;

    public static TaskingDialogFragment newInstance(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        TaskingDialogFragment fragment = new TaskingDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TaskingDialogFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        TaskingDialogFragment fragment = new TaskingDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_show;
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            content = arguments.getString("content");
        }
    }

    @Override
    protected BaseDialog setDialog(View contentView) {
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        // An empty or missing title or content leaves whatever the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvContent = contentView.findViewById(R.id.dialog_show_content);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        BaseDialog baseDialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        baseDialog.setCancelable(cancelable);
        baseDialog.setCanceledOnTouchOutside(cancelable);
        baseDialog.setContentView(contentView);
        // Invoked after the content text is set, handing the caller this fragment and the live
        // message view so it can change the text itself, for example to drive its own countdown.
        if (onCountDownListener != null) {
            onCountDownListener.onCountDown(this, tvContent);
        }
        return baseDialog;
    }

    public interface OnCountDownListener {
        void onCountDown(TaskingDialogFragment dialog, TextView tvMessage);
    }

    public TaskingDialogFragment setOnCountDownListener(OnCountDownListener listener) {
        this.onCountDownListener = listener;
        return this;
    }

    public TaskingDialogFragment setDialogCancelable(boolean cancelable){
        this.cancelable = cancelable;
        return this;
    }

    /**
     * tvContent is assigned only in setDialog, so calling this before the dialog is built throws a
     * NullPointerException.
     */
    public void setText(String text){
        tvContent.setText(text);
    }
}
