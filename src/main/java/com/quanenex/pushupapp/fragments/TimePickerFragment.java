/*
 * A DialogFragment that shows a TimePickerDialog preset to the current hour and minute and passes
 * the user's choice to the OnTimeSetListener set beforehand. onCreateDialog reads the listener and
 * the 24-hour flag when the dialog is built, so both must be set before show.
 */
package com.quanenex.pushupapp.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {
    /**
     * Defaults to a 12-hour display unless set before the dialog is created.
     */
    private boolean is24HourView = false;
    private TimePickerDialog.OnTimeSetListener listener;

    /**
     * The framework recreates fragments through this public no-argument constructor; a recreated
     * instance starts with no listener and the 12-hour default.
     */
    public TimePickerFragment() {

    }

    public TimePickerDialog.OnTimeSetListener getListener() {
        return listener;
    }

    public void setListener(TimePickerDialog.OnTimeSetListener listener) {
        this.listener = listener;
    }

    public boolean isIs24HourView() {
        return is24HourView;
    }

    public void setIs24HourView(boolean is24HourView) {
        this.is24HourView = is24HourView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        // The dialog takes the hour of day, 0–23, whichever clock it shows.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Passed straight to the dialog, which reports the chosen hour and minute to it when the
        // user confirms.
        TimePickerDialog.OnTimeSetListener onTimeSetListener = getListener();

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog
                (getActivity(), onTimeSetListener, hour, minute,
                        is24HourView);
    }

    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

    }
}
