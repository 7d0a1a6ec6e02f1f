/*
 * Shows a dialog with a four-column grid of the gate icons in iconIds. A tap forwards the drawable
 * id and its position to the callback set through setOnIconClick. onCreate sets the inherited
 * layout, setDialog builds the grid and sizes the window, and setOnIconClick must be called before
 * the dialog is shown.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.GatePickAdapter;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;

import java.util.Objects;

public class GateChooseIconDialogFragment extends BaseDialogFragment {

    /**
     * Public and static, and its order defines the position passed to iconClick. Position 0 is
     * ic_gate_icon1 and the last entry, 16, is gate_lock.
     */
    public static int[] iconIds = {
            R.drawable.ic_gate_icon1,
            R.drawable.ic_gate_icon2,
            R.drawable.ic_gate_icon3,
            R.drawable.ic_gate_icon4,
            R.drawable.ic_gate_icon5,
            R.drawable.ic_gate_icon6,
            R.drawable.ic_gate_icon7,
            R.drawable.ic_gate_icon8,
            R.drawable.ic_gate_icon9,
            R.drawable.ic_gate_icon10,
            R.drawable.ic_gate_icon11,
            R.drawable.ic_gate_icon12,
            R.drawable.ic_gate_icon13,
            R.drawable.ic_gate_icon14,
            R.drawable.ic_gate_icon15,
            R.drawable.ic_gate_icon16,
            R.drawable.gate_lock};

    public interface OnIconClick {
        void iconClick(int iconId, int position);
    }

    private OnIconClick callback = null;

    /**
     * Builds a BaseDialog around the view, fills the picture_list grid through GatePickAdapter,
     * and sizes the window from the x572 and x374 dimensions.
     */
    @Override
    protected BaseDialog setDialog(View view) {
        BaseDialog dialog = new BaseDialog(Objects.requireNonNull(getContext()), R.style.DialogStyle);
        RecyclerView listview = view.findViewById(R.id.picture_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 4);
        listview.setLayoutManager(gridLayoutManager);
        GatePickAdapter pictureListAdapter = new GatePickAdapter(iconIds, getContext());

        pictureListAdapter.setOnItemClick((drawableId, position) -> {
            // Calls the callback with no null check, so a tap before setOnIconClick would throw
            // NullPointerException.
            callback.iconClick(drawableId, position);
        });
        listview.setAdapter(pictureListAdapter);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // When the dialog has no window, the size and the outside-touch cancel are both skipped.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) getResources().getDimension(R.dimen.x572);
            lp.height = (int) getResources().getDimension(R.dimen.x374);
            dialog.setCanceledOnTouchOutside(true);
            dialogWindow.setAttributes(lp);
        }
        return dialog;
    }

    public static GateChooseIconDialogFragment newInstance() {
        Bundle args = new Bundle();
        GateChooseIconDialogFragment fragment = new GateChooseIconDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout after super.onCreate but before the view is created, so the base class
        // inflates dialog_picture_pick.
        layout = R.layout.dialog_picture_pick;
    }

    public void setOnIconClick(OnIconClick onIconClick) {
        this.callback = onIconClick;
    }
}
