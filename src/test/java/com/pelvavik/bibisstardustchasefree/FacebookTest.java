/*
 * Drives FacebookX as the engine would, with Robolectric in place of a device. Each test starts
 * from an empty Engine.heard, a created Main and an initialized FacebookX. The test answers the
 * sign-in screen itself through receiveResult, with one fixed account. Callbacks arrive as posted
 * messages, so every call is followed by idling the main looper before asserting. The asserts
 * compare the exact order of recorded engine calls, so one extra or missing callback fails the
 * test.
 */
package com.pelvavik.bibisstardustchasefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.Session;

import facebook.nuroenginex.FacebookX;
import facebook.nuroenginex.PickFriendsActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import shadows.Engine;

/**
 * The engine's calls to FacebookX on Main, the host answering the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest
{
	private ActivityController<Main>	m_kMain;

	@Before
	public void start()
	{
		// heard is static and outlives each test, so it must be emptied first.
		Engine.heard.clear();
		m_kMain = Robolectric.buildActivity(Main.class).setup();
		FacebookX.initializeFacebook("4242", "email, user_friends");
		// Runs whatever initialization posted, so every test starts with an idle looper.
		idle();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The host answers the sign-in screen. */
	private void answerLogin(final int nResult)
	{
		// These are the keys the sign-in copies into the account. access_token must be present for
		// the answer to count as a sign-in, and picture and invitable_friends feed the Graph
		// requests.
		final Intent kAccount = new Intent().putExtra("access_token", "TOKEN").putExtra("id", "42").putExtra("username", "bibi")
				.putExtra("name", "Bibi Star").putExtra("email", "bibi@example.com").putExtra("picture", "http://pics/42.png")
				.putExtra("invitable_friends", "{\"data\":[{\"id\":\"11\",\"name\":\"Ann\"},{\"id\":\"22\",\"name\":\"Bob\"}]}");
		// receiveResult finds the pending startActivityForResult by its intent, so the sign-in
		// screen must already have been started.
		shadowOf(m_kMain.get()).receiveResult(new Intent(Session.LoginAction), nResult, kAccount);
		idle();
	}

	private void login()
	{
		FacebookX.login();
		idle();
		answerLogin(Activity.RESULT_OK);
	}

	/** The latest dialog, which must be showing, and its text. */
	private static String shown()
	{
		final Dialog kDialog = ShadowDialog.getLatestDialog();
		assertTrue(kDialog.isShowing());
		return ((TextView)kDialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static void press(final int nButton)
	{
		// android.R.id.button1 is a dialog's positive button and button2 its negative one.
		ShadowDialog.getLatestDialog().findViewById(nButton).performClick();
		idle();
	}

	@Test
	public void initializeReopensTheCachedSessionAndFetchesTheProfile()
	{
		login();
		// A new activity after a full teardown shows that the session is rebuilt from the
		// preferences cache.
		m_kMain.pause().stop().destroy();
		Engine.heard.clear();
		m_kMain = Robolectric.buildActivity(Main.class).setup();
		FacebookX.initializeFacebook("4242", "email");
		// This is true before idling, so the cached session opens at once; only the profile fetch
		// waits for the looper.
		assertTrue(FacebookX.isLoggedIn());
		idle();
		// Only the reopened session's login is heard, because the list was emptied after the first
		// sign-in.
		assertEquals(Arrays.asList("nativeOnLogin(1)"), Engine.heard);
		assertEquals("42", FacebookX.userId());
	}

	@Test
	public void loginOpensTheSession()
	{
		FacebookX.login();
		idle();
		// Until the host answers, the session is only opening.
		assertFalse(FacebookX.isLoggedIn());
		answerLogin(Activity.RESULT_OK);
		assertTrue(FacebookX.isLoggedIn());
		assertEquals(Arrays.asList("nativeOnLogin(1)"), Engine.heard);
	}

	@Test
	public void logoutClosesTheSession()
	{
		login();
		FacebookX.logout();
		idle();
		assertFalse(FacebookX.isLoggedIn());
		assertEquals(Arrays.asList("nativeOnLogin(1)", "nativeOnLogout(1)"), Engine.heard);
	}

	@Test
	public void gettersGiveTheSignedInProfile()
	{
		login();
		assertEquals(Arrays.asList("42", "bibi", "Bibi Star", "bibi@example.com", "TOKEN"),
				Arrays.asList(FacebookX.userId(), FacebookX.userName(), FacebookX.userDisplayName(), FacebookX.email(), FacebookX.accesstoken()));
	}

	@Test
	public void inviteLogsInPicksFriendsAndSendsTheRequest()
	{
		// With no session yet, inviting first starts the sign-in, and a successful sign-in then
		// starts PickFriendsActivity for a result.
		FacebookX.inviteFriends("Chase the stardust with me");
		idle();
		answerLogin(Activity.RESULT_OK);
		final Intent kPick = new Intent(m_kMain.get(), PickFriendsActivity.class);
		assertEquals(kPick.getComponent(), shadowOf(m_kMain.get()).getNextStartedActivityForResult().intent.getComponent());
		// Main is stopped while the picker runs in front, as on a device.
		m_kMain.pause().stop();

		final ActivityController<PickFriendsActivity> kPicker = Robolectric.buildActivity(PickFriendsActivity.class, kPick).setup();
		idle();
		((CheckBox)kPicker.get().findViewById(android.R.id.content).findViewWithTag("22")).setChecked(true);
		// The checkboxes are tagged with friend ids, and 22 comes from the account's
		// invitable_friends. Confirming finishes the picker with the checked ids in
		// SelectedFriends.
		kPicker.get().findViewById(android.R.id.button1).performClick();
		assertTrue(kPicker.get().isFinishing());
		final Intent kPicked = shadowOf(kPicker.get()).getResultIntent();
		assertEquals(Arrays.asList("22"), kPicked.getStringArrayListExtra("SelectedFriends"));

		m_kMain.restart();
		// The picker's own result code and intent go back to Main, and the request dialog appears
		// once Main resumes, addressed to 22.
		shadowOf(m_kMain.get()).receiveResult(kPick, shadowOf(kPicker.get()).getResultCode(), kPicked);
		m_kMain.resume();
		assertTrue(shown().contains("to: 22"));
		press(android.R.id.button1);
		assertEquals(Arrays.asList("nativeOnLogin(1)", "nativeOnInvite(1)"), Engine.heard);
	}

	@Test
	public void pickerWithoutSessionIsCancelled()
	{
		final ActivityController<PickFriendsActivity> kPicker = Robolectric.buildActivity(PickFriendsActivity.class).setup();
		// No session is open here, so the picker finishes at once with RESULT_CANCELED.
		assertTrue(kPicker.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(kPicker.get()).getResultCode());
	}

	@Test
	public void postMessageShowsTheFeedDialog()
	{
		login();
		FacebookX.postMessage("Bibi", "New record", "I flew far", "http://pics/record.png", "http://game");
		idle();
		assertTrue(shown().contains("caption: New record"));
		press(android.R.id.button1);
		assertEquals(Arrays.asList("nativeOnLogin(1)", "nativeOnPost(1)"), Engine.heard);
	}

	@Test
	public void postImageAndVideoHandOnTheirUrl()
	{
		login();
		FacebookX.postImage("http://pics/shot.png");
		idle();
		assertTrue(shown().contains("picture: http://pics/shot.png"));
		press(android.R.id.button1);
		FacebookX.postVideo("http://videos/run.mp4");
		idle();
		assertTrue(shown().contains("source: http://videos/run.mp4"));
		press(android.R.id.button1);
		assertEquals(Arrays.asList("nativeOnLogin(1)", "nativeOnPost(1)", "nativeOnPost(1)"), Engine.heard);
	}

	@Test
	public void profilePictureFetchesTheLink()
	{
		login();
		FacebookX.profilePicture();
		idle();
		assertEquals(Arrays.asList("nativeOnLogin(1)", "nativeOnProfilePicture(1)"), Engine.heard);
		// The link is compared in JSON-escaped form, because JSONObject.toString writes each slash
		// as a backslash followed by a slash.
		assertTrue(FacebookX.profilePictureLink().contains("http:\\/\\/pics\\/42.png"));
		// This fetch is still posted when logout closes the session, so it is answered with an
		// error and the fourth call heard reports 0.
		FacebookX.profilePicture();
		FacebookX.logout();
		idle();
		assertEquals("nativeOnProfilePicture(0)", Engine.heard.get(3));
	}

	@Test
	public void invitableFriendsAreFetchedAndLogged()
	{
		login();
		FacebookX.invitableFriends();
		idle();
		// invitableFriends only logs the raw answer under tag test; a quoted friend name in it
		// shows that the account's list came through.
		assertTrue(ShadowLog.getLogsForTag("test").get(0).msg.contains("\"Bob\""));
	}

	@Test
	public void stopDismissesTheDialogAndStartShowsItAgain()
	{
		login();
		FacebookX.postMessage("Bibi", "c", "d", "p", "l");
		idle();
		final Dialog kFirst = ShadowDialog.getLatestDialog();
		// Stopping dismisses the dialog; starting again shows a new one for the same post, which
		// is checked by its name line.
		m_kMain.pause().stop();
		assertFalse(kFirst.isShowing());
		m_kMain.start().resume();
		assertTrue(shown().contains("name: Bibi"));
	}

	@Test
	public void failuresReportZero()
	{
		// Logging out with no session reports 0.
		FacebookX.logout();
		idle();
		FacebookX.login();
		idle();
		// A cancelled sign-in fails the session and reports nativeOnLogin(0).
		answerLogin(Activity.RESULT_CANCELED);
		assertFalse(FacebookX.isLoggedIn());
		login();
		// Logging in while already signed in also reports nativeOnLogin(0).
		FacebookX.login();
		idle();
		FacebookX.postMessage("Bibi", "c", "d", "p", "l");
		idle();
		// The negative button cancels the feed dialog, which gives nativeOnPost(0).
		press(android.R.id.button2);
		FacebookX.inviteFriends("m");
		idle();
		// Signed in, inviting goes straight to the picker, and a cancelled pick gives
		// nativeOnInvite(0).
		shadowOf(m_kMain.get()).receiveResult(new Intent(m_kMain.get(), PickFriendsActivity.class), Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("nativeOnLogout(0)", "nativeOnLogin(0)", "nativeOnLogin(1)", "nativeOnLogin(0)", "nativeOnPost(0)", "nativeOnInvite(0)"),
				Engine.heard);
	}
}
