/*
 * Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting), which no registry serves:
 * the data sets that a LineChart draws, written for this app's weight chart.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public void clearValues() {
        dataSets.clear();
    }
}
