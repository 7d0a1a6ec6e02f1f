/*
 * Shows a dialog with a two-column grid of the images that QueryImageUtil finds on storage, and
 * passes the path of a tapped image to ScreensaverCustomBusiness.addNewPicture. setDialog builds
 * the grid, its adapter and a fixed-size window in one step, wiring each item tap to
 * cacheScreenSaver. The picture click listener is not kept on this fragment: setOnPictureClick
 * hands it straight to the ScreensaverCustomBusiness singleton, which both methods use.
 */
package com.rensanex.t.is10.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.PicturePickAdapter;
import com.rensanex.t.is10.screensaver.IOnPictureClick;
import com.rensanex.t.is10.screensaver.ScreensaverCustomBusiness;
import com.rensanex.t.is10.util.QueryImageUtil;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;
import com.rensanex.t.is10.viewutils.AutoItemDecoration;

public class PicturePickDialogFragment extends BaseDialogFragment {

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static PicturePickDialogFragment newInstance() {
        Bundle args = new Bundle();
        PicturePickDialogFragment fragment = new PicturePickDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the layout resource in the field inherited from BaseDialogFragment.
        layout = R.layout.dialog_picture_pick;
    }

    @Override
    protected BaseDialog setDialog(View layoutView) {
        // The dialog content is built here: a two-column grid of every image QueryImageUtil
        // returns, with each tap handed to cacheScreenSaver.
        BaseDialog dialog = new BaseDialog(getContext(), R.style.DialogStyle);
        RecyclerView picture_list = layoutView.findViewById(R.id.picture_list);
        picture_list.setLayoutManager(new GridLayoutManager(layoutView.getContext(), 2));
        picture_list.addItemDecoration(new AutoItemDecoration(20, 2));
        PicturePickAdapter adapter = new PicturePickAdapter(QueryImageUtil.getAllImagesFromSD(getContext()), getContext());
        adapter.setOnItemClick(this::cacheScreenSaver);
        picture_list.setAdapter(adapter);
        dialog.setContentView(layoutView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window gets a fixed size from the x520 and x340 dimensions, truncated to whole
        // pixels by the int cast.
        lp.width = (int) getResources().getDimension(R.dimen.x520);//宽度
        lp.height = (int) getResources().getDimension(R.dimen.x340);//高度
        dialogWindow.setAttributes(lp);
        // Both the back action and touches outside the dialog dismiss it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Adds the tapped image path to the screensaver pictures kept by ScreensaverCustomBusiness.
     */
    private void cacheScreenSaver(String path){
        ScreensaverCustomBusiness.getInstance().addNewPicture(path);
    }

    /**
     * Registers the listener on the ScreensaverCustomBusiness singleton, so that singleton holds
     * it rather than this fragment.
     */
    public void setOnPictureClick(IOnPictureClick mIOnPictureClick){
        ScreensaverCustomBusiness.getInstance().setOnPictureClick(mIOnPictureClick);
    }
}
