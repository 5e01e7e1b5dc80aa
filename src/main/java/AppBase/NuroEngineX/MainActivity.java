/*
 * Runs the platform's onCreate first, as every Activity must, and only then registers itself for
 * asset listing.
 */
package AppBase.NuroEngineX;

import android.app.Activity;
import android.os.Bundle;

import base.NuroEngineX.BundleDirectory;

/**
 * Base activity of the game. It hands itself to BundleDirectory, whose static listFiles reads the
 * assets through it.
 */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(final Bundle kSavedInstanceState)
	{
		super.onCreate(kSavedInstanceState);
		new BundleDirectory(this);
	}
}
