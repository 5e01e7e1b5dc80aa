package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flurry's analytics agent, which is not served here. It keeps the open session and
 * the events logged in it, and writes each to the log under tag FlurryAgent while logging is on.
 * Nothing is sent.
 */
public class FlurryAgent
{
	public static void setLogEnabled(final boolean bEnabled)	{ ms_bLogEnabled = bEnabled;	}
	public static void setLogLevel(final int nLevel)			{ ms_nLogLevel = nLevel;		}
	public static void setLogEvents(final boolean bEnabled)		{ ms_bLogEvents = bEnabled;		}

	public static void onStartSession(final Context kContext, final String kApiKey)
	{
		ms_kApiKey = kApiKey;
		ms_kEvents.clear();
		log("Session started: " + kApiKey);
	}

	public static void onEndSession(final Context kContext)
	{
		if(ms_kApiKey != null)
		{
			log("Session ended: " + ms_kApiKey + ", " + ms_kEvents.size() + " events");
			ms_kApiKey = null;
		}
	}

	public static void logEvent(final String kEventName, final Map<String, String> kParameters, final boolean bTimed)
	{
		if(ms_kApiKey == null)
		{
			log("No session; event dropped: " + kEventName);
			return;
		}
		final String kEvent = kEventName + " " + kParameters + (bTimed ? " timed" : "");
		ms_kEvents.add(kEvent);
		if(ms_bLogEvents)
		{
			log("Event: " + kEvent);
		}
	}

	private static void log(final String kMessage)
	{
		if(ms_bLogEnabled)
		{
			Log.println(ms_nLogLevel, "FlurryAgent", kMessage);
		}
	}

	private static boolean			ms_bLogEnabled	= false;
	private static boolean			ms_bLogEvents	= false;
	private static int				ms_nLogLevel	= Log.WARN;
	private static String			ms_kApiKey		= null;
	private static final List<String>	ms_kEvents	= new ArrayList<String>();
}
