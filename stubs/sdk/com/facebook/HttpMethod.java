package com.facebook;

/**
 * Stand-in (see Request).
 */
public enum HttpMethod
{
	/**
	 * Only GET here; the SDK's enum also has POST and DELETE.
	 */
	GET
}
