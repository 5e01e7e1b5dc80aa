package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's session; Facebook is a sign-in service that is not rebuilt here.
 * openForRead starts the sign-in screen for a result, which the host answers: RESULT_OK with the
 * account in the extras (access_token, id, username, name, email, picture, invitable_friends)
 * opens the session, anything else fails it. The open account is cached in SharedPreferences.
 */
public class Session
{
	public interface StatusCallback
	{
		void call(Session kSession, SessionState kState, Exception kException);
	}

	public static class Builder
	{
		public Builder(final Context kContext)
		{
			m_kContext = kContext;
		}

		public Builder setApplicationId(final String kAppId)
		{
			m_kAppId = kAppId;
			return this;
		}

		public Session build()
		{
			return new Session(m_kContext, m_kAppId != null ? m_kAppId : Settings.getApplicationId());
		}

		private final Context	m_kContext;
		private String			m_kAppId	= null;
	}

	public static class OpenRequest
	{
		public OpenRequest(final Activity kActivity)
		{
			m_kActivity = kActivity;
		}

		public OpenRequest setPermissions(final List<String> kPermissions)
		{
			m_kPermissions = kPermissions;
			return this;
		}

		private final Activity	m_kActivity;
		private List<String>	m_kPermissions	= null;
	}

	/**
	 * The sign-in screen's action and request code.
	 */
	public static final String LoginAction = "com.facebook.LOGIN";
	public static final int LoginRequestCode = 0xFB;

	private Session(final Context kContext, final String kAppId)
	{
		m_kContext = kContext.getApplicationContext();
		m_kAppId = kAppId;
	}

	public static Session getActiveSession()					{ return ms_kActiveSession;		}
	public static void setActiveSession(final Session kSession)	{ ms_kActiveSession = kSession;	}

	/**
	 * The cached account, if any, becomes the open active session; else there is none.
	 */
	public static Session openActiveSessionFromCache(final Context kContext)
	{
		final SharedPreferences kCache = cache(kContext);
		ms_kActiveSession = null;
		if(kCache.contains("access_token"))
		{
			ms_kActiveSession = new Session(kContext, Settings.getApplicationId());
			ms_kActiveSession.m_kAccount = new Bundle();
			for(final String kKey : kCache.getAll().keySet())
			{
				ms_kActiveSession.m_kAccount.putString(kKey, kCache.getString(kKey, null));
			}
			ms_kActiveSession.m_eState = SessionState.OPENED;
		}
		return ms_kActiveSession;
	}

	public void openForRead(final OpenRequest kRequest)
	{
		setState(SessionState.OPENING, null);
		final Intent kLogin = new Intent(LoginAction);
		kLogin.putExtra("app_id", m_kAppId);
		kLogin.putExtra("permissions", kRequest.m_kPermissions == null ? "" : String.join(",", kRequest.m_kPermissions));
		kRequest.m_kActivity.startActivityForResult(kLogin, LoginRequestCode);
	}

	/**
	 * Package-private here, with no activity argument and no return value; the SDK's public
	 * onActivityResult takes the activity and returns whether it handled the result.
	 */
	void onActivityResult(final int nRequestCode, final int nResultCode, final Intent kData)
	{
		if(nRequestCode != LoginRequestCode || m_eState != SessionState.OPENING)
		{
			return;
		}
		if(nResultCode != Activity.RESULT_OK || kData == null || kData.getStringExtra("access_token") == null)
		{
			setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Login cancelled"));
			return;
		}
		m_kAccount = new Bundle();
		// The expiry is fixed at 60 days after sign-in rather than taken from the server's answer,
		// as the SDK does.
		m_kAccount.putString("expires", String.valueOf(System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
		for(final String kKey : kData.getExtras().keySet())
		{
			m_kAccount.putString(kKey, kData.getStringExtra(kKey));
		}
		final SharedPreferences.Editor kCache = cache(m_kContext).edit().clear();
		for(final String kKey : m_kAccount.keySet())
		{
			kCache.putString(kKey, m_kAccount.getString(kKey));
		}
		kCache.apply();
		setState(SessionState.OPENED, null);
	}

	public void closeAndClearTokenInformation()
	{
		cache(m_kContext).edit().clear().apply();
		m_kAccount = null;
		setState(SessionState.CLOSED, null);
	}

	public SessionState getState()	{ return m_eState;				}
	public boolean isOpened()		{ return m_eState.isOpened();	}
	public boolean isClosed()		{ return m_eState.isClosed();	}

	public String getAccessToken()
	{
		return m_kAccount == null ? null : m_kAccount.getString("access_token");
	}

	public Date getExpirationDate()
	{
		return m_kAccount == null ? null : new Date(Long.parseLong(m_kAccount.getString("expires")));
	}

	/**
	 * The signed-in account that the Graph requests answer from, or null.
	 */
	Bundle account()
	{
		return isOpened() ? m_kAccount : null;
	}

	/**
	 * Only the active session reports, to one shared callback; the SDK lets each session hold its
	 * own callbacks through addCallback.
	 */
	private void setState(final SessionState eState, final Exception kException)
	{
		m_eState = eState;
		if(this == ms_kActiveSession && ms_kStatusCallback != null)
		{
			ms_kStatusCallback.call(this, eState, kException);
		}
	}

	private static SharedPreferences cache(final Context kContext)
	{
		return kContext.getSharedPreferences("com.facebook.Session", Context.MODE_PRIVATE);
	}

	/**
	 * Set by the newest UiLifecycleHelper; hears each change of the active session's state.
	 */
	static StatusCallback	ms_kStatusCallback	= null;
	private static Session	ms_kActiveSession	= null;

	private final Context	m_kContext;
	private final String	m_kAppId;
	private SessionState	m_eState	= SessionState.CREATED;
	private Bundle			m_kAccount	= null;
}
