package com.facebook;

/**
 * Stand-in (see Session): an error of the sign-in, a Graph request or a dialog.
 */
public class FacebookException extends RuntimeException
{
	public FacebookException(final String kMessage)
	{
		super(kMessage);
	}
}
