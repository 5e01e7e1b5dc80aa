package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost SDK, an ad service: it keeps the ad session of one activity and
 * shows no ads.
 */
public class Chartboost
{
	/**
	 * The signature is ignored here; the Chartboost SDK needs it to start.
	 */
	public static void startWithAppId(final Activity kActivity, final String kAppId, final String kAppSignature)
	{
		ms_kActivity = kActivity;
		Log.i("Chartboost", "session started for " + kAppId);
	}

	public static void onDestroy(final Activity kActivity)
	{
		if(ms_kActivity == kActivity)
		{
			ms_kActivity = null;
			Log.i("Chartboost", "session ended");
		}
	}

	private static Activity	ms_kActivity	= null;
}
