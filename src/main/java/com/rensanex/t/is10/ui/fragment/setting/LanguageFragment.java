/*
 * Shows nine language rows, highlights the one matching the stored "language" setting, and on a
 * confirmed tap stores the tapped row's index as the new setting. A row's selected state is the
 * only marker of the current choice, so every change first clears all nine rows and then selects
 * one. Tapping the title five times shows or hides the first row, whose starting visibility comes
 * from the layout.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentLanguageBinding;
import com.rensanex.t.is10.view.NormalDialogFragment;

public class LanguageFragment extends BaseNoModelFragment<FragmentLanguageBinding> implements View.OnClickListener {
    /**
     * Counts title taps since the last toggle and is reset to 0 each time it reaches 5.
     */
    private int touchCount;

    @Override
    protected void initView() {
        dataBinding.llLanguage.setOnClickListener(this);
        dataBinding.llLanguage1.setOnClickListener(this);
        dataBinding.llLanguage2.setOnClickListener(this);
        dataBinding.llLanguage3.setOnClickListener(this);
        dataBinding.llLanguage4.setOnClickListener(this);
        dataBinding.llLanguage5.setOnClickListener(this);
        dataBinding.llLanguage6.setOnClickListener(this);
        dataBinding.llLanguage7.setOnClickListener(this);
        dataBinding.llLanguage8.setOnClickListener(this);
        // Taps one to four only add to the count. The fifth tap flips the first language row
        // between GONE and VISIBLE and restarts the count, so the tenth tap flips it back.
        dataBinding.tvTitle.setOnClickListener((v -> {
            touchCount++;
            if (touchCount >= 5) {
                if (dataBinding.llLanguage.getVisibility() == View.GONE) {
                    dataBinding.llLanguage.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.llLanguage.setVisibility(View.GONE);
                }
                touchCount = 0;
            }
        }));
    }

    @Override
    protected void initData() {
        // Clearing first means at most one row is selected once the switch below has run.
        setLanguageUnSelected();
        String language = SettingBusiness.getInstance().readSettingItem("language");
        // The stored value is the row index as a string, from "0" for the first row to "8" for the
        // last. Any other value matches no case and leaves every row unselected.
        switch (language) {
            case "0":
                dataBinding.llLanguage.setSelected(true);
                break;
            case "1":
                dataBinding.llLanguage1.setSelected(true);
                break;
            case "2":
                dataBinding.llLanguage2.setSelected(true);
                break;
            case "3":
                dataBinding.llLanguage3.setSelected(true);
                break;
            case "4":
                dataBinding.llLanguage4.setSelected(true);
                break;
            case "5":
                dataBinding.llLanguage5.setSelected(true);
                break;
            case "6":
                dataBinding.llLanguage6.setSelected(true);
                break;
            case "7":
                dataBinding.llLanguage7.setSelected(true);
                break;
            case "8":
                dataBinding.llLanguage8.setSelected(true);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Maps each row id to the index that setLanguage stores. This numbering is the one
        // initData reads back, so the two switches must stay in step.
        switch (v.getId()) {
            case R.id.ll_language:
                setLanguage(v, 0);
                break;
            case R.id.ll_language1:
                setLanguage(v, 1);
                break;
            case R.id.ll_language2:
                setLanguage(v, 2);
                break;
            case R.id.ll_language3:
                setLanguage(v, 3);
                break;
            case R.id.ll_language4:
                setLanguage(v, 4);
                break;
            case R.id.ll_language5:
                setLanguage(v, 5);
                break;
            case R.id.ll_language6:
                setLanguage(v, 6);
                break;
            case R.id.ll_language7:
                setLanguage(v, 7);
                break;
            case R.id.ll_language8:
                setLanguage(v, 8);
                break;
        }
    }

    /**
     * Nothing changes until the user confirms. The dialog's OK callback writes "0" to the FIRSTIN
     * item, moves the selection to v and stores language as its decimal string, so 3 becomes "3".
     * Cancel leaves the selection and the settings as they were.
     */
    private void setLanguage(View v, int language) {
        NormalDialogFragment.newInstance(getString(R.string.language_tips)).setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
            @Override
            public void clickOk() {
                SettingBusiness.getInstance().setSettingItem("FIRSTIN", "0");
                setLanguageUnSelected();
                v.setSelected(true);
                SettingBusiness.getInstance().setSettingItem("language", String.valueOf(language));
            }

            @Override
            public void clickCancel() {
            }
        }).showDialog(getChildFragmentManager());
    }

    /**
     * Clears all nine rows, including the first one, which is listed last here.
     */
    private void setLanguageUnSelected() {
        dataBinding.llLanguage1.setSelected(false);
        dataBinding.llLanguage2.setSelected(false);
        dataBinding.llLanguage3.setSelected(false);
        dataBinding.llLanguage4.setSelected(false);
        dataBinding.llLanguage5.setSelected(false);
        dataBinding.llLanguage6.setSelected(false);
        dataBinding.llLanguage7.setSelected(false);
        dataBinding.llLanguage8.setSelected(false);
        dataBinding.llLanguage.setSelected(false);
    }
}
