package com.facebook;

/**
 * Stand-in (see Session): the states a session goes through.
 */
public enum SessionState
{
	CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened()	{ return this == OPENED;								}
	public boolean isClosed()	{ return this == CLOSED || this == CLOSED_LOGIN_FAILED;	}
}
