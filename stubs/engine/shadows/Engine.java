/*
 * Each native callback is recorded in the static heard list and logged here, where the real
 * methods would enter the engine's native library.
 */
package shadows;

import android.util.Log;

import devices.NuroEngineX.InternetConnection;
import facebook.nuroenginex.FacebookX;
import inAppPurchase.NuroEngineX.Purchasing;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * Stand-in for the game engine, the native library that this project does not hold: Robolectric
 * shadows of the classes with native methods. Each call is recorded, e.g. "nativeOnLogin(1)", and
 * logged under tag Engine.
 */
public class Engine
{
	public static final List<String> heard = new ArrayList<String>();

	static void hear(final String kMethod, final int nResult)
	{
		final String kCall = kMethod + "(" + nResult + ")";
		heard.add(kCall);
		Log.i("Engine", kCall);
	}

	@Implements(FacebookX.class)
	public static class FacebookXShadow
	{
		@Implementation protected static void nativeOnLogin(final int nResult)				{ hear("nativeOnLogin", nResult);			}
		@Implementation protected static void nativeOnLogout(final int nResult)			{ hear("nativeOnLogout", nResult);			}
		@Implementation protected static void nativeOnInvite(final int nResult)			{ hear("nativeOnInvite", nResult);			}
		@Implementation protected static void nativeOnPost(final int nResult)				{ hear("nativeOnPost", nResult);			}
		@Implementation protected static void nativeOnProfilePicture(final int nResult)	{ hear("nativeOnProfilePicture", nResult);	}
	}

	@Implements(Purchasing.class)
	public static class PurchasingShadow
	{
		@Implementation protected static void nativeOnPurchase(final int nResult)			{ hear("nativeOnPurchase", nResult);		}
	}

	@Implements(InternetConnection.class)
	public static class InternetConnectionShadow extends ShadowBroadcastReceiver
	{
		@Implementation protected static void nativeOnConnection(final int nResult)		{ hear("nativeOnConnection", nResult);		}
	}
}
