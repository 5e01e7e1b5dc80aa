/*
 * Starts the Chartboost session at construction, with the app ID and signature taken from string
 * resources. onDestroy ends it for the same kept activity, so the owner must call it.
 */
package ChartBoost.NuroEngineX;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.pelvavik.bibisstardustchasefree.R;

/**
 * Runs the Chartboost ad session from the activity's creation to its destruction.
 */
public class ChartBoostIntegration
{
	public ChartBoostIntegration(final Activity kActivity)
	{
		m_kActivity = kActivity;
		Chartboost.startWithAppId(kActivity, kActivity.getString(R.string.chartboost_app_id), kActivity.getString(R.string.chartboost_app_signature));
	}

	public void onDestroy()
	{
		Chartboost.onDestroy(m_kActivity);
	}

	private Activity	m_kActivity	= null;
}
