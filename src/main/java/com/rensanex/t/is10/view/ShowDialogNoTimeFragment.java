/*
 * Shows a message in the same dialog_show layout as ShowDialogFragment but without a timer, so it
 * stays open until it is dismissed from elsewhere. newInstance stores the text in arguments,
 * onCreate reads it back, and setDialog builds the dialog. setContent can replace the text after
 * that.
 */
package com.rensanex.t.is10.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class ShowDialogNoTimeFragment extends BaseDialogFragment{

    private TextView tv_content;
    private String content;

    public static ShowDialogNoTimeFragment newInstance(String content){
        ShowDialogNoTimeFragment showDialogFragment = new ShowDialogNoTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        showDialogFragment.setArguments(bundle);
        return showDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_show;
        if (getArguments() != null) {
            // With no arguments, content stays null and the text view receives null.
            content = getArguments().getString("content");
        }
    }

    @Override
    protected BaseDialog setDialog(View view) {
        BaseDialog baseDialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        tv_content = view.findViewById(R.id.dialog_show_content);
        tv_content.setText(content);

        baseDialog.setContentView(view);

        Window window = baseDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        return baseDialog;
    }
    /**
     * tv_content is assigned only in setDialog, so calling this before the dialog is built throws
     * a NullPointerException.
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }
}
