// Stand-in for the charting library's bar data set, which no registry here serves: the entries,
// and the colours their bars are drawn in, taken in turn (the stand-in draws no legend, so it keeps
// no label).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> yVals;
    private List<Integer> colors = List.of(0xFF000000);

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour of the bar at that position; with fewer colours than bars they repeat. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }
}
