package briverel.common.widget.timerselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings: the selected one sits in the middle, larger and darker, with its neighbours
 * above and below. Dragging turns the wheel an item at a time; on release it rests on the item in
 * the middle. With loop on (the default) the ends join.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float maxTextSize;
    private final float minTextSize;
    private int selected;
    private boolean loop = true;
    private float offset;
    private float lastY;
    private OnSelectListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = px(TypedValue.COMPLEX_UNIT_DIP, 40);
        maxTextSize = px(TypedValue.COMPLEX_UNIT_SP, 18);
        minTextSize = px(TypedValue.COMPLEX_UNIT_SP, 13);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    /** Keeps the selected position where the new list allows it. */
    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    /** Selects the first item equal to text; a text not in the list changes nothing. */
    public void setSelected(String text) {
        int index = data.indexOf(text);
        if (index >= 0) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    /** The selected text, or "" while the list is empty. */
    public String getCurrentItem() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    public int getCurrentSelected() {
        return selected;
    }

    /** Told the selected text when a drag ends. */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        int rows = (int) (getHeight() / itemHeight / 2) + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = selected + i;
            if (loop) {
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            float dy = i * itemHeight + offset;
            float scale = Math.max(0f, 1f - Math.abs(dy) / (itemHeight * rows));
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            paint.setColor(Color.argb((int) (80 + 175 * scale), 0x11, 0x19, 0x28));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(data.get(index), getWidth() / 2f, centerY + dy - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > itemHeight / 2) {
                    if (!step(-1)) {
                        offset = itemHeight / 2;
                        break;
                    }
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2) {
                    if (!step(1)) {
                        offset = -itemHeight / 2;
                        break;
                    }
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onSelect(getCurrentItem());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the selection by delta; false at an end of a list that does not loop. */
    private boolean step(int delta) {
        int index = selected + delta;
        if (loop) {
            index = ((index % data.size()) + data.size()) % data.size();
        } else if (index < 0 || index >= data.size()) {
            return false;
        }
        selected = index;
        return true;
    }
}
