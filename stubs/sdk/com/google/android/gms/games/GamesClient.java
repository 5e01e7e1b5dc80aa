package com.google.android.gms.games;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the games client of Google Play games services, a sign-in service that is not
 * served here. A connection fails with a sign-in resolution until the player has signed in through
 * SignInActivity.
 */
public class GamesClient
{
	public interface ConnectionListener
	{
		void onConnected();
		void onConnectionFailed(ConnectionResult kResult);
	}

	public GamesClient(final Activity kActivity, final ConnectionListener kListener)
	{
		m_kActivity = kActivity;
		m_kListener = kListener;
	}

	/**
	 * The listener is called before connect returns, while the real client connects
	 * asynchronously.
	 */
	public void connect()
	{
		if(SignInActivity.isSignedIn(m_kActivity))
		{
			m_bConnected = true;
			Log.i("GamesClient", "connected");
			m_kListener.onConnected();
		}
		else
		{
			Log.i("GamesClient", "sign-in required");
			m_kListener.onConnectionFailed(new ConnectionResult());
		}
	}

	public void disconnect()
	{
		if(m_bConnected)
		{
			m_bConnected = false;
			Log.i("GamesClient", "disconnected");
		}
	}

	private final Activity				m_kActivity;
	private final ConnectionListener	m_kListener;
	private boolean						m_bConnected	= false;
}
