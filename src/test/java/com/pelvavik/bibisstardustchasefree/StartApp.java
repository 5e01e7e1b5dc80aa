/*
 * Starts the app from its manifest. The launch intent names the launcher activity, which is loaded
 * by class name and driven through create, start and resume. The looper then runs three seconds of
 * simulated time so that posted and delayed work executes. The activity is then closed, with all
 * logs streamed to standard output.
 */
package com.pelvavik.bibisstardustchasefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, as the host does it: launches the manifest's launcher activity, runs it a few seconds
 * and closes it, printing the app's log. Not a test; run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		ShadowLog.stream = System.out;
		final Context kContext = RuntimeEnvironment.getApplication();
		// This is null if the manifest declares no launcher activity, and the next line then
		// fails.
		final Intent kLaunch = kContext.getPackageManager().getLaunchIntentForPackage(kContext.getPackageName());
		final Class<? extends Activity> kClass = Class.forName(kLaunch.getComponent().getClassName()).asSubclass(Activity.class);
		final ActivityController<? extends Activity> kController = Robolectric.buildActivity(kClass, kLaunch).create().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		kController.pause().stop().destroy();
	}
}
