/*
 * Shows a single close area that finishes the hosting activity when tapped. Clicks go through the
 * base fragment's onClick first, and the layout id comes from getLayoutId.
 */
package com.rensanex.t.is10.test.fragment;

import android.view.View;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentTouchCloseBinding;

public class TouchCloseFragment extends BaseNoModelFragment<FragmentTouchCloseBinding> {

    @Override
    protected void initView() {

        dataBinding.llTouchTestClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_touch_test_close) {
            // The fragment can be detached when the click arrives, in which case there is no
            // activity to finish.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_touch_close;
    }

    @Override
    protected void initData() {

    }
}
