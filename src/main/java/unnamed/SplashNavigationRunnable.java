/*
 * Runs on the UI thread from SplashRunnable and picks the screen after the splash. If an app code
 * is stored, caches are cleared first. When CodeManager.isAdmin() is false, or the launch carries
 * the "update" extra, it goes to MainActivity. Otherwise it goes to the app list if the "account"
 * preferences flag is set, and to login if not. The splash then finishes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.cynenix.yourapp.MainActivity;
import com.cynenix.yourapp.admin.ListaAppActivity;
import com.cynenix.yourapp.admin.LoginActivity;

class SplashNavigationRunnable implements Runnable
{
	final SplashRunnable task;

	SplashNavigationRunnable( SplashRunnable splashRunnable )
	{
		task = splashRunnable;
	}

	@Override
	public void run()
	{
		// se è presente un codice APP, cancella la cache
		if ( CodeManager.getCode( task.screen.context ) != null && CodeManager.getCode( task.screen.context ).length() > 0 )
		{
			CacheCleaner.clearCaches( task.screen.context );
		}

		// apri la schermata relativa all'applicazione caricata
		Intent appIntent;
		// The "update" extra skips the admin screens even when isAdmin() is true.
		if ( ! CodeManager.isAdmin() || task.screen.getIntent().getBooleanExtra( "update", false ) )
		{
			appIntent = new Intent( task.screen.context, MainActivity.class );
		}
		else
		{
			// The flag defaults to false when it was never stored, which sends the user to login.
			boolean isLogged = task.screen.getSharedPreferences( "account", Context.MODE_PRIVATE ).getBoolean( "loggato", false );

			appIntent = isLogged ? new Intent( task.screen.context, ListaAppActivity.class ) : new Intent( task.screen.context, LoginActivity.class );
		}

		task.screen.startActivity( appIntent );
		// Finishing removes the splash from the back stack, so Back does not return to it.
		task.screen.finish();
	}
}
