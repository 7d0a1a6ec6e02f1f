/*
 * Draws the rows around selectedItem, spaced itemHeight apart, and turns vertical drags into
 * changes of that index. onTouchEvent rewrites selectedItem, measuring from the anchors saved at
 * ACTION_DOWN. onDraw reads it through indexAt to place each row. setItems and setCurrentPosition
 * also change it. Text size, spacing, row count and looping are read once from the
 * androidWheelView attributes in the constructor.
 */
package loopview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rensanex.lib_commom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the selected item in the centre in the centre colour, the
 * neighbours above and below in the outer colour. Dragging moves the selection one item per item
 * height; when the finger lifts the listener gets the selected index. With isLoop the items wrap
 * around.
 */
public class LoopView extends View {

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    /**
     * Index of the centre row. setItems resets it to 0 when it falls outside the new list.
     */
    private int selectedItem;
    private int itemsVisibleCount;
    private float lineSpace;
    private boolean isLoop;
    /**
     * Finger position and selection saved at ACTION_DOWN. Each move recomputes the selection from
     * these anchors, not from the previous move, so rounding errors do not build up during a drag.
     */
    private float downY;
    private int downItem;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.androidWheelView);
        float textSize = a.getDimension(R.styleable.androidWheelView_awv_textsize, 20 * density);
        centerPaint.setColor(a.getColor(R.styleable.androidWheelView_awv_centerTextColor, 0xff313131));
        outerPaint.setColor(a.getColor(R.styleable.androidWheelView_awv_outerTextColor, 0xffafafaf));
        dividerPaint.setColor(a.getColor(R.styleable.androidWheelView_awv_dividerTextColor, 0xffc5c5c5));
        lineSpace = a.getFloat(R.styleable.androidWheelView_awv_lineSpace, 2.0f);
        itemsVisibleCount = a.getInt(R.styleable.androidWheelView_awv_itemsVisibleCount, 5);
        isLoop = a.getBoolean(R.styleable.androidWheelView_awv_isLoop, true);
        selectedItem = a.getInt(R.styleable.androidWheelView_awv_initialPosition, 0);
        a.recycle();
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStrokeWidth(density);
    }

    private float itemHeight() {
        // Row pitch in pixels is text size times lineSpace. For example, 20dp text at density 2 is
        // 40px, and with lineSpace 2.0 that gives 80px.
        return centerPaint.getTextSize() * lineSpace;
    }

    public void setItems(List<String> items) {
        // A null list leaves the wheel empty, and then onDraw and onTouchEvent return at once.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        if (selectedItem >= this.items.size()) {
            selectedItem = 0;
        }
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selectedItem = position;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for room for itemsVisibleCount rows, for example 5 rows of 80px = 400px.
        // resolveSize then fits that to the parent's height spec.
        int height = (int) (itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** The item index shown at offset rows from the selected one, or -1 for none. */
    private int indexAt(int offset) {
        int n = items.size();
        int i = selectedItem + offset;
        if (isLoop && n > 0) {
            // The double modulo keeps negative offsets in range. With 5 items, selection 0 and
            // offset -2, i = -2, -2 % 5 = -2, adding 5 gives 3, and 3 % 5 = 3.
            return ((i % n) + n) % n;
        }
        // Without looping, rows beyond either end of the list are not drawn.
        return i >= 0 && i < n ? i : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Offsets run from -half to +half. A count of 5 gives half 2 and draws offsets -2 through
        // 2.
        int half = itemsVisibleCount / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = indexAt(offset);
            if (index < 0) {
                continue;
            }
            // Subtracting half of (descent + ascent) centres the glyphs on the row's middle.
            // ascent is negative, so this moves the baseline down.
            float baseline = centerY + offset * h - (centerPaint.descent() + centerPaint.ascent()) / 2;
            canvas.drawText(items.get(index), x, baseline, offset == 0 ? centerPaint : outerPaint);
        }
        // The two dividers mark the top and bottom edges of the centre row.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, dividerPaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = selectedItem;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // An upward drag gives positive rows. Dragging 170px up with 80px rows rounds
                // 2.125 to 2, moving the selection two items forward.
                int rows = Math.round((downY - event.getY()) / itemHeight());
                int n = items.size();
                int target = downItem + rows;
                // With looping the target wraps round. Otherwise it is clamped, so target 7 with 5
                // items becomes 4.
                selectedItem = isLoop ? ((target % n) + n) % n : Math.max(0, Math.min(n - 1, target));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift that moved less than half a row counts as a tap. ACTION_CANCEL keeps
                // whatever selection the drag reached.
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(downY - event.getY()) < itemHeight() / 2) {
                    // a tap on a row above or below the centre selects that row
                    int offset = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    // Offset is measured in rows from the view's middle. A tap 85px below centre
                    // with 80px rows rounds 1.06 to 1, which is the row just below centre.
                    int index = indexAt(offset);
                    if (index >= 0) {
                        selectedItem = index;
                    }
                    performClick();
                }
                invalidate();
                if (listener != null) {
                    // The listener fires on every up or cancel, even when the selection is
                    // unchanged.
                    listener.onItemSelected(selectedItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
