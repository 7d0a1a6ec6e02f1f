/*
 * Stops long-press, text selection and insertion action modes on one EditText, so no copy, cut or
 * paste menu can open on it. It is a single stateless static call, made once per field.
 */
package com.rensanex.t.is10.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class EditTextLongPressUtil {

    /**
     * No long-press selection, copy or paste menu on the field (for password fields).
     */
    public static void setNoLongSelect(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Returning false from onCreateActionMode cancels the action mode before its menu appears.
        // The same callback object serves both the selection mode and the insertion (paste handle)
        // mode.
        ActionMode.Callback none = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setCustomSelectionActionModeCallback(none);
        editText.setCustomInsertionActionModeCallback(none);
    }
}
