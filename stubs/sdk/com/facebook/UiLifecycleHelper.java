package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in (see Session): passes the activity's results to the active session and hands its
 * callback every change of the active session's state while the activity lives.
 */
public class UiLifecycleHelper
{
	public UiLifecycleHelper(final Activity kActivity, final Session.StatusCallback kCallback)
	{
		m_kCallback = kCallback;
	}

	public void onCreate(final Bundle kSavedInstanceState)	{ Session.ms_kStatusCallback = m_kCallback;	}
	public void onResume()									{ Session.ms_kStatusCallback = m_kCallback;	}
	/**
	 * onPause and onSaveInstanceState do nothing in this stub, while the SDK's helper saves the
	 * session into the bundle.
	 */
	public void onPause()									{											}
	public void onSaveInstanceState(final Bundle kOutState)	{											}

	public void onDestroy()
	{
		if(Session.ms_kStatusCallback == m_kCallback)
		{
			Session.ms_kStatusCallback = null;
		}
	}

	public void onActivityResult(final int nRequestCode, final int nResultCode, final Intent kData)
	{
		final Session kSession = Session.getActiveSession();
		if(kSession != null)
		{
			kSession.onActivityResult(nRequestCode, nResultCode, kData);
		}
	}

	private final Session.StatusCallback	m_kCallback;
}
