/*
 * Posts SplashNavigationRunnable through the splash screen's runOnUiThread, so the navigation runs
 * on the UI thread whichever thread runs this.
 */
package unnamed;

import com.cynenix.yourapp.SplashScreen;

public class SplashRunnable implements Runnable {
	final SplashScreen screen;
	
	public SplashRunnable( SplashScreen splashScreen ) {
		this.screen = splashScreen;
	}
	
	@Override
	public void run() {
		screen.runOnUiThread( new SplashNavigationRunnable( this ) );
	}
}
