/*
 * onActivityResult answers true only for request code 10001 and always reports 1 or 0 to the
 * engine; the caller passes any other code on. verify rebuilds an RSA key from the Base64 text
 * that PublicKey produces. It then checks a SHA1withRSA signature over the UTF-8 bytes of the
 * purchase JSON, and any exception counts as a failure.
 */
package inAppPurchase.NuroEngineX;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.pelvavik.PublicKey;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's answer to a purchase. The engine hears nativeOnPurchase(1) only for purchase
 * data whose signature verifies against the app's store key.
 */
public class Purchasing
{
	/**
	 * Request code of the store's purchase screen; results with other codes are left alone.
	 */
	private static final int PurchaseRequestCode = 10001;

	public Purchasing(final Activity kActivity)
	{
	}

	public void destroy()
	{
	}

	public static native void nativeOnPurchase(final int nResult);

	/**
	 * Returns true when the result is the store's answer to a purchase, which is then consumed.
	 */
	public boolean onActivityResult(final int nRequestCode, final int nResultCode, final Intent kData)
	{
		if(nRequestCode != PurchaseRequestCode)
		{
			return false;
		}

		// A cancelled result, a null intent or a missing extra still reaches the engine as 0, so
		// it is never left without an answer.
		final boolean bValid = nResultCode == Activity.RESULT_OK && kData != null
				&& verify(kData.getStringExtra("INAPP_PURCHASE_DATA"), kData.getStringExtra("INAPP_DATA_SIGNATURE"));
		nativeOnPurchase(bValid ? 1 : 0);
		return true;
	}

	private static boolean verify(final String kPurchaseData, final String kSignature)
	{
		if(kPurchaseData == null || kSignature == null)
		{
			return false;
		}
		try
		{
			// The key text must be Base64 of an X.509 public key structure; otherwise the catch
			// below returns false.
			final byte[] akKey = Base64.decode(new PublicKey().createKey(), Base64.DEFAULT);
			final Signature kVerifier = Signature.getInstance("SHA1withRSA");
			kVerifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(akKey)));
			kVerifier.update(kPurchaseData.getBytes("UTF-8"));
			// A signature that decodes but does not match returns false without logging; only
			// exceptions are logged.
			return kVerifier.verify(Base64.decode(kSignature, Base64.DEFAULT));
		}
		catch(Exception kException)
		{
			Log.e("Purchasing", "Signature check failed: " + kException);
			return false;
		}
	}
}
