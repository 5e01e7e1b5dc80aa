package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Stand-in for the SDK's web dialogs (see com.facebook.Session): a plain dialog that shows its
 * action and parameters (android.R.id.message). Send (android.R.id.button1) completes with the parameters and an id,
 * Cancel (android.R.id.button2) or going back with no values.
 */
public class WebDialog extends Dialog
{
	public interface OnCompleteListener
	{
		void onComplete(Bundle kValues, FacebookException kError);
	}

	@SuppressWarnings("unchecked")
	public static class Builder<CONCRETE extends Builder<?>>
	{
		Builder(final Context kContext, final String kAction, final Bundle kParameters)
		{
			m_kContext = kContext;
			m_kAction = kAction;
			m_kParameters = kParameters == null ? new Bundle() : kParameters;
		}

		public CONCRETE setOnCompleteListener(final OnCompleteListener kListener)
		{
			m_kListener = kListener;
			return (CONCRETE)this;
		}

		public WebDialog build()
		{
			return new WebDialog(m_kContext, m_kAction, m_kParameters, m_kListener);
		}

		private final Context		m_kContext;
		private final String		m_kAction;
		private final Bundle		m_kParameters;
		private OnCompleteListener	m_kListener	= null;
	}

	public static class RequestsDialogBuilder extends Builder<RequestsDialogBuilder>
	{
		public RequestsDialogBuilder(final Context kContext, final Session kSession, final Bundle kParameters)
		{
			// The session is ignored here, while the SDK's builders take the access token from it.
			super(kContext, "apprequests", kParameters);
		}
	}

	public static class FeedDialogBuilder extends Builder<FeedDialogBuilder>
	{
		public FeedDialogBuilder(final Context kContext, final Session kSession, final Bundle kParameters)
		{
			super(kContext, "feed", kParameters);
		}
	}

	private WebDialog(final Context kContext, final String kAction, final Bundle kParameters, final OnCompleteListener kListener)
	{
		super(kContext);
		m_kListener = kListener;
		final Bundle kSent = new Bundle(kParameters);
		kSent.putString("feed".equals(kAction) ? "post_id" : "request", String.valueOf(System.currentTimeMillis()));

		final LinearLayout kLayout = new LinearLayout(kContext);
		kLayout.setOrientation(LinearLayout.VERTICAL);
		final TextView kText = new TextView(kContext);
		kText.setId(android.R.id.message);
		final StringBuilder kShown = new StringBuilder(kAction);
		for(final String kKey : kParameters.keySet())
		{
			kShown.append('\n').append(kKey).append(": ").append(kParameters.get(kKey));
		}
		kText.setText(kShown);
		kLayout.addView(kText);
		kLayout.addView(button(kContext, android.R.id.button1, "Send", kSent));
		kLayout.addView(button(kContext, android.R.id.button2, "Cancel", new Bundle()));
		setContentView(kLayout);
		setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(final DialogInterface kDialog)
			{
				complete(new Bundle());
			}
		});
	}

	private Button button(final Context kContext, final int nId, final String kLabel, final Bundle kValues)
	{
		final Button kButton = new Button(kContext);
		kButton.setId(nId);
		kButton.setText(kLabel);
		kButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View kView)
			{
				dismiss();
				complete(kValues);
			}
		});
		return kButton;
	}

	/**
	 * The error is always null here. The SDK's dialog reports a cancel as an error with no values,
	 * while this stub reports it as an empty bundle.
	 */
	private void complete(final Bundle kValues)
	{
		if(m_kListener != null)
		{
			m_kListener.onComplete(kValues, null);
		}
	}

	private final OnCompleteListener	m_kListener;
}
