package com.facebook;

/**
 * Stand-in (see Request): the raw JSON body of a Graph answer, or its error.
 */
public class Response
{
	Response(final String kRawResponse, final FacebookException kError)
	{
		m_kRawResponse = kRawResponse;
		m_kError = kError;
	}

	public String getRawResponse()			{ return m_kRawResponse;	}
	public FacebookException getError()		{ return m_kError;			}

	private final String			m_kRawResponse;
	private final FacebookException	m_kError;
}
