package com.rensanex.t.is10.ui.activity;

import com.bumptech.glide.Glide;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.databinding.ActivityShowBinding;
import com.rensanex.t.is10.security.file.SampleSecurityFileInputStream;

/**
 * Shows one picture (a call's snapshot, extra SHOW_ZOOMED_IMAGE: its file path) over the whole
 * screen; a tap closes it.
 */
public class ShowActivity extends BaseNoModelActivity<ActivityShowBinding> {

    public static final String SHOW_ZOOMED_IMAGE = "SHOW_ZOOMED_IMAGE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    protected void initView() {
        dataBinding.ivZoomed.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra(SHOW_ZOOMED_IMAGE);
        if (path == null || path.isEmpty()) {
            showToastShort(getString(R.string.data_error));
            finish();
            return;
        }
        // Snapshots are stored encrypted (FileUtils.saveBitmap), so Glide gets the decrypted bytes.
        Glide.with(this).load(SampleSecurityFileInputStream.getBytes(path)).into(dataBinding.ivZoomed);
    }
}
