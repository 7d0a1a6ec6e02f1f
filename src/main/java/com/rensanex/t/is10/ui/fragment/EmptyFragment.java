/*
 * Supplies a placeholder page that inflates layout_empty_view through the base fragment and leaves
 * view setup and data loading as empty hooks.
 */
package com.rensanex.t.is10.ui.fragment;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.LayoutEmptyViewBinding;

public class EmptyFragment extends BaseNoModelFragment<LayoutEmptyViewBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_empty_view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
