/*
 * m_bRegistered guards both register and unregister, so repeated calls are harmless and the
 * receiver is never registered twice. destroy unregisters and then drops the activity, so register
 * must not be called after destroy.
 */
package devices.NuroEngineX;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the engine of each connectivity change while registered: 1 connected, 0 not.
 */
public class InternetConnection extends BroadcastReceiver
{
	public InternetConnection(final Activity kActivity)
	{
		m_kActivity = kActivity;
	}

	public void destroy()
	{
		unregister();
		m_kActivity = null;
	}

	/**
	 * Implemented in the engine's native library. onReceive calls it on the main thread for every
	 * broadcast delivered while registered.
	 */
	public static native void nativeOnConnection(final int nResult);

	public void register()
	{
		if(!m_bRegistered)
		{
			m_kActivity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			m_bRegistered = true;
		}
	}

	public void unregister()
	{
		if(m_bRegistered)
		{
			m_kActivity.unregisterReceiver(this);
			m_bRegistered = false;
		}
	}

	@Override
	public void onReceive(final Context kContext, final Intent kIntent)
	{
		// The context the broadcast brings is used, not the kept activity, so this works even
		// during destroy.
		final ConnectivityManager kManager = (ConnectivityManager)kContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo kInfo = kManager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which counts as disconnected
		// and reports 0.
		nativeOnConnection(kInfo != null && kInfo.isConnected() ? 1 : 0);
	}

	private Activity	m_kActivity		= null;
	private boolean		m_bRegistered	= false;
}
