/*
 * Runs Facebook login, logout, profile lookups, friend invites and feed posts for a native engine.
 * Callers send a Message whose what is one of the codes below, and whose data bundle carries the
 * parameters. Each outcome goes back through a FacebookX native callback, as 1 for success or 0
 * for failure. INITIALIZE must come first, since login, logout, invite and post do nothing while
 * the app id is null. An invite or post that needs a login is held in m_eState and m_kAction,
 * resumed by showState from the session callback, and closed by result. The host activity must
 * forward its lifecycle events and activity results to the matching public methods.
 */
package facebook.nuroenginex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 *  This class handles events on application side and communicates response back.
 */
public class FacebookXHandler extends Handler{
	/**
	 * Message codes matched against Message.what in handleMessage; any other value is ignored.
	 */
	public static final short INITIALIZE = 1;
	public static final short LOGIN = 2;
	public static final short LOGOUT = 3;
	public static final short INVITE_FRIENDS = 4;
	public static final short POST_MESSAGE = 5;
	public static final short POST_IMAGE = 6;
	public static final short POST_VIDEO = 7;
	public static final short INVITABLE_FRIENDS = 8;
	public static final short PROFILE_PICTURE = 9;

	private String m_kAppId = null;
	private String m_kPermissions;
	private Activity m_kActivity = null;
	private Bundle m_kSavedInstanceState = null;
	private UiLifecycleHelper m_kUiLifecycleHelper;
	private WebDialog m_kDialog = null;
	private String m_kAction = null;
	private Bundle m_kDialogParams = null;
	private String m_kUserName=null;
	private String m_kUserId=null;
	private String m_kUserDisplayName=null;
	private String m_kEmail=null;
	private String m_kProfilePictureUrl;
	
	/**
	 * Step of the pending invite or post; None means nothing is pending, so showState ignores
	 * session changes.
	 */
	private State m_eState = State.None;
	
	/**
	 * Request code that lets onActivityResult tell the friend picker's result apart from results
	 * meant for the SDK.
	 */
	private static final int PickFriendsActivityCode = 4;
	
	/**
	 * The Should states wait for a logged-in session, the Shows states mark UI already on screen,
	 * and ShouldShowDialogAfterFriendPicker makes onStart reopen the dialog once friends are
	 * chosen.
	 */
	enum State {
		None,
		ShouldShowFriendPicker,
		ShowsFriendPicker,
		ShouldShowDialog,
		ShouldShowDialogAfterFriendPicker,
		ShowsDialog
	}
	
	public void onDestroy() {
		// The helper only exists after INITIALIZE, hence the null check here and in the other
		// lifecycle methods.
		if(m_kUiLifecycleHelper != null) {
			m_kUiLifecycleHelper.onDestroy();
		}
	}
	
	/**
	 * The saved state is held until initialize hands it to the lifecycle helper. As a Handler
	 * built without a Looper, it runs messages on the thread that creates it.
	 */
	public FacebookXHandler(Activity kMainActivity,Bundle kSavedInstanceState)
	{
		m_kActivity = kMainActivity;
		m_kSavedInstanceState = kSavedInstanceState;
	}
	
	@Override
	public void handleMessage(Message kMessage) {
		super.handleMessage(kMessage);
		Bundle kParameters = kMessage.getData();
		switch(kMessage.what){
		case FacebookXHandler.INITIALIZE:
			// Permissions is one comma-separated string; login splits it and requestMe searches it
			// for email.
			m_kAppId = kParameters.getString("AppId");
			m_kPermissions = kParameters.getString("Permissions");
			initialize();
			break;
		case FacebookXHandler.LOGIN:
			login();
			break;
		case FacebookXHandler.LOGOUT:
			logout();
			break;
		case FacebookXHandler.INVITE_FRIENDS:
			inviteFriends(kParameters);
			break;
		case FacebookXHandler.POST_MESSAGE:
			postMessage(kParameters);
			break;
		case FacebookXHandler.POST_IMAGE:
			postImage(kParameters);
			break;
		case FacebookXHandler.POST_VIDEO:
			postVideo(kParameters);
			break;
		case FacebookXHandler.INVITABLE_FRIENDS:
			invitableFriends();
			break;
		case FacebookXHandler.PROFILE_PICTURE:
			profilePicture();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Creates the lifecycle helper with the status callback that drives every later login and
	 * logout report, then restores a cached token without showing UI. If that yields an open
	 * session, the profile is fetched at once.
	 */
	private void initialize() {
		m_kUiLifecycleHelper = new UiLifecycleHelper(m_kActivity,
				new Session.StatusCallback() {
					@Override
					public void call(Session kSession, SessionState kState,Exception kException) {
						// Every session change is reported to the native side and then passed to
						// showState, so a flow that was waiting on login carries on. A fresh
						// login fetches the profile, and requestMe reports it.
						if(kState == SessionState.CLOSED_LOGIN_FAILED) {
							if( kException != null ) {
								Log.e("FacebookXHandler::initialize", "Exception : '" + kException + "'");
							}
							FacebookX.nativeOnLogin(0);
							showState();
						}
						else if(kSession.isOpened())
						{
							requestMe();
							showState();
						}
						else if(kSession.isClosed()) {
							FacebookX.nativeOnLogout(1);
							showState();
						}
					}
				});
		m_kUiLifecycleHelper.onCreate(m_kSavedInstanceState);
		
		Settings.setApplicationId(m_kAppId);
		Session.openActiveSessionFromCache(m_kActivity);
		
		if(isLoggedIn()) {
			requestMe();
		}
	}
	
	/**
	 * Fetches the profile asynchronously and only then reports login success, so the getters hold
	 * values when nativeOnLogin(1) fires; a null user reports 0.
	 */
	private void requestMe() {
		// make request to the /me API
		Request.newMeRequest(Session.getActiveSession(),
				new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser kUser,Response kResponse) {
							if (kUser == null) {
								FacebookX.nativeOnLogin(0);
								Log.e("NuroEngineX", "FacebookXHandler::onCompleted : User is null!");
							}
							else {
								m_kUserId = kUser.getId();
								m_kUserName = kUser.getUsername();
								m_kUserDisplayName = kUser.getName();
								// Email is read only when the permission string contains email; a
								// response without the field throws JSONException and leaves
								// m_kEmail at its previous value.
								if(m_kPermissions.contains("email"))
								{
									try {
										m_kEmail = kUser.getInnerJSONObject().getString("email");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								FacebookX.nativeOnLogin(1);
							}
						}	
				}).executeAsync();
	}
	
	/**
	 * Asks for the current user's picture without following the redirect; when logged out, nothing
	 * is requested and nothing is reported.
	 */
	public void profilePicture() {
		if(isLoggedIn()) {
			Session kSession = Session.getActiveSession();
			kSession.getAccessToken();
			kSession.getExpirationDate().toLocaleString();
		    Bundle kPictureParams= new Bundle();
		    // With redirect=false the endpoint returns JSON describing the picture rather than the
		    // image, so m_kProfilePictureUrl holds that raw JSON body. A failed request keeps the
		    // last link and reports 0.
		    kPictureParams.putBoolean("redirect", false);
		    Request kPictureRequest = new Request(Session.getActiveSession(),
		        "/me/picture",
		        kPictureParams, 
		        HttpMethod.GET, 
		        new Request.Callback() {
		            public void onCompleted(Response response) {
		                if(response.getError() != null) {
		                	FacebookX.nativeOnProfilePicture(0);
		                	return;
		                }
		                m_kProfilePictureUrl = response.getRawResponse();
		                FacebookX.nativeOnProfilePicture(1);
		            }
		        });
		    kPictureRequest.executeAsync();
		}
	}
	
	public void invitableFriends() {
		Request kInvatableRequest = new Request(Session.getActiveSession(), "/me/invitable_friends", null, HttpMethod.GET, 
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						String testresponse = response.getRawResponse();
						Log.d("test", String.valueOf(testresponse));
					}
				});
		kInvatableRequest.executeAsync();
	}
	
	/**
	 * Reports 0 when a session is already open instead of opening another; otherwise the outcome
	 * arrives later through the status callback set up in initialize.
	 */
	private void login() {
		if( m_kAppId != null )
		{
			if( isLoggedIn()) {
				FacebookX.nativeOnLogin(0);
			}
			else {
				Session.Builder kBuilder = new Session.Builder(m_kActivity);
	            kBuilder.setApplicationId(m_kAppId);
				Session kSession = kBuilder.build();
				Session.OpenRequest kRequest = new Session.OpenRequest(m_kActivity);
				// Splits on commas and trims the spaces around them, e.g. "email , public_profile"
				// gives [email, public_profile].
				List<String> kPermissions = Arrays.asList(m_kPermissions.split("\\s*,\\s*"));
				kRequest.setPermissions(kPermissions);
			    // The new session becomes the active one before opening, so the helper's status
			    // callback follows its state changes.
			    Session.setActiveSession(kSession);
				kSession.openForRead(kRequest);
			}
		}
	}
	
	/**
	 * A call while logged out reports 0 at once; a real logout is reported as 1 by the status
	 * callback's closed branch.
	 */
	private void logout() {
		if( m_kAppId != null )
		{
			if(!isLoggedIn()) {
				FacebookX.nativeOnLogout(0);
			}
			else {
				Session kActiveSession = Session.getActiveSession();
				kActiveSession.closeAndClearTokenInformation();
			}
		}
	}
	
	/**
	 * Keeps the caller's bundle, which later gets the to field, and sets the state before any
	 * login so the status callback can resume the flow: friend picker, then requests dialog, then
	 * result.
	 */
	private void inviteFriends(Bundle kParameters) {
		if( m_kAppId != null )
		{
		    m_kDialogParams = kParameters;
		    m_kDialogParams.putBoolean("new_style_message", true);
		    m_kAction = "apprequests";
		    m_eState = State.ShouldShowFriendPicker;
		    if( !isLoggedIn() ) {
		    	login();
		    }
		    else  {
			    showState();
		    }
		}
	}
	
	/**
	 * Same flow as inviteFriends, but it goes straight to the feed dialog with no friend picker.
	 */
	private void postMessage(Bundle kParameters) {
		if( m_kAppId != null )
		{
			m_kDialogParams = kParameters;
			m_kAction = "feed";
			m_eState = State.ShouldShowDialog;
		    if( !isLoggedIn() ) {
		    	login();
		    }
		    else  {
			    showState();
		    }
		}
	}
	
	// The url arrives as the feed's "picture" (image) or "source" (video).
	private void postImage(Bundle kParameters) {
		postMessage(kParameters);
	}
	
	private void postVideo(Bundle kParameters) {	
		postMessage(kParameters);
	}
	
	/**
	 * Advances a pending flow after a session change or a direct request. A session that is not
	 * open ends the flow with 0, and only the two Should states start UI.
	 */
	private void showState()
	{
		if(m_eState != State.None) {
			if( !isLoggedIn()) {
				result(0);
			}
			else if(m_eState == State.ShouldShowFriendPicker) {
				showFriendPicker();
			}
			else if(m_eState == State.ShouldShowDialog) {
				showDialog();
			}
		}
	}
	
	private void showFriendPicker()
	{
		// The state changes before launch, so a second session callback cannot start another
		// picker.
		m_eState = State.ShowsFriendPicker;
	    Intent kIntent = new Intent(m_kActivity,PickFriendsActivity.class);
	    // Null user id, multi-select on, title bar shown.
	    PickFriendsActivity.populateParameters(kIntent, null, true, true );
	    m_kActivity.startActivityForResult(kIntent, PickFriendsActivityCode);
	}
	
	/**
	 * Builds the requests or feed dialog for m_kAction from the stored parameters and shows it
	 * fullscreen.
	 */
	private void showDialog()
	{
		m_eState = State.ShowsDialog;
		WebDialog.OnCompleteListener kListener = new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle kValues, FacebookException kError) {
				// A completion without an error but with no returned values still counts as
				// failure.
				if( kError == null && !kValues.isEmpty() ) {
					result(1);
				}
				else {
					result(0);
				}
			    // Clearing the field stops onStart from rebuilding a finished dialog.
			    m_kDialog = null;
			}
		};

		if(m_kAction == "apprequests") {
			WebDialog.RequestsDialogBuilder kBuilder = new WebDialog.RequestsDialogBuilder(m_kActivity, Session.getActiveSession(), m_kDialogParams);
			m_kDialog = kBuilder.setOnCompleteListener(kListener).build();
		}
		else if( m_kAction == "feed") {
			WebDialog.FeedDialogBuilder kBuilder = new WebDialog.FeedDialogBuilder(m_kActivity, Session.getActiveSession(), m_kDialogParams);
			m_kDialog = kBuilder.setOnCompleteListener(kListener).build();
		}
		Window kDialogWindow = m_kDialog.getWindow();
		kDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		m_kDialog.show();
	}
	
	public void onStart() {
		// A dialog dismissed in onStop is rebuilt here.
		if( m_kDialog != null || m_eState == State.ShouldShowDialogAfterFriendPicker ) {
			showDialog();
		}
	}
	
	public void onStop() {
		if( m_kDialog != null ) {
			m_kDialog.dismiss();
		}
	}
	
	public void onPause() {
		if(m_kUiLifecycleHelper != null) {
			m_kUiLifecycleHelper.onPause();
		}
	}
	
	public void onResume() {
		if(m_kUiLifecycleHelper != null) {
			m_kUiLifecycleHelper.onResume();
		}
		isLoggedIn();
	}
	
	public void onSaveInstanceState(Bundle kOutState) {
		if(m_kUiLifecycleHelper != null) {
			m_kUiLifecycleHelper.onSaveInstanceState(kOutState);
		}
	}
	
	/**
	 * Picker results carry the chosen ids. Any other request code goes to the helper, so the SDK's
	 * login activity can finish opening the session.
	 */
	public void onActivityResult(int nRequestCode, int nResultCode, Intent kData)
	{
		if( nRequestCode == PickFriendsActivityCode ) {
			// A cancel or a picker error ends the invite with 0.
			if( nResultCode != Activity.RESULT_OK ) {
				result(0);
			}
			else {
				ArrayList<String> kSelectedFriends = kData.getStringArrayListExtra("SelectedFriends");
				// The ids are joined for the dialog's to field, e.g. ["11","22"] becomes "11,22".
				String kSelectedFriendsString = TextUtils.join(",",kSelectedFriends);
				m_kDialogParams.putString("to", kSelectedFriendsString);
				m_eState = State.ShouldShowDialogAfterFriendPicker;
				// onStart has already run when the result arrives, so the dialog opens here.
				showDialog();
			}
		}
		else if(m_kUiLifecycleHelper != null) {
			m_kUiLifecycleHelper.onActivityResult(nRequestCode, nResultCode, kData);
		}
	}
	
	/**
	 * True only when an active session exists and is open.
	 */
	public boolean isLoggedIn() {
		Session kSession = Session.getActiveSession();
		return kSession == null ? false : kSession.isOpened();
	}
	
	/**
	 * Picks the native callback from m_kAction, so a failure with no pending action reports
	 * nothing. It then clears the action and the state, so later session changes start no UI.
	 */
	public void result(int nResult)
	{
		if(m_kAction == "apprequests") {
			FacebookX.nativeOnInvite(nResult);
		}
		else if(m_kAction == "feed") {
			FacebookX.nativeOnPost(nResult);
		}
		m_kAction = "";
		m_eState = State.None;
	}
	
	public String userId() {
		return m_kUserId;
	}
	
	public String userName() {
		return m_kUserName;
	}

	public String userDisplayName() {
		return m_kUserDisplayName;
	}

	/**
	 * Returns an empty string rather than null when no session is open.
	 */
	public String accesstoken() {
		Session kSession = Session.getActiveSession();
		return kSession != null && kSession.getState().isOpened() ? kSession.getAccessToken() : "";
	}
	
	public String email() {
		return m_kEmail;
	}
	
	public String profilePictureLink() {	
		return m_kProfilePictureUrl;
	}
}
