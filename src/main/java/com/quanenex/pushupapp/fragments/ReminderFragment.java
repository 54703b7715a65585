/*
 * Lists daily reminders in a RecyclerView, stores them as one Gson JSON list in SharedPreferences,
 * and schedules or cancels a repeating AlarmManager alarm for each reminder that starts
 * NotifyService. onViewCreated calls load, which reads storage into the reminders field and builds
 * a ReminderViewAdapter with click, check-toggle and long-click handlers. The floating button
 * opens an add dialog; its result gets a new id, goes into the adapter, is scheduled and is saved.
 * Each change rewrites the whole stored list. A reminder's id is also its PendingIntent request
 * code, so its alarm can be found again from the id alone.
 */
package com.quanenex.pushupapp.fragments;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Adapter.AddReminderDialogFragment;
import com.quanenex.pushupapp.Adapter.ReminderViewAdapter;
import com.quanenex.pushupapp.Entity.ClickAble;
import com.quanenex.pushupapp.Entity.Reminder;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.Service.NotifyService;
import com.quanenex.pushupapp.listener.OnCheckChangeListener;
import com.quanenex.pushupapp.listener.OnItemClickListener;
import com.quanenex.pushupapp.listener.OnItemLongClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReminderFragment extends Fragment {
    private RecyclerView recyclerView;
    private ReminderViewAdapter adapter;
    private FloatingActionButton fab;
    /**
     * In-memory copy of the stored list; load reads storage only while this is null, so a
     * recreated view reuses it.
     */
    private List<Reminder> reminders;
    private int maxId;
    AdView mAdView;
    /**
     * Incremented on each add dialog and passed to AddReminderDialogFragment.newInstance.
     */
    private int mStackLevel = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Reads the JSON string stored under app_reminder_code and parses it with a TypeToken for
     * List<Reminder>; the result can be null when nothing is stored, and load handles that.
     */
    private List<Reminder> loadData() {
        List<Reminder> reminders = new ArrayList<>();
        SharedPreferences sp = getContext().getSharedPreferences(getString(R.string.app_pref_code), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        final Type type = new TypeToken<List<Reminder>>() {
        }.getType();
        String json = sp.getString(getString(R.string.app_reminder_code), "");
        reminders = gson.fromJson(json, type);
        return reminders;
    }

    /**
     * Largest id in the list, or 0 for a null or empty list. New reminders take this plus one: ids
     * 1, 2 and 5 give 6.
     */
    private int getMaxId() {
        int max = 0;
        if (reminders != null) {
            for (int i = 0; i < reminders.size(); i++) {
                if (max < reminders.get(i).getId()) {
                    max = reminders.get(i).getId();
                }
            }
        } else {
            return 0;
        }
        return max;
    }

    /**
     * Serializes the whole list with the same TypeToken that loadData uses and overwrites the
     * stored string. commit writes synchronously, so storage is current before the following
     * Toast.
     */
    private void saveReminderToSP(List<Reminder> reminders) {
        final Type type = new TypeToken<List<Reminder>>() {
        }.getType();
        Gson gson = new Gson();
        String json = gson.toJson(reminders, type);
        SharedPreferences sp = getContext().getSharedPreferences(getString(R.string.app_pref_code), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getString(R.string.app_reminder_code), json);
        editor.commit();
    }

    private void load() {
        if (reminders == null) {
            reminders = loadData();
            // With nothing stored (after a reset) the adapter and this fragment share a new list,
            // so that a reminder added to it can be deleted from it.
            if (reminders == null) {
                reminders = new ArrayList<>();
            }
        }
        // A new adapter is built each time the view is created, on the list held in the field.
        adapter = new ReminderViewAdapter(reminders, getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble data) {
                Reminder reminder = (Reminder) data;
                Toast.makeText(getActivity(), reminder.getTime(), Toast.LENGTH_LONG).show();
            }
        });
        adapter.setOnCheckChangeListener(new OnCheckChangeListener() {
            @Override
            public void onCheckChanged(ClickAble data) {
                Reminder reminder = (Reminder) data;
                // The flag is flipped first because the branch below and the save both read the
                // new state, so active means schedule and inactive means cancel.
                reminder.setActive(!reminder.isActive());
                if (reminder.isActive()) {
                    addAlarmService(reminder);
                } else {
                    removeAlarmService(reminder);
                }
                adapter.updateReminderStatus(reminder);
                // Saves the adapter's list, which carries the updated status.
                saveReminderToSP(adapter.getReminders());
                String mess = "";
                if (reminder.isActive()) {
                    mess = "Reminder is Active";
                } else {
                    mess = "Reminder is Inactive";
                }

                Toast.makeText(getActivity(), mess, Toast.LENGTH_LONG).show();
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final ClickAble clickAble) {
                // A single option, so the chosen index is not checked.
                final CharSequence[] options = {"Delete"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Options");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        Reminder reminder = (Reminder) clickAble;
                        // The alarm is cancelled by id before the entry leaves the list; the field
                        // is then saved and the adapter redrawn.
                        removeAlarmService(reminder);
                        removeReminder(reminder);
                        saveReminderToSP(reminders);
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Removes entries whose id matches, by index. If no entry matches, the field is replaced with
     * a new empty list.
     */
    private void removeReminder(Reminder reminder) {
        boolean isExists = false;
        for (int i = 0; i < reminders.size(); i++) {
            Reminder temp = reminders.get(i);
            if (reminder.getId() == temp.getId()) {
                isExists = true;
                reminders.remove(i);
            }
        }
        if (isExists == false) {
            reminders = new ArrayList<>();
        }
    }

    private void addAlarmService(Reminder reminder) {
        Intent notifyIntent = new Intent(getActivity(), NotifyService.class);
        notifyIntent.putExtra(NotifyService.INTENT_REMINDER, reminder);
        // Under the reminder's id, so each reminder keeps its own alarm and removeAlarmService
        // cancels it.
        PendingIntent pendingNotifyIntent = PendingIntent.getService(getActivity(), reminder.getId(), notifyIntent, 0);
        // The system AlarmManager service, looked up through the host activity.
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // Starts from the current moment and replaces only hour and minute; seconds are kept. A
        // time already past today starts tomorrow, since AlarmManager delivers a past trigger
        // right away.
        Date now = new Date();
        Date date = new Date(now.getTime());
        date.setHours(reminder.getHour());
        date.setMinutes(reminder.getMinute());
        if (date.before(now)) {
            date.setDate(date.getDate() + 1);
        }
        // RTC_WAKEUP wakes the device at the wall-clock time and INTERVAL_DAY repeats it daily. At
        // 18:30, a 07:15 reminder is before now, so it first fires at about 07:15 the next day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), AlarmManager.INTERVAL_DAY, pendingNotifyIntent);
    }

    /**
     * Same scheduling as addAlarmService, but FLAG_UPDATE_CURRENT makes an existing PendingIntent
     * for this id carry the new reminder extra.
     */
    private void updateAlarmService(Reminder reminder) {
        Intent notifyIntent = new Intent(getActivity(), NotifyService.class);
        notifyIntent.putExtra(NotifyService.INTENT_REMINDER, reminder);
        PendingIntent pendingIntent = PendingIntent.getService(
                getActivity(),
                reminder.getId(),
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager =
                (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Date now = new Date();
        Date date = new Date(now.getTime());
        date.setHours(reminder.getHour());
        date.setMinutes(reminder.getMinute());
        if (date.before(now)) {
            date.setDate(date.getDate() + 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * The intent has no extras, but PendingIntent matching ignores extras and compares the
     * component and the request code. So this intent matches the one scheduled for the same id,
     * and cancel removes that alarm.
     */
    private void removeAlarmService(Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity().getApplicationContext(), NotifyService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getActivity().getApplicationContext(), reminder.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view passed in here, because onCreateView returned it.
        recyclerView = (RecyclerView) getView().findViewById(R.id.reminder_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        load();
        fab = (FloatingActionButton) view.findViewById(R.id.fab_reminder);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDialog();
            }
        });
        // The AdView is looked up in the activity's layout, not this fragment's; no ad is loaded
        // when it is absent.
        mAdView = (AdView) getActivity().findViewById(R.id.adView);
        if (mAdView != null) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            mAdView.loadAd(adRequest);
        }
    }

    void showAddDialog() {
        mStackLevel++;
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        AddReminderDialogFragment newFragment = AddReminderDialogFragment.newInstance(mStackLevel);
        newFragment.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble data) {
                // Only Reminder results are handled; other ClickAble data is ignored.
                if (data instanceof Reminder) {
                    Reminder reminder = (Reminder) data;
                    // The id is set before anything else uses it, because scheduling and saving
                    // key on it. With a current max of 3, the new reminder gets 4.
                    reminder.setId(getMaxId() + 1);
                    adapter.addItem(reminder);
                    addAlarmService(reminder);
                    // Order is add, then schedule, then save, so the stored list includes the new
                    // reminder.
                    saveReminderToSP(adapter.getReminders());
                    Toast.makeText(getActivity(), "Reminder saved", Toast.LENGTH_LONG).show();
                }
            }
        });
        newFragment.show(ft, "dialog");
    }

    /**
     * Opens TimePickerFragment and, on a chosen time, adds a Reminder built from that hour and
     * minute to the adapter, then redraws the list.
     */
    private void showTimePicker() {
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.setListener(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                Reminder reminder = new Reminder(hourOfDay, minute);
                adapter.addItem(reminder);
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "Save", Toast.LENGTH_LONG).show();
            }
        });
        timePickerFragment.show(getFragmentManager(), "timepicker");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);
        return view;
    }

}
