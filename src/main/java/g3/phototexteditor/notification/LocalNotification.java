/*
 * startAlarm packs the title, text and icon ids into a broadcast intent for Receiver and hands it
 * to AlarmManager. cancelAlarm rebuilds a matching pending intent to remove it. Both go through
 * pendingIntent with one fixed request code, so at most one reminder is pending. When the alarm
 * fires, Receiver makes sure the channel exists, builds the notification from the extras and posts
 * it under a fixed id, so it replaces any earlier one still shown.
 */
package g3.phototexteditor.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * One reminder at a time: startAlarm sets an alarm at a given moment which, when it goes off, posts
 * a notification that opens the app from its launcher screen; cancelAlarm takes the pending alarm back.
 */
public class LocalNotification {
    private static final int REQUEST_CODE = 2410;
    private static final int NOTIFICATION_ID = 2410;
    private static final String CHANNEL_ID = "LOCAL_NOTIFICATION";
    private static final String EXTRA_TITLE = "LOCAL_NOTIFICATION_TITLE";
    private static final String EXTRA_TEXT = "LOCAL_NOTIFICATION_TEXT";
    private static final String EXTRA_SMALL_ICON = "LOCAL_NOTIFICATION_SMALL_ICON";
    private static final String EXTRA_LARGE_ICON = "LOCAL_NOTIFICATION_LARGE_ICON";

    private final Context context;

    public LocalNotification(Context context) {
        // Only the application context is kept, so a long-lived instance holds no activity.
        this.context = context.getApplicationContext();
    }

    /** The alarm goes off at {@code when} (wall-clock ms); a later call replaces the earlier alarm. */
    public void startAlarm(long when, String title, String text, int smallIcon, int largeIcon) {
        Intent intent = new Intent(context, Receiver.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_SMALL_ICON, smallIcon);
        intent.putExtra(EXTRA_LARGE_ICON, largeIcon);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time. The system may batch the alarm with
        // others and deliver it somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent(intent));
    }

    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Pending intents match on action, data and component but not on extras, so a bare intent
        // to Receiver finds the one startAlarm set.
        alarmManager.cancel(pendingIntent(new Intent(context, Receiver.class)));
    }

    private PendingIntent pendingIntent(Intent intent) {
        // FLAG_UPDATE_CURRENT puts the new extras into an existing pending intent with the same
        // request code. This is how a second startAlarm replaces the first.
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Posts the reminder when the alarm goes off. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an existing id does not add a second channel, so this
                // runs on every alarm.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (open == null) {
                // Without a launch intent the notification gets an empty intent, so tapping it
                // opens no screen.
                open = new Intent();
            }
            PendingIntent contentIntent = PendingIntent.getActivity(context, REQUEST_CODE, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(intent.getIntExtra(EXTRA_SMALL_ICON, 0))
                    .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                    .setContentText(intent.getStringExtra(EXTRA_TEXT))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            int largeIcon = intent.getIntExtra(EXTRA_LARGE_ICON, 0);
            // getIntExtra returns 0 when no extra is present, and 0 here means no large icon.
            if (largeIcon != 0) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
            }
            // The fixed id means a new reminder replaces the earlier one still in the shade.
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
