package com.facebook.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's friend picker (see com.facebook.Session): lists the signed-in account's
 * invitable friends, a check box each tagged with the friend's id, and a Done button
 * (android.R.id.button1).
 */
public class FriendPickerFragment extends PickerFragment<GraphUser>
{
	/**
	 * The SDK's enum also has FRIENDS and TAGGABLE_FRIENDS; this stub offers only
	 * INVITABLE_FRIENDS, so it never lists plain or taggable friends.
	 */
	public enum FriendPickerType
	{
		INVITABLE_FRIENDS
	}

	public FriendPickerFragment()
	{
	}

	public FriendPickerFragment(final Bundle kArgs)
	{
		setArguments(kArgs);
	}

	public void setFriendPickerType(final FriendPickerType eType)
	{
		m_eType = eType;
	}

	/**
	 * Fetches the friends of the active session; without an open session the error listener hears
	 * of it.
	 */
	public void loadData(final boolean bForceReload)
	{
		final Session kSession = Session.getActiveSession();
		if(kSession == null || !kSession.isOpened())
		{
			m_kOnErrorListener.onError(this, new FacebookException("No open session"));
			return;
		}
		new Request(kSession, "/me/" + m_eType.name().toLowerCase(), null, HttpMethod.GET, new Request.Callback()
		{
			@Override
			public void onCompleted(final Response kResponse)
			{
				if(kResponse.getError() != null)
				{
					m_kOnErrorListener.onError(FriendPickerFragment.this, kResponse.getError());
					return;
				}
				try
				{
					final JSONArray kData = new JSONObject(kResponse.getRawResponse()).getJSONArray("data");
					m_kFriends.clear();
					for(int nFriend = 0; nFriend < kData.length(); nFriend++)
					{
						m_kFriends.add(new GraphUser(kData.getJSONObject(nFriend)));
					}
					showFriends();
				}
				catch(JSONException kException)
				{
					m_kOnErrorListener.onError(FriendPickerFragment.this, new FacebookException(kException.getMessage()));
				}
			}
		}).executeAsync();
	}

	public List<GraphUser> getSelection()
	{
		final List<GraphUser> kSelection = new ArrayList<GraphUser>();
		for(final GraphUser kFriend : m_kFriends)
		{
			final CheckBox kBox = m_kList == null ? null : (CheckBox)m_kList.findViewWithTag(kFriend.getId());
			if(kBox != null && kBox.isChecked())
			{
				kSelection.add(kFriend);
			}
		}
		return kSelection;
	}

	@Override
	public View onCreateView(final LayoutInflater kInflater, final ViewGroup kContainer, final Bundle kSavedInstanceState)
	{
		final LinearLayout kLayout = new LinearLayout(getActivity());
		kLayout.setOrientation(LinearLayout.VERTICAL);
		m_kList = new LinearLayout(getActivity());
		m_kList.setOrientation(LinearLayout.VERTICAL);
		final Button kDone = new Button(getActivity());
		kDone.setId(android.R.id.button1);
		kDone.setText("Done");
		kDone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View kView)
			{
				m_kOnDoneListener.onDoneButtonClicked(FriendPickerFragment.this);
			}
		});
		kLayout.addView(m_kList);
		kLayout.addView(kDone);
		showFriends();
		return kLayout;
	}

	private void showFriends()
	{
		if(m_kList != null)
		{
			m_kList.removeAllViews();
			for(final GraphUser kFriend : m_kFriends)
			{
				final CheckBox kBox = new CheckBox(getActivity());
				kBox.setText(kFriend.getName());
				kBox.setTag(kFriend.getId());
				m_kList.addView(kBox);
			}
		}
	}

	private FriendPickerType			m_eType		= FriendPickerType.INVITABLE_FRIENDS;
	private final List<GraphUser>		m_kFriends	= new ArrayList<GraphUser>();
	private LinearLayout				m_kList		= null;
}
