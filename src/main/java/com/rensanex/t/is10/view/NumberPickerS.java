/*
 * A NumberPicker that ignores touch input until setEnableRoll(true) is called. Its EditText
 * children take the skin's text colour and a dimension-based text size as they are added. Each
 * constructor installs a formatter that turns values into plain digit strings. Two helper methods
 * use reflection on NumberPicker's private fields to recolour and resize the selection divider of
 * the picker passed to them.
 */
package com.rensanex.t.is10.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.rensanex.t.is10.R;
import com.wind.me.xskinloader.SkinManager;

import java.lang.reflect.Field;
import java.util.Locale;

public class NumberPickerS extends NumberPicker {
    /**
     * Starts false, so a new picker consumes and ignores touches until setEnableRoll(true) is
     * called.
     */
    private boolean rollEnabled = false;
    private Context context;

    public NumberPickerS(Context context) {
        super(context);
        this.context = context;
        prohibitInternalLongPress();
    }

    public NumberPickerS(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        prohibitInternalLongPress();
    }

    public NumberPickerS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        prohibitInternalLongPress();
    }

    public NumberPickerS(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        prohibitInternalLongPress();
    }

    /**
     * When rollEnabled is true, events pass on. When it is false, every event is consumed, so the
     * wheel cannot be scrolled or tapped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (rollEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {
            return true;
        }
    }

    public void setEnableRoll(boolean on) {
        rollEnabled = on;
    }

    /**
     * Each addView overload hands the new child to updateView, so EditText children are styled as
     * soon as they are added.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * Searches NumberPicker's declared fields for mSelectionDivider and replaces it with a
     * ColorDrawable of the skin's bg_view colour. It acts on the picker passed in, which need not
     * be this one. If the field is missing nothing changes, and failures are only printed.
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(SkinManager
                            .get().getColor(getContext(), R.color.bg_view));
                    pf.set(numberPicker, colorDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void setWidthHeight(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // Sets the divider height field to 1. A missing field or a failure leaves the
                    // height as it was.
                    pf.set(numberPicker, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void updateView(View view) {
        // Only EditText children are styled. getDimension already returns pixels, so the size is
        // set with COMPLEX_UNIT_PX to avoid scaling it a second time.
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(SkinManager.get().getColor(getContext(), R.color.ave_setting_text_color));
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.x24));
        }
    }

    /**
     * Field initializers run after the super constructor and before the rest of the constructor
     * body, so textForm is already set when the constructors call this.
     */
    public void prohibitInternalLongPress() {
        setFormatter(textForm);
    }

    TextForm textForm = new TextForm();

    static class TextForm implements Formatter {

        @Override
        public String format(int value) {
            // The digit string itself is used as the format pattern. It never contains a percent
            // sign, so the output equals the input: 42 gives "42" and -3 gives "-3".
            String s = String.valueOf(value);
            return String.format(Locale.ENGLISH, s);
        }
    }
}
