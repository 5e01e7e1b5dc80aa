/*
 * The owner must forward onStart, onStop and onActivityResult. The GamesClient holds the
 * connection and calls back into this listener. A failure that has a resolution launches it under
 * request code 9001. Only a RESULT_OK answer with that code connects again, so a cancelled sign-in
 * stays disconnected until the next onStart.
 */
package GameCenter.NuroEngineX;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.ConnectionResult;
import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to the games services while the activity is started. A connection that needs
 * the player to sign in starts the sign-in screen; an OK answer connects again.
 */
public class GameCenter_2 implements GamesClient.ConnectionListener
{
	private static final int SignInRequestCode = 9001;

	public GameCenter_2(final Activity kActivity)
	{
		m_kActivity = kActivity;
		// Passing this registers the listener before any connect call can report.
		m_kGamesClient = new GamesClient(kActivity, this);
	}

	public void onStart()
	{
		m_kGamesClient.connect();
	}

	public void onStop()
	{
		m_kGamesClient.disconnect();
	}

	public void onActivityResult(final int nRequestCode, final int nResultCode, final Intent kData)
	{
		if(nRequestCode == SignInRequestCode && nResultCode == Activity.RESULT_OK)
		{
			m_kGamesClient.connect();
		}
	}

	@Override
	public void onConnected()
	{
		Log.d("GameCenter_2", "Signed in");
	}

	@Override
	public void onConnectionFailed(final ConnectionResult kResult)
	{
		if(kResult.hasResolution())
		{
			kResult.startResolutionForResult(m_kActivity, SignInRequestCode);
		}
		else
		{
			Log.e("GameCenter_2", "Connection failed");
		}
	}

	private Activity	m_kActivity		= null;
	private GamesClient	m_kGamesClient	= null;
}
