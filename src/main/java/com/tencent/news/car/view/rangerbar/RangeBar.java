/*
 * Draws a track with two pins and the range between them, and lets a touch drag the nearer pin
 * along integer stops 0 to NO_LIMIT. The pins always stay at least one stop apart: left in
 * 0..NO_LIMIT-1 and right in left+1..NO_LIMIT. ACTION_DOWN picks a pin and reports
 * onRangeBarStart, and each move clamps and redraws. Up, cancel or onParentScroll ends the drag
 * with one onPriceRangeChanged call, which passes the indexes again as the min and max values.
 */
package com.tencent.news.car.view.rangerbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.news.car.R;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

/**
 * 价格选择条: two pins on a price scale in units of 10,000 yuan, 0 to MAX_PRICE, plus a last stop
 * (NO_LIMIT) that means no upper bound. A pin's value is its price.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeBarStart(RangeBar rangeBar, int leftPinIndex, int rightPinIndex);

        /** called when a drag ends */
        void onPriceRangeChanged(RangeBar rangeBar, int startIndex, int endIndex, float minVal, float maxVal);
    }

    private static final int MAX_PRICE = 100;
    /**
     * This extra stop past MAX_PRICE gives 102 stops, 0 to 101, with 101 intervals between them.
     */
    private static final int NO_LIMIT = MAX_PRICE + 1;

    private int leftIndex = 0;
    /**
     * The bar starts with the whole scale selected, from 0 to no upper limit.
     */
    private int rightIndex = NO_LIMIT;
    /** 0 none, 1 the left pin, 2 the right pin */
    private int draggedPin = 0;
    private OnRangeBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int lineColor;
    private int rangeColor;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pin radius is 10 dp. It also insets the track's ends and sets the stroke width at a
        // third of itself.
        radius = 10 * getResources().getDisplayMetrics().density;
        applyTheme();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the pins back at the values they reported */
    public void setRangeValues(float minVal, float maxVal) {
        // Values are rounded to stops. For example, (12.4, 300) becomes left 12 and right 101. A
        // min at or past 101 is held at 100, so the right pin can still sit above it.
        leftIndex = Math.max(0, Math.min(Math.round(minVal), NO_LIMIT - 1));
        rightIndex = Math.max(leftIndex + 1, Math.min(Math.round(maxVal), NO_LIMIT));
        invalidate();
    }

    /** The scroll view holding the bar moved: a drag in progress ends there */
    public void onParentScroll() {
        endDrag();
    }

    public void applyTheme() {
        DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
        lineColor = themeHelper.getThemeColor(getContext(), R.color.car_divider_color);
        rangeColor = themeHelper.getThemeColor(getContext(), R.color.car_blue_color);
        invalidate();
    }

    private float step() {
        // The usable width is divided into 101 intervals. For example, width 222 px at density 1
        // gives radius 10 and step 2, so xOf(101) = 212 = width - radius.
        return (getWidth() - 2 * radius) / NO_LIMIT;
    }

    private float xOf(int index) {
        return radius + index * step();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The index is computed for every action and may fall below 0 or above NO_LIMIT for
        // touches past the ends. For example, x = 5 with the numbers above gives round(-2.5) = -2,
        // which the clamps below turn into stop 0 for the left pin.
        int index = Math.round((event.getX() - radius) / step());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(event.getX() - xOf(leftIndex));
                float toRight = Math.abs(event.getX() - xOf(rightIndex));
                // Equal distances happen at the midpoint between the pins. For example, pins at 10
                // and 20 touched at stop 15 pick the right pin, because 15 > 10.
                draggedPin = toLeft < toRight || (toLeft == toRight && index <= leftIndex) ? 1 : 2;
                // This keeps a scrolling parent from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onRangeBarStart(this, leftIndex, rightIndex);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedPin == 1) {
                    // The left pin stops one stop short of the right pin.
                    leftIndex = Math.max(0, Math.min(index, rightIndex - 1));
                } else if (draggedPin == 2) {
                    // The right pin stops one stop past the left pin and never goes beyond
                    // NO_LIMIT.
                    rightIndex = Math.min(NO_LIMIT, Math.max(index, leftIndex + 1));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    /**
     * The draggedPin check makes the report happen once. An ACTION_UP after onParentScroll has
     * already ended the drag reports nothing.
     */
    private void endDrag() {
        if (draggedPin != 0) {
            draggedPin = 0;
            if (listener != null) {
                // Indexes go out as min and max because a pin's value is its price. For example,
                // pins at 10 and 101 report 10f and 101f, where 101 is NO_LIMIT; setRangeValues
                // accepts these same numbers back.
                listener.onPriceRangeChanged(this, leftIndex, rightIndex, leftIndex, rightIndex);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(lineColor);
        // The full track is drawn first in the divider colour, then the selected span and both
        // pins over it in the range colour.
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(rangeColor);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        canvas.drawCircle(xOf(leftIndex), y, radius, paint);
        canvas.drawCircle(xOf(rightIndex), y, radius, paint);
    }
}
