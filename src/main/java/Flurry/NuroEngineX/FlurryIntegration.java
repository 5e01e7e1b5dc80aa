/*
 * Static entry points for Flurry analytics. Session start and end are posted as Messages to one
 * FlurryHandler held in a static field, while logEvent calls FlurryAgent directly on the caller's
 * thread. The constructor must run before startApplication, endApplication or destroy, because
 * each of them sends through that field.
 */
package Flurry.NuroEngineX;

import android.app.Activity;
import android.os.Message;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class FlurryIntegration
{
	public FlurryIntegration(final Activity kActivity)
	{
		ms_kHandler = new FlurryHandler(kActivity);
	}

	public void destroy()
	{
		endApplication();
	}

	public static void startApplication(final String kIdentifier)
	{
		final Message kStartSession = new Message();
		kStartSession.what = FlurryHandler.StartSession;
		kStartSession.obj = kIdentifier;
		ms_kHandler.sendMessage(kStartSession);
	}

	public static void endApplication()
	{
		final Message kEndSession = new Message();
		kEndSession.what = FlurryHandler.EndSession;
		ms_kHandler.sendMessage(kEndSession);

	}

	public static void logEvent(final String kEventName, final String kParameterString)
	{
		final HashMap<String, String> kParameter = new HashMap<String, String>();
		// Expects "key=value" pairs joined by ';', so "level=3;mode=easy" gives {level=3,
		// mode=easy}. Every pair needs an '=' or index 1 is out of range, and a repeated key keeps
		// its last value.
		final String[] akParameter = kParameterString.split(";");
		for (int unParameter = 0; unParameter < akParameter.length; unParameter++)
		{
			final String[] akOneParameter = akParameter[unParameter].split("=");
			kParameter.put(akOneParameter[0], akOneParameter[1]);
		}

		FlurryAgent.logEvent(kEventName, kParameter, true);
	}

	private static FlurryHandler	ms_kHandler	= null;
}
