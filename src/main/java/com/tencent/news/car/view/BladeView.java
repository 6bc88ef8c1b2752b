/*
 * Draws a vertical column of letters, giving each an equal slice of the view's height, and maps a
 * finger's vertical position to one of them. onTouchEvent keeps the chosen index and shows the
 * optional dialog with that letter. It tells the listener only when the index changes, and onDraw
 * paints the chosen letter in the select color. Lifting or cancelling the touch clears the choice
 * and hides the dialog. setLetters swaps the list, turning null into an empty one, and redraws.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The vertical letter bar beside an indexed list: a finger on it reports the letter under it.
 */
public class BladeView extends View {

    public interface BladeLetterListener {
        void onLetterChanged(String letter);
    }

    private List<String> letters = new ArrayList<String>();
    private BladeLetterListener listener;
    private TextView dialog;
    /**
     * -1 means no letter is chosen, so every letter is drawn in the gray color.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(List<String> letters) {
        this.letters = letters == null ? new ArrayList<String>() : letters;
        invalidate();
    }

    public void setDialog(TextView dialog) {
        this.dialog = dialog;
    }

    public void setOnItemClickListener(BladeLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = letters.size();
        if (count == 0) {
            return;
        }
        // Each cell is the view's height divided by the letter count; for example, a height of 260
        // with 26 letters gives 10-pixel cells.
        float cell = (float) getHeight() / count;
        for (int i = 0; i < count; i++) {
            int color = i == choose ? R.color.car_list_title_select_color : R.color.car_list_gray_color;
            paint.setColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), color));
            // Subtracting half of ascent plus descent lowers the baseline so the glyph's middle
            // sits at the cell's middle; with 10-pixel cells, letter 3 is centered at y 35.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (dialog != null) {
                dialog.setVisibility(View.GONE);
            }
            invalidate();
            return true;
        }
        int count = letters.size();
        // With no letters or no height there is no cell to map to, but the touch is still
        // consumed.
        if (count == 0 || getHeight() <= 0) {
            return true;
        }
        // The touch's fraction of the height picks the cell: with height 260, 26 letters and y 47,
        // 47 / 260 * 26 = 4.7, which truncates to index 4.
        int index = (int) (event.getY() / getHeight() * count);
        // The clamp keeps a finger dragged above or below the view on the first or last letter.
        index = Math.max(0, Math.min(count - 1, index));
        if (dialog != null) {
            dialog.setVisibility(View.VISIBLE);
        }
        // Move events inside the same cell do nothing, so the listener fires once per letter
        // crossed.
        if (index != choose) {
            choose = index;
            if (dialog != null) {
                dialog.setText(letters.get(index));
            }
            if (listener != null) {
                listener.onLetterChanged(letters.get(index));
            }
            invalidate();
        }
        return true;
    }
}
