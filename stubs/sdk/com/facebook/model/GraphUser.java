package com.facebook.model;

import org.json.JSONObject;

/**
 * Stand-in (see com.facebook.Request): a user as the Graph gives it.
 */
public class GraphUser
{
	/**
	 * The SDK's GraphUser is an interface, not a JSON-wrapping class.
	 */
	public GraphUser(final JSONObject kUser)
	{
		m_kUser = kUser;
	}

	public String getId()					{ return m_kUser.optString("id", null);			}
	public String getUsername()				{ return m_kUser.optString("username", null);	}
	public String getName()					{ return m_kUser.optString("name", null);		}
	public JSONObject getInnerJSONObject()	{ return m_kUser;								}

	private final JSONObject	m_kUser;
}
