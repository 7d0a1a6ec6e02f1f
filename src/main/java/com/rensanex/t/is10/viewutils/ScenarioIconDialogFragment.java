/*
 * Shows a dialog with a five-column grid of icons from a fixed table and passes the tapped icon to
 * a listener the caller registers. onCreate picks the dialog layout; setDialog, given the inflated
 * view, fills its RecyclerView with IconPickAdapter over iconIds, wires taps to the callback,
 * sizes the window from dimension resources and lets a touch outside close it. The callback is
 * looked up on each tap, so it can be registered before or after the dialog appears.
 */
package com.rensanex.t.is10.viewutils;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.IconPickAdapter;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;

public class ScenarioIconDialogFragment extends BaseDialogFragment {

    /**
     * Arguments are set to an empty bundle; nothing in this class reads them.
     */
    public static ScenarioIconDialogFragment newInstance() {
        Bundle args = new Bundle();
        ScenarioIconDialogFragment fragment = new ScenarioIconDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order here is the order handed to the adapter; being public, static and not final, any edit
     * or reassignment affects every dialog built afterwards.
     */
    public static int[] iconIds = new int[]{
            R.drawable.selector_icon_0,
            R.drawable.selector_icon_1,
            R.drawable.selector_icon_2,
            R.drawable.selector_icon_3,
            R.drawable.selector_icon_4,
            R.drawable.selector_icon_5,
            R.drawable.selector_icon_12,
            R.drawable.selector_icon_13,
            R.drawable.selector_icon_14,
            R.drawable.selector_icon_15,
            R.drawable.selector_icon_16,
            R.drawable.selector_icon_22,
            R.drawable.selector_icon_23,
            R.drawable.selector_icon_24,
            R.drawable.selector_icon_25,
            R.drawable.selector_icon_26,
            R.drawable.selector_icon_27,
            R.drawable.selector_icon_28,
            R.drawable.selector_icon_29,
            R.drawable.selector_icon_30,
            R.drawable.selector_icon_31,
            R.drawable.selector_icon_32,
            R.drawable.selector_icon_33,
            R.drawable.selector_icon_34,
            R.drawable.selector_icon_35,
            R.drawable.selector_icon_36,
            R.drawable.selector_icon_37,
            R.drawable.selector_icon_38,
            R.drawable.selector_icon_39,
            R.drawable.selector_icon_40,
            R.drawable.selector_icon_41,
            R.drawable.selector_icon_42,
            R.drawable.selector_icon_43,
            R.drawable.selector_icon_44,
            R.drawable.selector_icon_45,
            R.drawable.selector_icon_46,
            R.drawable.selector_icon_47,
            R.drawable.selector_icon_48,
            R.drawable.selector_icon_49,
            R.drawable.selector_icon_50,
            R.drawable.selector_icon_51,
            R.drawable.selector_icon_52,
            R.drawable.selector_icon_53,
            R.drawable.selector_icon_54,
            R.drawable.selector_icon_55,
            R.drawable.selector_icon_70,
            R.drawable.selector_icon_74,
            R.drawable.selector_icon_75,
            R.drawable.selector_icon_76,
            R.drawable.selector_icon_77,
            R.drawable.selector_icon_78,
            R.drawable.selector_icon_91,
            R.drawable.selector_icon_92,
            R.drawable.selector_icon_94,
            R.drawable.selector_icon_100,
            R.drawable.selector_icon_101,
            R.drawable.selector_icon_106,
            R.drawable.selector_icon_107,
            R.drawable.selector_icon_109,
            R.drawable.selector_icon_110,
            R.drawable.selector_icon_111,
            R.drawable.selector_icon_112,
            R.drawable.selector_icon_113,
            R.drawable.selector_icon_114,
            R.drawable.selector_icon_115,
            R.drawable.selector_icon_116,
            R.drawable.selector_icon_117,
            R.drawable.selector_icon_118,
            R.drawable.selector_icon_119,
            R.drawable.selector_icon_121,
            R.drawable.selector_icon_122,
            R.drawable.selector_icon_123,
            R.drawable.selector_icon_124,
            R.drawable.selector_icon_125,
            R.drawable.selector_icon_126,
            R.drawable.selector_icon_127,
            R.drawable.selector_icon_128,
            R.drawable.selector_icon_129,
            R.drawable.selector_icon_130,
            R.drawable.selector_icon_131,
            R.drawable.selector_puzzle
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout is inherited from BaseDialogFragment; setDialog looks up picture_list in the view
        // it receives, so that view must come from this layout.
        layout = R.layout.dialog_picture_pick;
    }

    /**
     * Stays null until setOnIconClick is called. An icon tap before that is ignored by the
     * click lambda.
     */
    private OnIconClick callback = null;

    @Override
    protected BaseDialog setDialog(View v) {
        BaseDialog dialog = new BaseDialog(getContext(), R.style.DialogStyle);
        RecyclerView recyclerView = v.findViewById(R.id.picture_list);
        // Five columns over the 81 entries of iconIds make 17 rows, the last holding a single
        // cell.
        recyclerView.setLayoutManager(new GridLayoutManager(v.getContext(), 5));
        IconPickAdapter adapter = new IconPickAdapter(iconIds, getContext());
        adapter.setOnItemClick((iconId, position) -> {
            // callback is read at tap time rather than captured here, so a setOnIconClick call
            // made after the dialog is built still takes effect.
            if (callback != null) callback.iconClick(iconId, position);
        });
        recyclerView.setAdapter(adapter);

        dialog.setContentView(v);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) getResources().getDimension(R.dimen.x520);
        params.height = (int) getResources().getDimension(R.dimen.x340);
        // setAttributes is what makes the window pick up the new width and height written into
        // params.
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setOnIconClick(OnIconClick callback) {
        this.callback = callback;
    }

    @FunctionalInterface
    public interface OnIconClick {
        /**
         * Receives the values the adapter reports for the tapped cell.
         */
        void iconClick(int iconId, int position);
    }
}
