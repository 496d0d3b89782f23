/*
 * Drawer toggle that links MainActivity's drawer and toolbar. Opening the drawer clears
 * activity.currentFragment. Closing it shows currentFragment through MainActivity.showFragmentOf
 * if one was set meanwhile, so a fragment chosen while the drawer is open appears only once the
 * drawer closes. None of the overrides call super, so the base class's own open, close and slide
 * handling, such as the icon animation, does not run.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cynenix.yourapp.MainActivity;

public class MainDrawerToggle extends ActionBarDrawerToggle {
	final MainActivity activity;
	
	public MainDrawerToggle( MainActivity mainActivity, Activity host, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes ) {
		super( host, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes );
		this.activity = mainActivity;
	}
	
	@Override
	public void onDrawerClosed( View drawerView ) {
		if ( activity.currentFragment != null ) {
			MainActivity.showFragmentOf( activity, activity.currentFragment );
		}
	}
	
	@Override
	public void onDrawerOpened( View drawerView ) {
		activity.currentFragment = null;
	}
	
	@Override
	public void onDrawerSlide( View drawerView, float slideOffset ) {
	}
}
