/*
 * Shows a month calendar that marks each day found in the stored exercise log. When a day is
 * tapped, it shows that day's practice time and weight. loadEvents runs once, after the calendar
 * is configured, and turns every key of the log map into a calendar event. The click listener
 * reads the log again from Constant on each tap and looks the entry up by the tapped date's
 * millisecond value. Both month scrolling and day taps update the month heading.
 */
package com.quanenex.pushupapp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quanenex.pushupapp.Entity.InternalObject;
import com.quanenex.pushupapp.Entity.TimeExercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarTrackerFragment extends Fragment {
    private static final String TAG = "MainActivity";

    private CompactCalendarView compactCalendarView;
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    private SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.getDefault());
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    private SimpleDateFormat dateFormatForHour = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private boolean shouldShow = false;

    private TextView txtShowMonth;
    private TextView txtTimePractice;
    private TextView txtWeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_tracker, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtShowMonth = view.findViewById(R.id.txt_day_picker);
        txtShowMonth.setText(dateFormatForMonth.format(new Date().getTime()));
        txtTimePractice = view.findViewById(R.id.txt_time_practice);
        txtWeight = view.findViewById(R.id.txt_weight);
        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        compactCalendarView.setUseThreeLetterAbbreviation(false);
        // Weeks are laid out starting on Monday rather than on the locale's own first day.
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        loadEvents();
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                txtShowMonth.setText(dateFormatForMonth.format(dateClicked));
                // The log is keyed by milliseconds, so an entry is found only when its key equals
                // this exact value.
                Long date = dateClicked.getTime();
                InternalObject internalObject = Constant.getInternalObject(getContext());
                // If no log is stored, or it holds no map, the time and weight labels keep
                // whatever they showed before.
                if (internalObject != null && internalObject.getTimeExercises() != null) {
                    TimeExercise obj = internalObject.getTimeExercises().get(date);
                    if (obj != null) {
                        txtTimePractice.setText(Constant.convertStringTimeHHMMSS(obj.getTimeExercise()));
                        // A zero weight is shown as a dash, the same as a day that has no entry.
                        if(obj.getWeight()==0){
                            txtWeight.setText("-");
                        }else {
                            txtWeight.setText(obj.getWeight() + "kg");
                        }
                    } else {
                        // A day without an entry shows a zero time and a dash for the weight.
                        txtTimePractice.setText("00:00:00");
                        txtWeight.setText("-");
                    }
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                txtShowMonth.setText(dateFormatForMonth.format(firstDayOfNewMonth));

            }
        });
    }

    /**
     * Only the map's keys are used here; each becomes one marked instant on the calendar. With no
     * stored log, the calendar receives an empty list.
     */
    private void loadEvents() {
        List<Event> events = new ArrayList<Event>();
        InternalObject internalObject = Constant.getInternalObject(getContext());
        if (internalObject != null) {
            Map<Long, TimeExercise> data = internalObject.getTimeExercises();
            if (data != null) {
                for (Map.Entry<Long, TimeExercise> entry : data.entrySet()) {
                    events.add(getEvent(entry.getKey()));
                }
            }
        }
        compactCalendarView.addEvents(events);
    }

    private Event getEvent(long timeInMillis) {
        // Every event gets the same fully opaque colour, and its label embeds the date text.
        return new Event(Color.argb(255, 169, 68, 65), timeInMillis, "Event at " + new Date(timeInMillis));
    }

    /**
     * Clears every time-of-day field, so the calendar points at 00:00:00.000 of its current day in
     * its own time zone.
     */
    private void setToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
