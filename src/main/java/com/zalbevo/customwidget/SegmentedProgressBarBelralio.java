package com.zalbevo.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belralio.novactive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar cut into equal divisions separated by a gap. Enabled divisions are drawn in
 * purple, the others in the progress background colour. With the divider disabled the whole bar
 * is one block in the progress background colour.
 */
public class SegmentedProgressBarBelralio extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int progressColor;
    private final float dividerWidth;

    private boolean dividerEnabled = true;
    private int divisions = 1;
    private List<Integer> enabledDivisions = new ArrayList<>();
    private int progressBackgroundColor;

    public SegmentedProgressBarBelralio(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressColor = ContextCompat.getColor(context, R.color.bkg_purple);
        dividerWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
        invalidate();
    }

    public void setDivisions(int divisions) {
        this.divisions = divisions;
        invalidate();
    }

    /**
     * Indexes (from 0) of the divisions drawn as done.
     */
    public void setEnabledDivisions(List<Integer> enabledDivisions) {
        this.enabledDivisions = enabledDivisions;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        this.progressBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        if (!dividerEnabled || divisions < 1) {
            paint.setColor(progressBackgroundColor);
            canvas.drawRect(0, 0, width, height, paint);
            return;
        }

        float divisionWidth = (width - (divisions - 1) * dividerWidth) / divisions;
        for (int i = 0; i < divisions; i++) {
            float left = i * (divisionWidth + dividerWidth);
            paint.setColor(enabledDivisions.contains(i) ? progressColor : progressBackgroundColor);
            canvas.drawRect(left, 0, left + divisionWidth, height, paint);
        }
    }
}
