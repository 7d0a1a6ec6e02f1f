/*
 * Shows the fragment_test_touch_panel layout through the base fragment, with empty view and data
 * setup hooks.
 */
package com.rensanex.t.is10.test.fragment;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentTestTouchPanelBinding;

public class TestTouchPanelFragment extends BaseNoModelFragment<FragmentTestTouchPanelBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_touch_panel;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }
}
