/*
 * Game activity that starts on a SplashScreen and wires the ad, analytics and Play Games helpers
 * into the Android lifecycle. onCreate initializes AdManager first, since its later lifecycle
 * hooks post work through the activity it stores. On the first GL surface, onSurfaceCreated loads
 * saved data and splash assets, then flips surfaceReady so later surfaces take the other branch.
 */
package bloody.stickman.lightsaber.warriors;

import android.content.Intent;
import android.os.Bundle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import bloody.stickman.framework.core.GameRenderer;
import bloody.stickman.framework.core.Screen;

public class Main extends GameRenderer
{

	boolean surfaceReady = true;

	@Override
	public Screen createScene()
	{
		return new SplashScreen( this );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		AdManager.init( this, this );
		Analytics.init( this );
		PlayGamesHelper.init( this );
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		AdManager.onStart();
		PlayGamesHelper.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		AdManager.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		AdManager.onStop();
		PlayGamesHelper.onStop();
	}

	@Override
	public void onBackPressed()
	{
		// Chartboost gets the back press first; the default back handling runs only when it
		// reports the press as unhandled.
		if ( !AdManager.onBackPressed() )
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		PlayGamesHelper.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		Assets.disposeAll();
		AdManager.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		AdManager.onPause();

		// Save game state
		if ( saveOnPause )
			SaveData.save( getFileIO() );

		Analytics.stop();
		Assets.stopMusic();
	}

	@Override
	public void onSurfaceCreated( GL10 unused, EGLConfig config )
	{
		super.onSurfaceCreated( unused, config );

		if ( surfaceReady )
		{
			// First surface: load saved data and assets
			SaveData.gameRenderer = this;

			SaveData.load( getFileIO() );

			Assets.loadSplash( this );
			surfaceReady = !surfaceReady;

			Analytics.stop();
			Analytics.flush();
		} else
		{
			// Surfaces created after the first dispose the atlases instead of reloading saved
			// data.
			Assets.disposeAtlases();
		}
	}

}
