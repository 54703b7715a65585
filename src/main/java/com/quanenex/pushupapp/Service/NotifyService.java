/*
 * Started service that posts one notification and then stops. Each start command reads a Reminder
 * from the intent and builds a notification with the app icon, a title from resources and fixed
 * text. Tapping it opens MainActivity. The service posts it and then stops itself for that start
 * id. Binding is not supported, since onBind returns null.
 */
package com.quanenex.pushupapp.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quanenex.pushupapp.Entity.Reminder;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.activity.MainActivity;

public class NotifyService extends Service {
    /**
     * Extra key under which callers put the Reminder in the start intent.
     */
    public static String INTENT_REMINDER = "INTENT_REMINDER";
    Reminder reminder;

    @Override
    public void onCreate() {

    }

    private void onCancelReminder(Reminder reminder){

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Reminder reminder = (Reminder) intent.getSerializableExtra(INTENT_REMINDER);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_push_up)
                        .setContentTitle(getString(R.string.reminder_notification_title))
                        .setContentText("No Pain No Gain");
        Intent resultIntent = new Intent(this, MainActivity.class);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent, 0);
        mBuilder.setContentIntent(resultPendingIntent);
        // Auto-cancel removes the notification when the user taps it.
        mBuilder.setAutoCancel(true);
        // The fixed id 1 means a new reminder replaces any earlier one still shown instead of
        // stacking.
        mNotifyMgr.notify(1, mBuilder.build());
        // The notification is posted, so the service's work is done.
        stopSelf(startId);
        // Not sticky: once stopped, the system does not restart the service without a new start
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
