package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in (see GamesClient): a failed connection whose resolution is the sign-in screen.
 */
public class ConnectionResult
{
	public boolean hasResolution()
	{
		// Always true here, unlike Google Play services, where only some failures carry a
		// resolution.
		return true;
	}

	public void startResolutionForResult(final Activity kActivity, final int nRequestCode)
	{
		kActivity.startActivityForResult(new Intent(kActivity, SignInActivity.class), nRequestCode);
	}
}
