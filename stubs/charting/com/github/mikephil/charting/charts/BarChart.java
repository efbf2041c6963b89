// Stand-in for the bar chart of the charting library that fragment/Tab2 uses, which no registry
// here serves: it keeps the data it is given and draws one plain bar per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in does not animate: the bars show at their full height at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float max = 0;
        for (BarEntry entry : data.getDataSet().getYVals()) {
            max = Math.max(max, entry.getVal());
        }
        if (max <= 0) {
            return;
        }
        float slot = (float) getWidth() / Math.max(1, data.getXVals().size());
        for (int i = 0; i < data.getDataSet().getYVals().size(); i++) {
            BarEntry entry = data.getDataSet().getYVals().get(i);
            paint.setColor(data.getDataSet().getColor(i));
            float left = entry.getXIndex() * slot;
            canvas.drawRect(left + slot / 8, getHeight() * (1 - entry.getVal() / max),
                    left + slot * 7 / 8, getHeight(), paint);
        }
    }
}
