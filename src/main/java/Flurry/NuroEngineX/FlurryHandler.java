/*
 * Starts and ends analytics sessions through FlurryAgent in response to queued Messages: a what of
 * StartSession carries the identifier String in obj, and EndSession carries nothing. The Activity
 * given to the constructor goes into a static field shared by every instance, so the latest
 * construction wins. Both session calls log an error instead of calling FlurryAgent while that
 * field is null.
 */
package Flurry.NuroEngineX;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class FlurryHandler extends Handler
{
	public static final int StartSession	= 0;
	 public static final int EndSession	= 1;
	 
	 private static Activity m_kActivity = null;
	 
	 public FlurryHandler(final Activity kActivity)
	 {
	  	// The no-argument Handler constructor binds to the Looper of the constructing thread, so
	  	// messages are handled on that thread.
	  	super();
	  	m_kActivity = kActivity;
	  	
	  	FlurryAgent.setLogEnabled(true);
	  	FlurryAgent.setLogLevel(Log.VERBOSE);
	 }
	 
	 @Override
	 public void handleMessage(final Message kMsg)
	 {
		 switch (kMsg.what)
		 {
		 // The cast assumes whoever posts StartSession put a String (or null) in obj.
		 case StartSession:	startSession((String)kMsg.obj);		break;
		 case EndSession:	endSession();						break;

		 default:
			 Log.e("FlurryHandler", "Unhandled msg! '" +kMsg.what + "'!\n");
			 break;
		 }
	 }
	 
	 public void startSession(final String kIdentifier)
	 {
		 if(m_kActivity == null)
		 {
			 Log.e("FlurryAgent", "Activity not set. Create an instance of Flurry first!");
		 }
		 else
		 {
			 FlurryAgent.onStartSession(m_kActivity, kIdentifier);
			 FlurryAgent.setLogEnabled(true);
			 FlurryAgent.setLogEvents(true);
		 }
	 }
	 
	 public void endSession()
	 {
		 if(m_kActivity == null)
		 {
			 Log.e("FlurryAgent", "Activity not set. Create an instance of Flurry first!");
		 }
		 else
		 {
			 FlurryAgent.onEndSession(m_kActivity);
		 }
	 }
}
