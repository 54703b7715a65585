/*
 * Shows one month of stored body weights as a line chart, plus the current, lightest and highest
 * weight across all records. The chart and the summary read the same map of timestamped records
 * from Constant.getInternalObject. loadEntries filters that map to one month and turns it into
 * day-against-kilogram points, while getWeightParam scans every record to fill three int fields.
 * onViewCreated draws the current month, wires a date picker that redraws the chart for the picked
 * month, then runs getWeightParam and writes the non-zero results to their labels.
 */
package com.quanenex.pushupapp.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.quanenex.pushupapp.Entity.InternalObject;
import com.quanenex.pushupapp.Entity.TimeExercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeightTrackingFragment extends Fragment {

    /**
     * Formats the month label as a short month name, a spaced dash and the four-digit year, in the
     * device locale.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    private CardView monthPicker;
    TextView txtDayPicker;
    LineChart chart;
    /**
     * Only lightestWeight has an initializer; starting at 999 lets any real weight below it
     * replace it, and getWeightParam resets all three before each scan.
     */
    int highestWeight, currentWeight, lightestWeight = 999;
    long nearDay;
    /**
     * The month that the chart shows; the month picker opens at it.
     */
    Calendar shownMonth = Calendar.getInstance();

    public WeightTrackingFragment() {
        // Required empty public constructor
    }

    /**
     * Styles the line, its value labels and its point circles in red; an empty list still yields a
     * set, and onDateSet builds one before it checks for entries.
     */
    private LineDataSet getLineDataSet(List<Entry> entries) {
        LineDataSet dataSetPushUp = new LineDataSet(entries, "Weight Tracker");
        dataSetPushUp.setColor(getResources().getColor(R.color.red));
        dataSetPushUp.setValueTextColor(getResources().getColor(R.color.red));
        dataSetPushUp.setCircleColor(getResources().getColor(R.color.red));
        return dataSetPushUp;
    }

    /**
     * Skips records with a weight of 0 or less and keeps the largest and smallest weights, so
     * weights 70, 72 and 68 give 72 and 68. Any weight whose key is less than three days before
     * now becomes current, and if several qualify, the one the map yields last wins.
     */
    private void getWeightParam() {
        Calendar calendar = Calendar.getInstance();
        // Reset before each scan so an earlier result cannot hide a lower weight, nor leave a
        // stale highest or current one.
        lightestWeight = 999;
        highestWeight = 0;
        currentWeight = 0;

        //Check file is existed
        InternalObject internalTimeObject = Constant.getInternalObject(getContext());

        if (internalTimeObject != null) {
            Map<Long, TimeExercise> objectMap = internalTimeObject.getTimeExercises();

            if (objectMap != null && objectMap.size() > 0) {
                // set current weight of recently date is current weight
                for (Map.Entry<Long, TimeExercise> object : objectMap.entrySet()) {
                    TimeExercise timeExercise = object.getValue();
                    long objectKey = object.getKey();

                    if (timeExercise.getWeight() > 0) {
                        if (highestWeight < timeExercise.getWeight()) {
                            highestWeight = timeExercise.getWeight();
                        }

                        if (lightestWeight > timeExercise.getWeight()) {
                            lightestWeight = timeExercise.getWeight();
                        }

                        // check the recent weight
                        if ((calendar.getTimeInMillis() - objectKey) < (3 *24*60*60*1000)) { // check in 3 days before
                            currentWeight = timeExercise.getWeight();
                        }
                    }
                }
                // No record with a weight leaves the lightest at 0 too, so its label is left unset.
                if (highestWeight == 0) {
                    lightestWeight = 0;
                }
            } else {
                lightestWeight = 0;
            }

        } else {
            lightestWeight = 0;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chart = view.findViewById(R.id.chart);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, like the monthOfYear the date picker later passes to
        // loadEntries.
        List<Entry> entries = loadEntries(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

        LineData lineData;
        // An empty month gets a LineData with no data set at all, so nothing is plotted.
        if (entries.size() < 1) {
            lineData = new LineData();
        } else {
            lineData = new LineData(getLineDataSet(entries));
        }
        chart.setData(lineData);
        chart.invalidate();
        chart.setScaleEnabled(false);

        // Fixes the left axis at 0 to 150 kg with 15 forced labels and the x axis at 0 to 31, so
        // every day of any month fits; the right axis is hidden.
        chart.getAxis(YAxis.AxisDependency.LEFT).setAxisMinimum(0);
        chart.getAxis(YAxis.AxisDependency.LEFT).enableGridDashedLine(2f, 2f, 2f);
        chart.getAxis(YAxis.AxisDependency.LEFT).setAxisMinimum(0);
        chart.getAxis(YAxis.AxisDependency.LEFT).setAxisMaximum(150);
        chart.getAxis(YAxis.AxisDependency.LEFT).setLabelCount(15, true);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setLabelCount(35, true);
        chart.getXAxis().setAxisMaximum(31);
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().enableGridDashedLine(2f, 2f, 2f);
        chart.getAxis(YAxis.AxisDependency.RIGHT).setDrawAxisLine(false);
        chart.getAxis(YAxis.AxisDependency.RIGHT).setDrawGridLines(false);
        chart.getAxis(YAxis.AxisDependency.RIGHT).setDrawLabels(false);

        txtDayPicker = view.findViewById(R.id.txt_day_picker);
        txtDayPicker.setText(dateFormatForMonth.format(new Date()));
        monthPicker = view.findViewById(R.id.crd_day);
        monthPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // Keeps the picked day as well, so the dialog reopens on the exact date
                        // chosen.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        txtDayPicker.setText(dateFormatForMonth.format(calendar.getTime()));
                        shownMonth = calendar;

                        List<Entry> entries = loadEntries(monthOfYear, year);
                        LineData lineData = new LineData(getLineDataSet(entries));
                        // An empty month keeps the chart's existing LineData and clears its values
                        // instead of installing the empty set built above; notifyDataSetChanged
                        // then makes the chart recompute either way.
                        if (entries == null || entries.size() == 0) {
                            lineData = chart.getData();
                            lineData.clearValues();
                        } else {
                            chart.setData(lineData);
                        }
                        chart.notifyDataSetChanged();
                        chart.invalidate();
                    }
                }, shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH), shownMonth.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.show();
            }
        });

        // Fills the fields read just below; a value of 0 leaves that label with the layout's own
        // text.
        getWeightParam();
        TextView txtCurrentWeight = view.findViewById(R.id.txt_current_weight);
        TextView txtLightestWeight = view.findViewById(R.id.txt_lightest_weight);
        TextView txtHighestWeight = view.findViewById(R.id.txt_highest_weight);
        if (currentWeight > 0) {
            txtCurrentWeight.setText(currentWeight + "kg");
        }

        if (lightestWeight > 0) {
            txtLightestWeight.setText(lightestWeight + "kg");
        }

        if (highestWeight > 0) {
            txtHighestWeight.setText(highestWeight + "kg");
        }
    }

    /**
     * Returns one point for each record in the given zero-based month and year whose weight is
     * above 0, with the day of the month as x. For example, a record stamped on the 14th with 70
     * kg becomes (14, 70). A missing file or an empty map gives an empty list, never null.
     */
    private List<Entry> loadEntries(int month, int year) {
        List<Entry> entries = new ArrayList<>();
        InternalObject internalTimeObject = Constant.getInternalObject(getContext());
        if (internalTimeObject == null) {
            return entries;
        }
        Map<Long, TimeExercise> objectMap = internalTimeObject.getTimeExercises();
        if (internalTimeObject.getTimeExercises() != null && internalTimeObject.getTimeExercises().size() >= 1) {
            for (Map.Entry<Long, TimeExercise> object : objectMap.entrySet()) {
                long objectKey = object.getKey();
                Calendar calendar = Calendar.getInstance();
                // The key is read as epoch milliseconds in the default time zone, which decides
                // the month and day a record falls on.
                calendar.setTimeInMillis(objectKey);
                // check same year and same month
                if (calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.YEAR) == year) {
                    TimeExercise timeExercise = object.getValue();
                    if (timeExercise.getWeight() > 0) {
                        Entry entry = new Entry(calendar.get(Calendar.DAY_OF_MONTH), timeExercise.getWeight());
                        entries.add(entry);
                    }
                }
            }
        }
        return entries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weight_tracking, container, false);
    }

}
