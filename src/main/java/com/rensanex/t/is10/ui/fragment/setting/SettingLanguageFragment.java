/*
 * Lets the user choose one of seven interface languages and shows a check mark on the current one.
 * Each row tap opens a confirmation dialog. On OK, setLanguage stores the choice in two settings,
 * updates the marks and restarts MainActivity. setLanguageUnSelected hides every mark and reshows
 * one based on the stored FIRSTIN value, both at start and after a choice. Five taps on the list
 * container toggle the first row's visibility.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.LayoutSettingLanguageBinding;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.view.NormalDialogFragment;

public class SettingLanguageFragment extends BaseNoModelFragment<LayoutSettingLanguageBinding> implements View.OnClickListener {


    /**
     * Counts taps on the list container; it returns to 0 each time it reaches 5.
     */
    private int touchCount;

    @Override
    protected void initView() {
        dataBinding.rlLanguage1.setOnClickListener(this);
        dataBinding.rlLanguage2.setOnClickListener(this);
        dataBinding.rlLanguage3.setOnClickListener(this);
        dataBinding.rlLanguage4.setOnClickListener(this);
        dataBinding.rlLanguage5.setOnClickListener(this);
        dataBinding.rlLanguage6.setOnClickListener(this);
        dataBinding.rlLanguage7.setOnClickListener(this);
        // Every fifth tap flips rlLanguage1 between GONE and VISIBLE. For example, taps 1 to 4 do
        // nothing, tap 5 toggles it, and tap 10 toggles it back.
        dataBinding.llLanguage.setOnClickListener(v -> {

            touchCount++;
            if (touchCount >= 5) {
                if (dataBinding.rlLanguage1.getVisibility() == View.GONE) {

                    dataBinding.rlLanguage1.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.rlLanguage1.setVisibility(View.GONE);
                }
                touchCount = 0;
            }
        });
    }

    @Override
    protected void initData() {
        setLanguageUnSelected();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_language;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_language1:
                setLanguage(dataBinding.ivSelect1, 1);
                break;
            case R.id.rl_language2:
                setLanguage(dataBinding.ivSelect2, 2);
                break;
            case R.id.rl_language3:
                setLanguage(dataBinding.ivSelect3, 3);
                break;
            case R.id.rl_language4:
                setLanguage(dataBinding.ivSelect4, 4);
                break;
            case R.id.rl_language5:
                setLanguage(dataBinding.ivSelect5, 5);
                break;
            case R.id.rl_language6:
                setLanguage(dataBinding.ivSelect6, 6);
                break;
            case R.id.rl_language7:
                setLanguage(dataBinding.ivSelect7, 7);
                break;
        }
    }

    /**
     * index is the 1-based row number. Nothing changes until the user presses OK, and Cancel
     * leaves every setting untouched.
     */
    private void setLanguage(ImageView imageView, int index) {

        NormalDialogFragment.newInstance(getString(R.string.language_tips)).setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
            @Override
            public void clickOk() {
                // Two settings are written: "FIRSTIN" gets the row number (1..7) and "language"
                // gets it minus one (0..6). For example, row 4 stores "4" and "3".
                SettingBusiness.getInstance().setSettingItem("FIRSTIN", String.valueOf(index));
                // Marks are refreshed from the just-written FIRSTIN before this row's mark is
                // shown directly. Row 1 has no case in setLanguageUnSelected, so this direct step
                // is what marks it.
                setLanguageUnSelected();
                imageView.setVisibility(View.VISIBLE);
                SettingBusiness.getInstance().setSettingItem("language", String.valueOf(index - 1));
                // MainActivity is started with FLAG_ACTIVITY_NEW_TASK so the screens are rebuilt
                // under the new language setting.
                startActivity(new Intent(getContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void clickCancel() {
            }
        }).showDialog(getChildFragmentManager());
    }

    private void setLanguageUnSelected() {
        dataBinding.ivSelect1.setVisibility(View.GONE);
        dataBinding.ivSelect2.setVisibility(View.GONE);
        dataBinding.ivSelect3.setVisibility(View.GONE);
        dataBinding.ivSelect4.setVisibility(View.GONE);
        dataBinding.ivSelect5.setVisibility(View.GONE);
        dataBinding.ivSelect6.setVisibility(View.GONE);
        dataBinding.ivSelect7.setVisibility(View.GONE);
        // The FIRSTIN values "0" and "3" both mark row 3, and "1" or any unlisted value leaves
        // every mark hidden.
        switch (SettingBusiness.getInstance().readSettingItem("FIRSTIN")) {
            case "0":
            case "3":
                dataBinding.ivSelect3.setVisibility(View.VISIBLE);
                break;
            case "2":
                dataBinding.ivSelect2.setVisibility(View.VISIBLE);
                break;
            case "4":
                dataBinding.ivSelect4.setVisibility(View.VISIBLE);
                break;
            case "5":
                dataBinding.ivSelect5.setVisibility(View.VISIBLE);
                break;
            case "6":
                dataBinding.ivSelect6.setVisibility(View.VISIBLE);
                break;
            case "7":
                dataBinding.ivSelect7.setVisibility(View.VISIBLE);
                break;
        }
    }

}
