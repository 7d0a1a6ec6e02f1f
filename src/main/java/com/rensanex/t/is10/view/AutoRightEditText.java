package com.rensanex.t.is10.view;

import android.content.Context;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field whose cursor always stands at the end of the text (keypad entry appends there).
 */
public class AutoRightEditText extends AppCompatEditText {

    public AutoRightEditText(Context context) {
        super(context);
    }

    public AutoRightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRightEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int end = getText() == null ? 0 : getText().length();
        if (selStart != end || selEnd != end) {
            setSelection(end);
        }
    }

    /** Changes the transformation (e.g. shown or masked password) and keeps the cursor at the end. */
    public void setTransformationMethodToEnd(TransformationMethod method) {
        setTransformationMethod(method);
        if (getText() != null) {
            setSelection(getText().length());
        }
    }
}
