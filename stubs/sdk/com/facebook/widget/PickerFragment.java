package com.facebook.widget;

import android.support.v4.app.Fragment;

import com.facebook.FacebookException;

/**
 * Stand-in (see FriendPickerFragment): the listeners of a picker.
 */
public abstract class PickerFragment<T> extends Fragment
{
	/**
	 * The SDK's picker also has selection- and data-changed listeners, absent here.
	 */
	public interface OnErrorListener
	{
		void onError(PickerFragment<?> kFragment, FacebookException kError);
	}

	public interface OnDoneButtonClickedListener
	{
		void onDoneButtonClicked(PickerFragment<?> kFragment);
	}

	public void setOnErrorListener(final OnErrorListener kListener)							{ m_kOnErrorListener = kListener;		}
	public void setOnDoneButtonClickedListener(final OnDoneButtonClickedListener kListener)	{ m_kOnDoneListener = kListener;		}

	protected OnErrorListener				m_kOnErrorListener	= null;
	protected OnDoneButtonClickedListener	m_kOnDoneListener	= null;
}
