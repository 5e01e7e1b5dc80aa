/*
 * Checks each module of Main by what reaches the outside. That means the engine calls recorded in
 * Engine.heard, emptied before each test, and the log lines of the SDKs, read back by tag through
 * ShadowLog. Each launch() builds a new Main through create, start and resume. Preferences persist
 * across launches within one test, and the rating test relies on that. idle() runs the messages
 * posted to the main looper, and the stubs answer there.
 */
package com.pelvavik.bibisstardustchasefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import Flurry.NuroEngineX.FlurryIntegration;

import base.NuroEngineX.BundleDirectory;

import com.facebook.Session;
import com.google.android.gms.games.SignInActivity;

import facebook.nuroenginex.FacebookX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import shadows.Engine;

/**
 * Main and the modules it builds, the analytics and the asset listing, as the engine and the host use them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	/**
	 * Must equal the private request code in Purchasing, or the purchase tests reach Facebook
	 * instead.
	 */
	private static final int PurchaseRequestCode = 10001;

	@Before
	public void clear()
	{
		Engine.heard.clear();
	}

	private static ActivityController<Main> launch()
	{
		return Robolectric.buildActivity(Main.class).setup();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> log(final String kTag)
	{
		final List<String> kMessages = new ArrayList<String>();
		for(final ShadowLog.LogItem kItem : ShadowLog.getLogsForTag(kTag))
		{
			kMessages.add(kItem.msg);
		}
		return kMessages;
	}

	@Test
	public void lifecycleReachesTheModules()
	{
		// A full lifecycle. The games client logs sign-in required when connecting on start finds
		// no signed-in player, and Chartboost ends its session on destroy.
		launch().pause().saveInstanceState(new Bundle()).stop().destroy();
		assertEquals(Arrays.asList("session started for chartboost-app-id", "session ended"), log("Chartboost"));
		assertEquals(Arrays.asList("sign-in required"), log("GamesClient"));
	}

	@Test
	public void purchaseResultsAreConsumedAndOthersReachFacebook()
	{
		final Main kMain = launch().get();
		FacebookX.initializeFacebook("4242", "email");
		FacebookX.login();
		idle();
		// The purchase code is consumed and reports 0. The sign-in code is passed on and fails the
		// pending sign-in, so the order heard is purchase, then login.
		kMain.onActivityResult(PurchaseRequestCode, Activity.RESULT_CANCELED, null);
		kMain.onActivityResult(Session.LoginRequestCode, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("nativeOnPurchase(0)", "nativeOnLogin(0)"), Engine.heard);
	}

	@Test
	public void purchaseWithForgedSignatureIsRefused()
	{
		// Filled to 256 bytes so that verification ends in a plain mismatch rather than an
		// exception, as the empty Purchasing log asserts.
		final byte[] akForged = new byte[256];
		Arrays.fill(akForged, (byte)1);
		final Intent kData = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"stardust\"}")
				.putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(akForged, Base64.DEFAULT));
		launch().get().onActivityResult(PurchaseRequestCode, Activity.RESULT_OK, kData);
		assertEquals(Arrays.asList("nativeOnPurchase(0)"), Engine.heard);
		assertEquals(0, log("Purchasing").size());
	}

	@Test
	public void connectivityChangesReachTheEngineOnlyInTheForeground()
	{
		final ActivityController<Main> kMain = launch();
		final Intent kChange = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// Robolectric's default network is connected, so the broadcast before pause gives 1. The
		// one after pause is not heard, because the receiver is then unregistered.
		kMain.get().sendBroadcast(kChange);
		idle();
		kMain.pause();
		kMain.get().sendBroadcast(kChange);
		idle();
		assertEquals(Arrays.asList("nativeOnConnection(1)"), Engine.heard);
	}

	@Test
	public void gamesSignIn()
	{
		final ActivityController<Main> kMain = launch();
		final Intent kSignIn = new Intent(kMain.get(), SignInActivity.class);
		// A cancelled answer does not connect. Clicking the sign-in screen's first view gives the
		// result code that, passed back, connects.
		shadowOf(kMain.get()).receiveResult(kSignIn, Activity.RESULT_CANCELED, null);
		final Activity kScreen = Robolectric.buildActivity(SignInActivity.class, kSignIn).setup().get();
		((android.view.ViewGroup)kScreen.findViewById(android.R.id.content)).getChildAt(0).performClick();
		shadowOf(kMain.get()).receiveResult(kSignIn, shadowOf(kScreen).getResultCode(), null);
		kMain.pause().stop();
		// Connecting happens once, after the accepted sign-in, and stop disconnects.
		assertEquals(Arrays.asList("sign-in required", "connected", "disconnected"), log("GamesClient"));
	}

	@Test
	public void notificationsAreClearedWhenTheGameOpens()
	{
		final Context kContext = RuntimeEnvironment.getApplication();
		final NotificationManager kManager = (NotificationManager)kContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted before launch so that the constructor's cancelAll has something to clear.
		kManager.notify(1, new Notification.Builder(kContext).setSmallIcon(R.drawable.icon).build());
		launch();
		assertEquals(0, shadowOf(kManager).size());
	}

	@Test
	public void ratingIsAskedFromTheThirdLaunchUntilNoThanks()
	{
		launch();
		launch();
		// The first two launches only count.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		launch();
		final AlertDialog kDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(kDialog.isShowing());
		// No thanks sets dontshowagain.
		kDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// reset forgets earlier dialogs, so the null below shows that no new dialog was built.
		ShadowAlertDialog.reset();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void analyticsSessionAndTimedEvent()
	{
		final ActivityController<Main> kMain = launch();
		FlurryIntegration.startApplication("FLURRYKEY");
		idle();
		// Pairs are split on semicolons and a repeated key keeps its last value, here level=4. Map
		// order is not fixed, so the regex accepts either order.
		FlurryIntegration.logEvent("level", "level=3;mode=hard;level=4");
		kMain.pause().stop().destroy();
		idle();
		final List<String> kLog = log("FlurryAgent");
		assertEquals("Session started: FLURRYKEY", kLog.get(0));
		assertTrue(kLog.get(1).matches("Event: level \\{(level=4, mode=hard|mode=hard, level=4)\\} timed"));
		// The session ends on destroy, with one event counted.
		assertEquals("Session ended: FLURRYKEY, 1 events", kLog.get(2));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void eventParameterWithoutValueThrows()
	{
		launch();
		// A pair without an equals sign makes logEvent throw.
		FlurryIntegration.logEvent("level", "level=3;broken");
	}

	@Test
	public void assetListingKeepsNonEmptyFilesWithTheEnding()
	{
		launch();
		// Each path is followed by #. An empty ending keeps both files, .txt keeps one, and a
		// missing folder gives the empty string.
		assertEquals("data/a.txt#data/b.dat#", BundleDirectory.listFiles("", "data"));
		assertEquals("data/a.txt#", BundleDirectory.listFiles(".txt", "data"));
		assertEquals("", BundleDirectory.listFiles("", "missing"));
	}
}
