/*
 * The activity sits in a static field, so the newest instance replaces it and destroy clears it
 * for all.
 */
package devices.NuroEngineX;

import android.app.Activity;

/**
 * Keeps the activity that the engine's dialogs are shown on.
 */
public class PopUp
{
	public PopUp(final Activity kActivity)
	{
		ms_kActivity = kActivity;
	}

	public void destroy()
	{
		ms_kActivity = null;
	}

	private static Activity	ms_kActivity	= null;
}
