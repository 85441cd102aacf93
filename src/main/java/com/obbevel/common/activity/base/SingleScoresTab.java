/*
 * Full-screen score screen with a single "classic" tab whose list this activity builds as the tab
 * content factory.
 */
package com.obbevel.common.activity.base;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;

import com.obbevel.common.Strings;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.scores.ScoreListView;

public class SingleScoresTab extends TabActivity implements TabHost.TabContentFactory {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("classic").setIndicator(getResources().getString(Strings.classicTabTitle)).setContent(this) );
		
		// With one tab, child 0 is its indicator; the height is in raw pixels.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 60;
	}

	@Override
	public View createTabContent(String tag) {

		// The game name and the preferences context come from DataProvider, not from the intent,
		// so initInstance must have run in this process or getInstance throws here.
		DataProvider dp = DataProvider.getInstance();
		GamePrefs settings = new GamePrefs(dp.getProvider().getContext(), dp.getGameName());
		return new ScoreListView(this, dp.getGameName(), tag, settings.getDeviceId());
	}
}
