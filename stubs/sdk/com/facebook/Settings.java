package com.facebook;

/**
 * Stand-in (see Session): the app id that sessions use unless their builder sets one.
 */
public class Settings
{
	public static void setApplicationId(final String kAppId)	{ ms_kAppId = kAppId;	}
	public static String getApplicationId()						{ return ms_kAppId;		}

	private static String	ms_kAppId	= null;
}
