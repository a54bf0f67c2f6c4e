/*
 * Picks and shows interstitial ads from AdMob and Chartboost through static state shared by every
 * caller. init must run first: it stores the activity used by every UI-thread post, creates the
 * AdMob interstitial and starts loading it, and starts Chartboost with auto-caching. Network
 * callbacks set the loaded flags, which showInterstitial reads to choose a network. After an ad
 * closes, each network's listener requests the next one.
 */
package bloody.stickman.lightsaber.warriors;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import bloody.stickman.framework.core.GameRenderer;

public class AdManager {
	public static GameRenderer game;
	public static Activity activity;
	public static InterstitialAd adMobInterstitial;

	/**
	 * showInterstitial proceeds only when this is 30 or more, and a show resets it to 0; init sets
	 * it to 30 so the first call may show.
	 */
	public static float adCallCooldown;

	/**
	 * The network showInterstitial tries first; it flips only when that preferred network shows,
	 * so the two alternate while both are ready.
	 */
	public static boolean adMobFirst;

	public static boolean adMobLoaded;
	public static boolean chartboostLoaded;
	public static boolean chartboostVideoLoaded;

	public static void init(Activity activity, GameRenderer game) {
		AdManager.activity = activity;
		AdManager.game = game;

		MobileAds.initialize( AdManager.activity,
				"YOUR_ADMOB_APP_ID" );

		adMobInterstitial = new InterstitialAd( AdManager.activity );
		adMobInterstitial.setAdUnitId( "YOUR_ADMOB_INTERSTITIAL_UNIT_ID" );
		adMobLoaded = false;

		setAdMobListener();
		loadAdMobInterstitial();

		Chartboost.startWithAppId( AdManager.activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE" );
		// chartboostDelegate is a static field set when the class loads, so it is already non-null
		// when init runs.
		Chartboost.setDelegate( AdManager.chartboostDelegate );
		Chartboost.setAutoCacheAds( true );

		Chartboost.onCreate( AdManager.activity );
		
		chartboostLoaded = false;
		chartboostVideoLoaded = false;

		adMobFirst = true;

		adCallCooldown = 30;
	}

	public static boolean showInterstitial() {
		boolean showedSomething = false;

		if ( !( adCallCooldown < 30 ) ) {
			// Locking the activity makes concurrent callers take turns reading and flipping
			// adMobFirst and the cooldown.
			synchronized ( activity ) {
				Analytics.logEvent( "ADCALL", "interstitial", "adCall", 1 );

				// Example with both loaded: the first call shows AdMob and sets adMobFirst false,
				// and the next shows Chartboost and sets it true. If the preferred network is not
				// loaded, the other one shows and the preference stays.
				if ( adMobFirst ) {
					if ( adMobLoaded ) {
						adMobFirst = false;

						showAdMobInterstitial();
						Analytics.logEvent( "ADMOB_SHOW", "interstitial",
								"show", 1 );
						adCallCooldown = 0;
						showedSomething = true;
					} else if ( chartboostLoaded ) {
						showChartboostInterstitial();
						Analytics.logEvent( "CB_SHOW", "interstitial", "show",
								1 );
						adCallCooldown = 0;
						showedSomething = true;
					}
				} else {
					if ( chartboostLoaded ) {
						adMobFirst = true;

						showChartboostInterstitial();
						Analytics.logEvent( "CB_SHOW", "interstitial", "show",
								1 );
						adCallCooldown = 0;
						showedSomething = true;
					} else if ( adMobLoaded ) {
						showAdMobInterstitial();
						Analytics.logEvent( "ADMOB_SHOW", "interstitial",
								"show", 1 );
						adCallCooldown = 0;
						showedSomething = true;
					}
				}

				if ( !showedSomething ) {
					Analytics.logEvent( "ALL_FAILED", "interstitial", "failed",
							1 );
				}
			}
		}

		// True means a show was posted to the UI thread, not that the ad has appeared yet.
		return showedSomething;
	}

	public static void showAdMobInterstitial() {
		activity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				adMobInterstitial.show();
			}
		} );
	}

	public static void showChartboostInterstitial() {
		activity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				// chartboostLoaded clears only if Chartboost still reports a cached ad when the
				// post runs; otherwise the flag stays set.
				if ( Chartboost.hasInterstitial( "Default" ) ) {
					Chartboost.showInterstitial( "Default" );
					chartboostLoaded = false;
				}
			}
		} );
	}

	public static void onPause() {
		Chartboost.onPause( activity );
	}

	public static void onDestroy() {
		// Once this is null, the AdMob listener ignores later callbacks instead of requesting more
		// ads.
		adMobInterstitial = null;
		Chartboost.onDestroy( activity );
	}

	public static void onStart() {
		Chartboost.onStart( activity );
		
		// Requests a Chartboost interstitial on every start, which needs the activity stored by
		// init.
		cacheChartboostInterstitial();
		onRewardedVideoDone();
	}

	public static void onStop() {
		Chartboost.onStop( activity );
	}

	public static void onResume() {
		Chartboost.onResume( activity );
	}

	public static boolean onBackPressed() {
		return Chartboost.onBackPressed();
	}

	private static void loadAdMobInterstitial() {
		activity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				adMobInterstitial.loadAd( new AdRequest.Builder()
						.build() );
			}
		} );
	}

	private static void setAdMobListener() {
		adMobInterstitial.setAdListener( new AdListener() {
			@Override
			public void onAdLoaded() {
				// The null checks skip all updates after onDestroy has cleared the interstitial.
				if ( adMobInterstitial != null ) {
					adMobLoaded = true;
				}
			}

			@Override
			public void onAdFailedToLoad( int errcode ) {
				if ( adMobInterstitial != null ) {
					adMobLoaded = false;
					// A failed load requests another load straight away.
					loadAdMobInterstitial();
				}
			}

			@Override
			public void onAdClosed() {
				if ( adMobInterstitial != null ) {
					// The shown ad is used up, so the flag clears and a fresh ad is requested.
					adMobLoaded = false;
					loadAdMobInterstitial();
				}
			}
		} );
	}

	private static ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

		@Override
		public boolean shouldRequestInterstitial( String location ) {
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial( String location ) {
			return true;
		}

		@Override
		public void didCacheInterstitial( String location ) {
			chartboostLoaded = true;
		}

		@Override
		public void didFailToLoadInterstitial( String location,
				CBError.CBImpressionError error ) {
			// Only a NO_AD_FOUND error triggers a new cache request; other errors leave nothing
			// cached until the next start, dismiss or close.
			if ( String.valueOf( error ).equals( "NO_AD_FOUND" ) ) {
				cacheChartboostInterstitial();
			}
		}

		@Override
		public void didDismissInterstitial( String location ) {
			// Dismiss and close both request the next interstitial, so one can be cached for a
			// later showInterstitial call.
			cacheChartboostInterstitial();
		}

		@Override
		public void didCloseInterstitial( String location ) {
			cacheChartboostInterstitial();
		}

		@Override
		public void didClickInterstitial( String location ) {
		}

		@Override
		public void didDisplayInterstitial( String location ) {
		}

		@Override
		public void didCacheRewardedVideo( String location ) {
			chartboostVideoLoaded = true;
		}

		@Override
		public void didFailToLoadRewardedVideo( String location,
				CBError.CBImpressionError error ) {
			if ( String.valueOf( error ).equals( "NO_AD_FOUND" ) ) {
				onRewardedVideoDone();
			}
		}

		@Override
		public void didCompleteRewardedVideo( String location, int reward ) {
			onRewardedVideoDone();
		}
	};

	private static void onRewardedVideoDone() {

	}

	private static void cacheChartboostInterstitial() {
		activity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheInterstitial( "Default" );
			}
		} );
	}

}
