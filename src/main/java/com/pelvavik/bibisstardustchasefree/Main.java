/*
 * Game activity that loads the native game library and then creates the analytics, purchase,
 * pop-up, connectivity, social, rating, ad, notification and game-service helpers in onCreate. It
 * forwards Activity lifecycle callbacks to them. FlurryIntegration and FacebookX keep their
 * handlers in static fields, so constructing them here is what makes their static methods usable.
 * Results from started activities are offered to purchasing before the other helpers see them.
 */
package com.pelvavik.bibisstardustchasefree;

import AppBase.NuroEngineX.MainActivity;

import AppRater.NuroEngineX.AppRater_2;

import ChartBoost.NuroEngineX.ChartBoostIntegration;

import Flurry.NuroEngineX.FlurryIntegration;

import GameCenter.NuroEngineX.GameCenter_2;

import android.content.Intent;
import android.os.Bundle;

import devices.NuroEngineX.InternetConnection;
import devices.NuroEngineX.PopUp;

import facebook.nuroenginex.FacebookX;

import inAppPurchase.NuroEngineX.Purchasing;

import notifications.nuroenginex.NotificationsAndroid;

public class Main extends MainActivity
{
	static
    {
    	try 
    	{
    		// If the release library cannot be linked, the UnsatisfiedLinkError falls back to the
    		// debug library. A failure there propagates out of class initialization.
    		System.loadLibrary("Gamerelease");
    	}
    	catch (UnsatisfiedLinkError e)
    	{
    		System.loadLibrary("Gamedebug");
    	}
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(final Bundle kSavedInstanceState)
    {
    	// The base Activity is set up first, because each helper below receives this activity as
    	// it is constructed.
    	super.onCreate(kSavedInstanceState);
    	
    	m_kFlurryIntegration	= new FlurryIntegration(this);
    	m_kPurchasing			= new Purchasing(this);
		m_kPopUp				= new PopUp(this);
		m_kInternetConnection	= new InternetConnection(this);
		// The saved state passed in here pairs with onSaveInstanceState below, which forwards the
		// outgoing Bundle to the same Facebook helper. The two resource ids end up in FacebookX's
		// static fields.
		m_kFacebook				= new FacebookX(this, kSavedInstanceState, R.layout.pick_friends_activity, R.id.friend_picker_fragment);
		m_kAppRater				= new AppRater_2(this);
		m_kChartBoost			= new ChartBoostIntegration(this);
		m_kNotifications	    = new NotificationsAndroid(this, R.drawable.icon, Main.class);
		m_kGameCenter			= new GameCenter_2(this);
    }

    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	
    	m_kPurchasing.destroy();
    	m_kPopUp.destroy();
    	m_kInternetConnection.destroy();
    	m_kFlurryIntegration.destroy();
        m_kChartBoost.onDestroy();
    	m_kFacebook.onDestroy();
    	m_kNotifications.destroy();
    }

    @Override
    protected void onStart() 
    {
    	super.onStart();
    	m_kFacebook.onStart();
    	m_kGameCenter.onStart();
    }

    @Override
    protected void onStop() 
    {
    	super.onStop();
    	m_kFacebook.onStop();
    	m_kGameCenter.onStop();
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	// Pairs with register in onResume, so InternetConnection stays registered only between
    	// onResume and onPause.
    	m_kInternetConnection.unregister();
    	m_kFacebook.onPause();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	m_kInternetConnection.register();
    	m_kFacebook.onResume();
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle kOutState)
    {
    	super.onSaveInstanceState(kOutState);
    	// Lets the Facebook helper add its state to the Bundle that onCreate passes back on
    	// re-creation.
    	m_kFacebook.onSaveInstanceState(kOutState);
    }
    
    @Override
    protected void onActivityResult(final int nRequestCode, final int nResultCode, final Intent kData)
    {
    	// Purchasing sees the result first. The base class and Facebook get it only when
    	// Purchasing returns false.
    	if(!m_kPurchasing.onActivityResult(nRequestCode, nResultCode, kData))
    	{
    		super.onActivityResult(nRequestCode, nResultCode, kData);
    		m_kFacebook.onActivityResult(nRequestCode, nResultCode, kData);
    	}
    	
    	// Outside the check, so GameCenter receives every result, whether or not purchasing
    	// consumed it.
    	m_kGameCenter.onActivityResult(nRequestCode, nResultCode, kData);
    }
    
    private FlurryIntegration	m_kFlurryIntegration;
    private Purchasing			m_kPurchasing;
    private PopUp				m_kPopUp;
    private InternetConnection	m_kInternetConnection;
    private FacebookX			m_kFacebook;
    private AppRater_2			m_kAppRater;
    private ChartBoostIntegration 				m_kChartBoost;
    private NotificationsAndroid  				m_kNotifications;
    private GameCenter_2		m_kGameCenter;
}
