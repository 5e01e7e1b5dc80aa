/*
 * The constructor does all the work and should run once per launch. It keeps its state in the
 * private preferences file apprater. The launch count rises on every launch until the
 * dontshowagain flag is set, and that flag also ends all counting. All three dialog buttons share
 * one listener, which decides from the button index whether to set the flag.
 */
package AppRater.NuroEngineX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, from LaunchesUntilPrompt on, asks the player to rate the app.
 * Rate and No thanks stop the asking; Later asks again at the next launch.
 */
public class AppRater_2
{
	private static final int LaunchesUntilPrompt = 3;

	public AppRater_2(final Activity kActivity)
	{
		final SharedPreferences kPreferences = kActivity.getSharedPreferences("apprater", Activity.MODE_PRIVATE);
		// Once the flag is set, the method returns before counting, so launch_count stays where it
		// was.
		if(kPreferences.getBoolean("dontshowagain", false))
		{
			return;
		}
		// Worked example: a stored 2 becomes 3, which reaches LaunchesUntilPrompt. The third
		// launch and every later one shows the dialog until the player gives Rate or No thanks.
		final int nLaunches = kPreferences.getInt("launch_count", 0) + 1;
		// apply writes to disk in the background, but the in-memory value that the next launch
		// reads is updated at once.
		kPreferences.edit().putInt("launch_count", nLaunches).apply();
		if(nLaunches >= LaunchesUntilPrompt)
		{
			showRateDialog(kActivity, kPreferences);
		}
	}

	private static void showRateDialog(final Activity kActivity, final SharedPreferences kPreferences)
	{
		final DialogInterface.OnClickListener kListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(final DialogInterface kDialog, final int nWhich)
			{
				if(nWhich == DialogInterface.BUTTON_POSITIVE)
				{
					// Opens the store's details page for this app's own package name.
					kActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + kActivity.getPackageName())));
				}
				// Rate and No thanks both reach this point; only Later (the neutral button) skips
				// the flag, so the count keeps running.
				if(nWhich != DialogInterface.BUTTON_NEUTRAL)
				{
					kPreferences.edit().putBoolean("dontshowagain", true).apply();
				}
			}
		};
		new AlertDialog.Builder(kActivity)
			.setTitle("Rate " + kActivity.getApplicationInfo().loadLabel(kActivity.getPackageManager()))
			.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", kListener)
			.setNeutralButton("Later", kListener)
			.setNegativeButton("No thanks", kListener)
			.show();
	}
}
