// Stand-in for the B4A Notification object: a status bar notification that opens an activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
    private static final String CHANNEL = "default";

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void Initialize() {
        manager().createNotificationChannel(
                new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        setObject(new Notification.Builder(BA.applicationContext, CHANNEL));
    }

    /** A drawable by its resource name. */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        getObject().setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
    }

    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = BA.applicationContext;
        Intent i = new Intent(c, (Class<?>) activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(c, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        getObject().setContentTitle(title).setContentText(body).setContentIntent(pi);
    }

    public void Notify(int id) {
        manager().notify(id, getObject().build());
    }
}
