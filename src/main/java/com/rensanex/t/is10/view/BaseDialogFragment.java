/*
 * Base for dialog fragments that inflate a layout id set by the subclass and hand the view to
 * setDialog, which builds the dialog. Showing is routed through a show override that adds the
 * fragment with commitAllowingStateLoss, so showing after the activity has saved its state does
 * not throw. The tag-less showDialog turns the screen-saver flag off, and onDismiss turns it back
 * on. The click helpers reset the idle timer held by MyActivityManager.
 */
package com.rensanex.t.is10.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensanex.t.is10.util.MyActivityManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {
    protected BaseDialog mBaseDialog;

    /**
     * A layout resource id; subclasses must set it before onCreateDialog runs, usually in
     * onCreate.
     */
    protected int layout;

    /**
     * 定义view的抽象方法
     *
     * @param view view对象
     * @return 对话框
     */
    protected abstract BaseDialog setDialog(View view);

    @Override
    public BaseDialog onCreateDialog(Bundle savedInstanceState) {
        // Zero means no subclass set a layout, so the dialog cannot be built.
        if (layout == 0) {
            throw new RuntimeException("no correct layout found.");
        }
        View view = LayoutInflater.from(getActivity()).inflate(layout, null);
        mBaseDialog = setDialog(view);
        return mBaseDialog;
    }

    public void showDialog(FragmentManager manager) {
        if (manager == null) {
            return;
        }
        // Only this overload clears the screen-saver flag; onDismiss restores it whichever
        // overload was used.
        MyActivityManager.setScreenSaverFlag(false);
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag("dialogFragment");
        // An earlier fragment under the same tag is removed before the new one is added, so
        // repeated calls do not stack copies.
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        show(manager, "dialogFragment");
    }

    public void showDialog(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        show(manager, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Uses reflection to write DialogFragment's private mDismissed and mShownByMe flags on
            // this fragment before it is added. If a field cannot be found or written, the
            // exception is only printed and the add below still happens.
            Class dialogfragment = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor constructor = dialogfragment.getConstructor();
            Object object = constructor.newInstance();
            Field mDismissed = dialogfragment.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            Field mShownByMe = dialogfragment.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss is used instead of commit so that calls made after state saving
        // are not rejected.
        transaction.commitAllowingStateLoss();

    }

    /**
     * 重置无操作计时
     */
    public void onViewClicked() {
        MyActivityManager.restoreNoTounchTime();
    }

    /**
     * The click only resets the idle timer; the layout gets no other click behaviour.
     */
    public void onClickLayout(LinearLayout linearLayout) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyActivityManager.restoreNoTounchTime();
            }
        });
    }

    public void onClickLayout(RelativeLayout relativeLayout) {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyActivityManager.restoreNoTounchTime();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        MyActivityManager.setScreenSaverFlag(true);
    }

}
