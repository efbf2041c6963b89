// Stand-in for the charting library's bar data set, which no registry here serves: the entries,
// and the one colour their bars are drawn in (the stand-in draws no legend, so it keeps no label).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> yVals;
    private int color = 0xFF000000;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }
}
