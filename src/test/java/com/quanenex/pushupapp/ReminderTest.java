/*
 * Drives the reminder screen through Robolectric. Static helpers open the screen from the main
 * drawer, add a reminder through the FAB dialog and its time picker, read a row's switch or
 * labels, and collect the request codes of the alarms held by the shadow AlarmManager. Each test
 * chains these helpers to add, switch or delete rows. It then compares the visible list, the alarm
 * request codes and a freshly reopened screen, which shows whether the state was stored and not
 * just drawn. Two tests move the default time zone, and restoreZone sets it back after every test.
 */
package com.quanenex.pushupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quanenex.pushupapp.Service.NotifyService;
import com.quanenex.pushupapp.activity.MainActivity;
import com.quanenex.pushupapp.activity.ReminderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Captured when each test instance is built, before any test body changes the default, so
     * restoreZone can put the JVM's zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static ReminderActivity openReminders() {
        return openReminders(AppHost.start());
    }

    static ReminderActivity openReminders(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_reminder, 0);
        return AppHost.open(AppHost.nextStarted(main));
    }

    static RecyclerView list(ReminderActivity screen) {
        return screen.findViewById(R.id.reminder_recycle_view);
    }

    /** Opens the add dialog from the FAB, and its time picker from the time label. */
    static TimePickerDialog openPicker(ReminderActivity screen) {
        screen.findViewById(R.id.fab_reminder).performClick();
        AppHost.idle();
        // At this point the add dialog is the latest dialog, and tapping its time label is what
        // brings up the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_time_reminder).performClick();
        AppHost.idle();
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    static void add(ReminderActivity screen, int hour, int minute, String note) {
        TimePickerDialog picker = openPicker(screen);
        // Once the picker is shown it is the last shown dialog, so the add dialog is the one just
        // before it in the shown list.
        AlertDialog add = (AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the picker must write the time back into the add dialog, zero-padded as
        // HH:mm; for example, 7 and 5 give "07:05".
        assertEquals(String.format("%02d:%02d", hour, minute),
                ((TextView) add.findViewById(R.id.txt_add_time_reminder)).getText().toString());
        ((EditText) add.findViewById(R.id.txt_add_note_reminder)).setText(note);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    static Switch aSwitch(ReminderActivity screen, int row) {
        return AppHost.row(list(screen), row).findViewById(R.id.switch_reminder);
    }

    static String label(ReminderActivity screen, int row, int id) {
        return ((TextView) AppHost.row(list(screen), row).findViewById(id)).getText().toString();
    }

    static List<Integer> alarmIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        // Every scheduled alarm carries a PendingIntent, and its request code is how these tests
        // tell one reminder's alarm from another.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            ids.add(shadowOf(alarm.operation).getRequestCode());
        }
        return ids;
    }

    /**
     * A new activity instance has to read the reminders back from storage, so assertions on it
     * prove the state was saved.
     */
    static ReminderActivity reopen(ReminderActivity screen) {
        return AppHost.open(new Intent(screen, ReminderActivity.class));
    }

    @Test
    public void remindersAreListedAddedSwitchedAndDeleted() {
        ReminderActivity screen = openReminders();
        // A fresh install starts with one built-in reminder whose note is "No Pain No Gain".
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals("No Pain No Gain", label(screen, 0, R.id.note_txt));
        // A reminder added with an empty note still shows the same default note text in its row.
        add(screen, 7, 5, "");
        assertEquals("07:05", label(screen, 1, R.id.reminder_txt));
        assertEquals("No Pain No Gain", label(screen, 1, R.id.note_txt));
        Intent alarm = shadowOf(shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotifyService.class.getName(), alarm.getComponent().getClassName());

        // Switching row 1 off must survive a reopen and drop the alarm count from two to one.
        // Switching it back on must survive a reopen and restore two.
        aSwitch(screen, 1).performClick();
        assertFalse(aSwitch(reopen(screen), 1).isChecked());
        assertEquals(1, alarmIds(screen).size());
        aSwitch(screen, 1).performClick();
        assertTrue(aSwitch(reopen(screen), 1).isChecked());
        assertEquals(2, alarmIds(screen).size());

        // A long click on the first row's time opens a menu whose item 0 deletes the row.
        // Afterwards only the added reminder's alarm, request code 2, is left.
        AppHost.row(list(screen), 0).findViewById(R.id.reminder_txt).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals(List.of(2), alarmIds(screen));
        ReminderActivity again = reopen(screen);
        assertEquals(1, list(again).getAdapter().getItemCount());
        assertEquals("07:05", label(again, 0, R.id.reminder_txt));
    }

    @Test
    public void eachReminderKeepsItsOwnAlarm() {
        ReminderActivity screen = openReminders();
        // Turning the built-in first row off must cancel only its own alarm, leaving the new
        // reminder's code 2.
        add(screen, 8, 0, "Morning");
        assertEquals(2, alarmIds(screen).size());
        aSwitch(screen, 0).performClick();
        assertEquals(List.of(2), alarmIds(screen));
    }

    /** Sets the default time zone to one where the clock now reads 15:xx. */
    static void afternoon() {
        // Works out how many hours must be added to UTC to reach 15:00. For example, at 20 UTC,
        // (15 - 20 + 24) % 24 = 19; since that is over 12 it becomes 19 - 24 = -5, a UTC-5 zone
        // where it is 15:xx.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = (15 - utcHour + 24) % 24;
        // Offsets are kept between -11 and +12 hours and converted to milliseconds at 3600000 per
        // hour.
        TimeZone.setDefault(new SimpleTimeZone((offset > 12 ? offset - 24 : offset) * 3600000, "Afternoon"));
    }

    @Test
    public void timePickerOpensAtTheHourOfDay() {
        afternoon();
        TimePickerDialog picker = openPicker(openReminders());
        // The picker must open at the current hour of the shifted zone, which is 15.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), shadowOf(picker).getHourOfDay());
    }

    @Test
    public void aReminderStartsTomorrowWhenItsTimeHasPassedToday() {
        afternoon();
        ReminderActivity screen = openReminders();
        // At 15:xx, 06:45 has already passed today and 21:15 has not, so the first alarm falls
        // tomorrow and the second falls later today.
        add(screen, 6, 45, "");
        add(screen, 21, 15, "Evening set");
        long now = System.currentTimeMillis();
        long[] ahead = new long[4];
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Alarms are indexed by request code, which assumes every code here is below 4; the
            // two added reminders hold codes 2 and 3.
            ahead[shadowOf(alarm.operation).getRequestCode()] = alarm.getTriggerAtMs() - now;
        }
        // The 06:45 alarm must lie within one day ahead, and the 21:15 alarm must come sooner than
        // it.
        assertTrue(ahead[2] > 0 && ahead[2] < AlarmManager.INTERVAL_DAY);
        assertTrue(ahead[3] > 0 && ahead[3] < ahead[2]);
    }

    @Test
    public void deletingARowLeavesTheOthersAsTheyWere() {
        ReminderActivity screen = openReminders();
        // After two adds there are three rows. Row 1 is switched off, then row 0 is deleted. The
        // reopen must show the off row first and the on row second, so deleting a row must not
        // move switch states onto its neighbours.
        add(screen, 8, 0, "Second");
        add(screen, 9, 0, "Third");
        aSwitch(screen, 1).performClick();
        AppHost.row(list(screen), 0).findViewById(R.id.reminder_txt).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.row(list(screen), 0);
        ReminderActivity again = reopen(screen);
        assertFalse(aSwitch(again, 0).isChecked());
        assertTrue(aSwitch(again, 1).isChecked());
    }

    @Test
    public void alarmPostsTheReminderNotificationThatOpensTheApp() {
        // The opened ReminderActivity also serves as the Context for reaching system services.
        Context context = openReminders();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // The alarm's own intent is passed to a NotifyService that is built and started directly,
        // because the shadow AlarmManager records alarms without firing them.
        Robolectric.buildService(NotifyService.class, fired).create().startCommand(0, 1);
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(context.getString(R.string.reminder_notification_title), shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("No Pain No Gain", shadowOf(posted.get(0)).getContentText().toString());
        PendingIntent open = posted.get(0).contentIntent;
        // Tapping the posted notification must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void afterAResetAReminderCanBeAddedAndDeleted() {
        MainActivity main = AppHost.start();
        // Reset in settings removes even the built-in reminder, so the reminder screen opens
        // empty. New reminders must still get code 2, and deleting one must leave a single stored
        // row.
        DrawerTest.content(DrawerTest.select(main, R.id.nav_settings)).findViewById(R.id.btn_reset).performClick();
        ReminderActivity screen = openReminders(main);
        assertEquals(0, list(screen).getAdapter().getItemCount());
        add(screen, 6, 30, "Early");
        add(screen, 6, 40, "Later");
        assertTrue(alarmIds(screen).contains(2));
        AppHost.row(list(screen), 0).findViewById(R.id.reminder_txt).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, list(reopen(screen)).getAdapter().getItemCount());
    }
}
