/*
 * Shows a small centred loading box: the constructor inflates dialog_loading through data binding,
 * installs it as content, blocks dismissal by outside taps, and sizes the window to 150 by 110 dp
 * converted to pixels. setLoadingMsg then replaces the message text.
 */
package com.rensanex.t.is10.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.databinding.DialogLoadingBinding;
import com.rensanex.t.is10.util.DensityUtil;

public class LoadingDialog extends BaseDialog {

    /**
     * The binding is kept from construction, so setLoadingMsg can reach tvMsg without another view
     * lookup.
     */
    private DialogLoadingBinding binding;


    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        setCanceledOnTouchOutside(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_loading, null, false);
        setContentView(binding.getRoot());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.dip2px(context, 150f);
        lp.height = DensityUtil.dip2px(context, 110f);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

    }

    public void setLoadingMsg(String msg) {
        // A null or empty message returns early and leaves the text already shown in place.
        if (TextUtils.isEmpty(msg))
            return;
        binding.tvMsg.setText(msg);
    }


}
