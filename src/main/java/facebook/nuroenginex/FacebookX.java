/*
 * Bridges the game to a Facebook helper. The constructor records two resource ids in public static
 * fields and creates the shared FacebookXHandler, replacing any earlier one. Action methods pack
 * their arguments into a Bundle and post them, so they take effect later, when the handler
 * processes the Message. isLoggedIn, the user getters and the lifecycle methods call the handler
 * directly and return at once. The nativeOn methods are declared native, so their bodies come from
 * a loaded native library.
 */
package facebook.nuroenginex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * Static facade that queues actions to one shared FacebookXHandler. Each action code passed to
 * sendPreparedMessage arrives as Message.what.
 */
public class FacebookX 
{
	public static final int ReturnError = 0;
	public static final int ReturnSuccess = 1;
	
	/**
	 * Static so other code can read the ids given to the most recent constructor; both stay 0
	 * until one runs.
	 */
	public static int FriendPickerActivityId = 0;
	public static int FriendPickerFragmentId = 0;
	
	public FacebookX(final Activity kActivity, final Bundle kSavedInstanceState, final int nFriendPickerActivityId, final int nFriendPickerFragmentId)
	{
		FriendPickerActivityId = nFriendPickerActivityId;
		FriendPickerFragmentId = nFriendPickerFragmentId;
		
		ms_kFacebookHandler = new FacebookXHandler(kActivity, kSavedInstanceState);
	}
	public void 	onDestroy(){ ms_kFacebookHandler.onDestroy(); }
	
	public static native void nativeOnLogin(final int nResult);
	public static native void nativeOnLogout(final int nResult);
	public static native void nativeOnInvite(final int nResult);
	public static native void nativeOnPost(final int nResult);
	public static native void nativeOnProfilePicture(final int nResult);
	
	public static void initializeFacebook(final String kAppId, final String kPermissions)
	{
		// The 1 is only an initial capacity; the Bundle grows to hold both entries.
		final Bundle kArgs = new Bundle(1);
		kArgs.putString("AppId", kAppId);
		kArgs.putString("Permissions", kPermissions);
		
		sendPreparedMessage(FacebookXHandler.INITIALIZE, kArgs);
	}
	
	public static void login()
	{
		sendPreparedMessage(FacebookXHandler.LOGIN);
	}
	
	public static void logout()
	{
		sendPreparedMessage(FacebookXHandler.LOGOUT);
	}
	
	public static boolean isLoggedIn()
	{
		// Answers synchronously from the handler, so it may not yet reflect a LOGIN or LOGOUT
		// still waiting in the queue.
		return ms_kFacebookHandler.isLoggedIn();
	}
	
	public static void inviteFriends(final String kMessage)
	{
		final Bundle kParameters = new Bundle(1);
		kParameters.putString("message", kMessage);		
		sendPreparedMessage(FacebookXHandler.INVITE_FRIENDS, kParameters);
	}
	
	public static void profilePicture()
	{
		sendPreparedMessage(FacebookXHandler.PROFILE_PICTURE);
	}
	
	public static void invitableFriends()
	{
		sendPreparedMessage(FacebookXHandler.INVITABLE_FRIENDS);
	}
	
	public static void	postMessage(final String kName, final String kCaption, final String kDescription, final String kPictureUrl, final String kLink)
	{
		// Five entries go into a Bundle sized for one, which just grows. A null argument is stored
		// as a null value under its key.
		final Bundle kParameters = new Bundle(1);
	    kParameters.putString("name", kName);
	    kParameters.putString("caption", kCaption);
	    kParameters.putString("description", kDescription);
	    kParameters.putString("picture", kPictureUrl);
	    kParameters.putString("link", kLink);
	    
	    sendPreparedMessage(FacebookXHandler.POST_MESSAGE, kParameters);
	}
	
	public static void postImage(final String kMessageUrl)
	{
		final Bundle kParameters = new Bundle(1);
		kParameters.putString("picture", kMessageUrl);
		sendPreparedMessage(FacebookXHandler.POST_IMAGE, kParameters);
	}
	
	public static void postVideo(final String kMessageUrl)
	{
		final Bundle kParameters = new Bundle(1);
		kParameters.putString("source", kMessageUrl);
		sendPreparedMessage(FacebookXHandler.POST_VIDEO, kParameters);
	}
	
	private static void save()
	{
		
	}
	
	private static void sendPreparedMessage(final int nAction)
	{
		// Actions without arguments send a Message whose data Bundle is null.
		sendPreparedMessage(nAction, null);
	}
	
	private static void sendPreparedMessage(final int nAction, final Bundle kData)
	{
		// what selects the action and the Bundle travels as the message data. sendMessage appends
		// the Message to the handler's queue instead of running it now, so actions are processed
		// in the order they were called.
		final Message kMessage = new Message();
		kMessage.what = nAction;
		kMessage.setData(kData);
		ms_kFacebookHandler.sendMessage(kMessage);
	}
	
	/**
	 * These go straight to the handler rather than through the queue, so they can run before
	 * actions that are still pending.
	 */
	public void onStart() 		{ 		ms_kFacebookHandler.onStart();							}
	public void onStop() 		{ 		ms_kFacebookHandler.onStop();							}
	public void onPause()		{		ms_kFacebookHandler.onPause();							}
	public void onResume() 		{ 		ms_kFacebookHandler.onResume();							}
	public void onSaveInstanceState(final Bundle kOutState)
	{
		ms_kFacebookHandler.onSaveInstanceState(kOutState); 
	}
	public void onActivityResult(final int nRequestCode, final int nResultCode, final Intent kData)
	{
		ms_kFacebookHandler.onActivityResult(nRequestCode, nResultCode, kData);
	}
	
	/**
	 * Each getter reads the handler's current value directly instead of posting a Message.
	 */
	public static String userId()				{ return ms_kFacebookHandler.userId(); 				}
	public static String userName()				{ return ms_kFacebookHandler.userName(); 			}
	public static String userDisplayName() 		{ return ms_kFacebookHandler.userDisplayName(); 	}
	public static String accesstoken()			{ return ms_kFacebookHandler.accesstoken();			}
	public static String email()				{ return ms_kFacebookHandler.email();				}
	public static String profilePictureLink()
	{
		return ms_kFacebookHandler.profilePictureLink();
	}

	/**
	 * Null until the constructor runs. Every action, getter and lifecycle method dereferences it,
	 * so calling any of them earlier throws NullPointerException.
	 */
	private static FacebookXHandler ms_kFacebookHandler = null;
}
