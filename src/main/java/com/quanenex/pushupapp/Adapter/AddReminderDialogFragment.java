/*
 * Builds the dialog that creates a reminder from a tappable time label and a note field. The time
 * label starts at the current hour and minute, and tapping it opens a time picker. onCreateDialog
 * inflates the layout and wires the label itself through onViewCreated, so the reminder field
 * holds the chosen time before the OK button reads it. On OK, the typed note, or a default motto
 * when the note is blank, is set on that reminder and the reminder is handed to the listener.
 * Cancel only dismisses. The listener must be set before OK is pressed.
 */
package com.quanenex.pushupapp.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.quanenex.pushupapp.Entity.Reminder;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.fragments.TimePickerFragment;
import com.quanenex.pushupapp.listener.OnItemClickListener;

import java.util.Date;

public class AddReminderDialogFragment extends DialogFragment {
    private OnItemClickListener listener;
    private Reminder reminder;
    private String title = "Set Reminder";

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores num in the fragment arguments under the key "num".
     */
    public static AddReminderDialogFragment newInstance(int num) {
        AddReminderDialogFragment f = new AddReminderDialogFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the view goes into an AlertDialog, not into a container.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_reminder, null);
        // The view is never returned from onCreateView, so onViewCreated is called here by hand.
        // This seeds the reminder and wires the time label before the dialog is built.
        onViewCreated(view, savedInstanceState);
        return new AlertDialog.Builder(getActivity()).setTitle(this.title).setView(view).setCancelable(true).setPositiveButton("Ok!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = (EditText) view.findViewById(R.id.txt_add_note_reminder);
                String note = editText.getText().toString();
                // Falls back to the current time if no reminder has been set yet.
                reminder = checkNullReminder(reminder);
                // A note that is empty or only whitespace gets the default text.
                if (note.trim().equals("")) {
                    reminder.setNote("No Pain No Gain");
                } else {
                    reminder.setNote(note);
                }
                listener.onItemClick(reminder);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
    }

    /**
     * Returns the reminder unchanged, or a new one at the current time when it is null. For
     * example, null at 14:05 gives Reminder(14, 5).
     */
    private Reminder checkNullReminder(Reminder reminder) {
        if (reminder == null) {
            Date date = new Date();
            return new Reminder(date.getHours(), date.getMinutes());
        }
        return reminder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView textView = (TextView) view.findViewById(R.id.txt_add_time_reminder);
        Date date = new Date();
        // Each setup resets the reminder to now, so the label and the OK result start from the
        // current time.
        this.reminder = new Reminder(date.getHours(), date.getMinutes());
        textView.setText(this.reminder.getTime());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                TimePickerFragment fragment = new TimePickerFragment();
                fragment.setListener(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // A new Reminder replaces the field, so the OK handler reads the last
                        // picked time.
                        reminder = new Reminder(hourOfDay, minute);
                        textView.setText(reminder.getTime());
                    }
                });
                // The picker is shown through this fragment's fragment manager under the tag
                // "timePicker".
                fragment.show(getFragmentManager(), "timePicker");
            }
        });
    }
}
