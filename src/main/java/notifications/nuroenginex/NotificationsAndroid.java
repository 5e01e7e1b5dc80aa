/*
 * The constructor stores the icon and the activity class in static fields shared by all instances,
 * and cancels every notification of this app. destroy drops only the activity, so the icon and
 * class stay set.
 */
package notifications.nuroenginex;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Keeps the icon and the activity class of the app's notifications. The notifications still shown
 * are cleared when the game opens.
 */
public class NotificationsAndroid
{
	public NotificationsAndroid(final Activity kActivity, final int nIcon, final Class<?> kActivityClass)
	{
		ms_kActivity = kActivity;
		ms_nIcon = nIcon;
		ms_kActivityClass = kActivityClass;
		((NotificationManager)kActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	public void destroy()
	{
		ms_kActivity = null;
	}

	private static Activity	ms_kActivity		= null;
	private static int		ms_nIcon			= 0;
	private static Class<?>	ms_kActivityClass	= null;
}
