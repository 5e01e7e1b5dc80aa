/*
 * Shows the SDK friend picker in invitable-friends mode and hands the chosen user ids back to its
 * caller as the SelectedFriends string list with RESULT_OK. A load or picker error finishes it
 * with RESULT_CANCELED instead. The caller fills the launch extras with populateParameters, and
 * those extras become the fragment's arguments. The layout and container ids come from FacebookX.
 */
package facebook.nuroenginex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.facebook.FacebookException;
import com.facebook.model.GraphUser;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;

import java.util.ArrayList;
import java.util.List;

public class PickFriendsActivity extends FragmentActivity {
	FriendPickerFragment friendPickerFragment;
	
	/**
	 * The extra keys are the ones the SDK picker fragment reads from its arguments bundle.
	 */
	public static void populateParameters(Intent intent, String userId,boolean multiSelect, boolean showTitleBar) {
		intent.putExtra("com.facebook.widget.FriendPickerFragment.UserId", userId);
		intent.putExtra("com.facebook.widget.FriendPickerFragment.MultiSelect", multiSelect);
		intent.putExtra("com.facebook.widget.PickerFragment.ShowTitleBar", showTitleBar);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(FacebookX.FriendPickerActivityId);
		
		FragmentManager fm = getSupportFragmentManager();
		// On recreation the fragment manager has already restored the fragment, so it is looked up
		// rather than added a second time.
		if(savedInstanceState == null) {
			// first time, so show it
			Bundle args = getIntent().getExtras();
			friendPickerFragment = new FriendPickerFragment(args);
			fm.beginTransaction().add(FacebookX.FriendPickerFragmentId,friendPickerFragment).commit();
		} else {
			// subsequent times use the one that's already been created
			friendPickerFragment = (FriendPickerFragment) fm.findFragmentById(FacebookX.FriendPickerFragmentId);
		}
		// Type and listeners are set on both paths, because a restored fragment does not get its
		// listeners back.
		friendPickerFragment.setFriendPickerType(FriendPickerFragment.FriendPickerType.INVITABLE_FRIENDS);
		friendPickerFragment.setOnErrorListener(new PickerFragment.OnErrorListener() {
			@Override
			public void onError(PickerFragment<?> fragment, FacebookException error) {
				PickFriendsActivity.this.onError(error);
			}
		});
		
		friendPickerFragment.setOnDoneButtonClickedListener(new PickerFragment.OnDoneButtonClickedListener() {
			@Override
			public void onDoneButtonClicked(PickerFragment<?> fragment) {
				// Only the ids of the selected users are returned.
				List<GraphUser> kReturnedFriends = friendPickerFragment.getSelection();
				ArrayList<String> kSelectedFriends = new ArrayList<String>();
				for(GraphUser kFriend : kReturnedFriends) {
					kSelectedFriends.add(kFriend.getId());
				}
				Intent kData = new Intent();
				kData.putStringArrayListExtra("SelectedFriends", kSelectedFriends);
				setResult(RESULT_OK,kData);
				finish();
			}
		});
	}

	private void onError(Exception error) {
		// The error itself is dropped; the caller only sees a cancel.
		setResult(RESULT_CANCELED,null);
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    try {
	        // Loading runs on every start, and any failure closes the picker as cancelled.
	        friendPickerFragment.loadData(false);
	    } catch (Exception ex) {
	    	onError(ex);
	    }
	}

}
