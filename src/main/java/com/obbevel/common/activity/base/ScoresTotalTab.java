/*
 * Full-screen tabbed score screen with a "classic" and a "total" tab, both filled by this activity
 * acting as the tab content factory. The game name comes from the launching intent's extras and
 * keys the GamePrefs that pick the starting tab and supply the device id for each ScoreListView.
 */
package com.obbevel.common.activity.base;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;

import com.obbevel.common.Strings;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.scores.ScoreListView;

public class ScoresTotalTab extends TabActivity implements TabHost.TabContentFactory {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String gameName = getIntent().getExtras().getString( "gameName" );
		if ( gameName == null ) finish();

		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		
		final TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("classic").setIndicator(getResources().getString(Strings.classicTabTitle)).setContent(this) );
		tabHost.addTab(tabHost.newTabSpec("total").setIndicator(getResources().getString(Strings.totalTabTitle)).setContent(this) );
		

		GamePrefs settings = new GamePrefs(this, gameName);
		
		// Any saved tab value other than null or "classic" opens the second tab. For example, a
		// saved "total" selects index 1, while no saved value selects index 0.
		if ( settings.getScoreTab() != null && !"classic".equals(settings.getScoreTab())) {
			tabHost.setCurrentTab(1);
		} else {
			tabHost.setCurrentTab(0);
		}	

		// Children 0 and 1 are the two indicators added above, so this must follow both addTab
		// calls; the height is in raw pixels.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 60;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 60;
	}

	@Override
	public View createTabContent(String tag) {

		String gameName =  getIntent().getExtras().getString( "gameName" );
		String descMain =  getIntent().getExtras().getString( "descMain" );
		if ( gameName == null ) finish();

		GamePrefs settings = new GamePrefs(this, gameName);

		// Only the "total" tab uses the fixed description from resources; every other tag shows
		// the intent's "descMain" extra.
		if ( "total".equals(tag) ) {
			return new ScoreListView(this, gameName, tag, settings.getDeviceId(), getResources().getString(Strings.totalTabDescription) );
		} else {
			return new ScoreListView(this, gameName, tag, settings.getDeviceId(), descMain);
		}
	}
}
