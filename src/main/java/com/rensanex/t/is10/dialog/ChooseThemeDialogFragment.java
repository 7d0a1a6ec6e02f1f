/*
 * onCreate puts this dialog's layout id in the base class's layout field. setDialog builds a
 * BaseDialog around the view it receives and fills its list with an inline adapter. The theme list
 * and the current position are read from ThemeManager once, when setDialog runs, and the adapter
 * uses that snapshot. The listener is a plain field set through the fluent setter, so a recreated
 * fragment has none and a tap then only dismisses.
 */
package com.rensanex.t.is10.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.theme.Theme;
import com.rensanex.t.is10.theme.ThemeItemConfig;
import com.rensanex.t.is10.theme.ThemeManager;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the themes of ThemeManager by their titles; the current one shows selected. A tap hands
 * the theme to the listener and closes the dialog.
 */
public class ChooseThemeDialogFragment extends BaseDialogFragment {

    public interface OnBtnClickListener {
        void onBtnClick(Theme theme);
    }

    private OnBtnClickListener onBtnClickListener;

    /**
     * Returns a fresh fragment with no listener; chain setOnBtnClickListener on it.
     */
    public static ChooseThemeDialogFragment newInstance() {
        return new ChooseThemeDialogFragment();
    }

    /**
     * Returns this so the listener can be set in the same expression as newInstance.
     */
    public ChooseThemeDialogFragment setOnBtnClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_choose_theme;
    }

    @Override
    protected BaseDialog setDialog(View view) {
        BaseDialog dialog = new BaseDialog(requireActivity(), R.style.DialogStyle);
        RecyclerView rvThemes = view.findViewById(R.id.rv_themes);
        rvThemes.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null list becomes an empty one, so getItemCount returns 0 and no row is drawn.
        List<ThemeItemConfig> themes = ThemeManager.getThemeList() == null ? new ArrayList<>() : ThemeManager.getThemeList();
        // This is compared with each theme's own index, not with the adapter position.
        int current = ThemeManager.getCurThemePosition();
        rvThemes.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                // 12 dp is converted to pixels; at density 2.0 the padding is 24 px on every side.
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Theme theme = themes.get(position).getType();
                TextView tv = (TextView) holder.itemView;
                // The title comes from ThemeManager by theme index, not from the config's name.
                tv.setText(ThemeManager.getPositionThemeTitle(tv.getContext(), theme.getIndex()));
                // Only the row whose theme index equals the current position is highlighted, in
                // light blue; every other row is white.
                boolean isCurrent = theme.getIndex() == current;
                tv.setTextColor(isCurrent ? 0xFF4FC3F7 : 0xFFFFFFFF);
                tv.setSelected(isCurrent);
                // onBtnClickListener is read at tap time, so a listener set after the dialog was
                // built is still used.
                tv.setOnClickListener(v -> {
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onBtnClick(theme);
                    }
                    // The dialog closes on any tap, whether or not a listener exists.
                    dismissAllowingStateLoss();
                });
            }

            @Override
            public int getItemCount() {
                return themes.size();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }
}
