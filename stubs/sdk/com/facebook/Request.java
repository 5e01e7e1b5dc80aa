package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's Graph requests; there is no Graph server here. A request is answered on
 * the main looper from the session's signed-in account: /me, /me/picture and /me/invitable_friends.
 */
public class Request
{
	public interface Callback
	{
		void onCompleted(Response kResponse);
	}

	public interface GraphUserCallback
	{
		void onCompleted(GraphUser kUser, Response kResponse);
	}

	/**
	 * The parameters and method are ignored here; the SDK sends them with the Graph call.
	 */
	public Request(final Session kSession, final String kGraphPath, final Bundle kParameters, final HttpMethod eMethod, final Callback kCallback)
	{
		m_kSession = kSession;
		m_kGraphPath = kGraphPath;
		m_kCallback = kCallback;
	}

	public static Request newMeRequest(final Session kSession, final GraphUserCallback kCallback)
	{
		return new Request(kSession, "/me", null, HttpMethod.GET, new Callback()
		{
			@Override
			public void onCompleted(final Response kResponse)
			{
				GraphUser kUser = null;
				try
				{
					kUser = kResponse.getError() == null ? new GraphUser(new JSONObject(kResponse.getRawResponse())) : null;
				}
				catch(JSONException kException)
				{
				}
				kCallback.onCompleted(kUser, kResponse);
			}
		});
	}

	/**
	 * This returns nothing and answers on a later turn of the main looper, whereas the SDK runs
	 * the call in the background and returns its RequestAsyncTask.
	 */
	public void executeAsync()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				m_kCallback.onCompleted(answer());
			}
		});
	}

	private Response answer()
	{
		final Bundle kAccount = m_kSession == null ? null : m_kSession.account();
		if(kAccount == null)
		{
			return new Response(null, new FacebookException("No open session"));
		}
		try
		{
			switch(m_kGraphPath)
			{
			case "/me":
				return new Response(new JSONObject().put("id", kAccount.getString("id")).put("username", kAccount.getString("username"))
						.put("name", kAccount.getString("name")).put("email", kAccount.getString("email")).toString(), null);
			case "/me/picture":
				return new Response(new JSONObject().put("data", new JSONObject().put("url", kAccount.getString("picture"))).toString(), null);
			case "/me/invitable_friends":
				return new Response(kAccount.getString("invitable_friends", "{\"data\":[]}"), null);
			default:
				return new Response(null, new FacebookException("Unknown path " + m_kGraphPath));
			}
		}
		catch(JSONException kException)
		{
			return new Response(null, new FacebookException(kException.getMessage()));
		}
	}

	private final Session	m_kSession;
	private final String	m_kGraphPath;
	private final Callback	m_kCallback;
}
