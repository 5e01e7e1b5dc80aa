package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in (see GamesClient): the sign-in screen. Its Sign in button signs the player in and
 * answers RESULT_OK; leaving it answers RESULT_CANCELED.
 */
public class SignInActivity extends Activity
{
	static boolean isSignedIn(final Context kContext)
	{
		return kContext.getSharedPreferences("games", MODE_PRIVATE).getBoolean("signed_in", false);
	}

	@Override
	protected void onCreate(final Bundle kSavedInstanceState)
	{
		super.onCreate(kSavedInstanceState);
		final Button kSignIn = new Button(this);
		kSignIn.setText("Sign in");
		kSignIn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View kView)
			{
				getSharedPreferences("games", MODE_PRIVATE).edit().putBoolean("signed_in", true).apply();
				setResult(RESULT_OK);
				finish();
			}
		});
		setContentView(kSignIn);
	}
}
