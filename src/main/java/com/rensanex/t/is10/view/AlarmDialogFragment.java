/*
 * Shows a non-cancelable prompt with an optional title, a message and a confirm button whose label
 * can be overridden. newInstance puts the three strings into the fragment arguments and onCreate
 * reads them back, so they come back when the fragment is recreated. setDialog binds the views and
 * wires both buttons. Each button plays the touch sound and dismisses the dialog; confirm first
 * runs the OnTaskRun callback.
 */
package com.rensanex.t.is10.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.ui.SplashActivity;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.util.MyActivityManager;

/**
 * 提示对话框
 *
 */
public class AlarmDialogFragment extends BaseDialogFragment {

    private TextView tv_content;
    private TextView tv_title;
    private OnTaskRun onTaskRun;
    private String title;
    private String content;
    private String btnName;

    /**
     * Arguments are used instead of constructor parameters because the framework recreates
     * fragments through the no-argument constructor.
     */
    public static AlarmDialogFragment newInstance(String title,String content,String btnName){
        AlarmDialogFragment fragment=new AlarmDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("btnName",btnName);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, before BaseDialogFragment.onCreateDialog inflates it, or
        // that method throws.
        layout = R.layout.dialog_normal;
        if (getArguments() != null) {
            title=getArguments().getString("title");
            content=getArguments().getString("content");
            btnName=getArguments().getString("btnName");
        }
    }

    @Override
    protected BaseDialog setDialog(View view) {
        // The message goes into the view with id tv_bottom and the title into the view with id
        // tv_content.
        tv_content = view.findViewById(R.id.tv_bottom);
        tv_title = view.findViewById(R.id.tv_content);
        View view1=view.findViewById(R.id.view1);
        Button btnOk=view.findViewById(R.id.btn_ok);
        Button btnCancel=view.findViewById(R.id.btn_cancel);
        view1.setVisibility(View.GONE);
        tv_title.setText(title);
        // A null or empty title hides the title view entirely.
        if(TextUtils.isEmpty(title)){
            tv_title.setVisibility(View.GONE);
        }
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setTextColor(0xffffffff);
        tv_content.setText(content);
        // With no button name, the confirm button keeps its text from the layout.
        if(!TextUtils.isEmpty(btnName)){
            btnOk.setText(btnName);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaBusiness.playTouchSound();
                dismissAllowingStateLoss();

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaBusiness.playTouchSound();
                if (onTaskRun != null) {
                    // Receives the fragment and the message view, so the task can update the text
                    // or dismiss the fragment itself.
                    onTaskRun.onTask(AlarmDialogFragment.this, tv_content);
                }
                dismissAllowingStateLoss();

            }
        });

        BaseDialog dialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        // Neither back nor an outside touch closes the dialog; only the two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        if (!(MyActivityManager.getCurrentActivity() instanceof MainActivity)
                && !(MyActivityManager.getCurrentActivity() instanceof SplashActivity)) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setAttributes(lp);
        }
        return dialog;
    }

    public AlarmDialogFragment setOnTaskRun(OnTaskRun onClickListener) {
        this.onTaskRun = onClickListener;
        return this;
    }


    public interface OnTaskRun {
        void onTask(AlarmDialogFragment dialogFragment, TextView textView);
    }
    /**
     * Works only after setDialog has run, because tv_title is bound there.
     */
    public void setTitle(String title){
        tv_title.setText(title);
    }
    /**
     * Works only after setDialog has run, because tv_content is bound there.
     */
    public void setContent(String content){
        tv_content.setText(content);
    }
}
