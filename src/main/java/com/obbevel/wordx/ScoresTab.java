/*
 * Shows the high-score screen as a full-screen tab host with one tab tagged "classic". The tab's
 * content comes from createTabContent, which builds a score list from the "wordx" key plus the
 * current language code, the tab tag and this device's id, so each language keeps its own scores.
 */
package com.obbevel.wordx;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;

import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.scores.ScoreListView;
import com.obbevel.wordx.figure.LetterGenerator;

public class ScoresTab extends TabActivity implements TabHost.TabContentFactory {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("classic")
				.setIndicator(getResources().getString(R.string.top_ten))
				.setContent(this));
		// Gives the single tab's indicator a fixed height of 60 pixels.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 60;

	}

	@Override
	public View createTabContent(final String tag) {
		GamePrefs prefs = new GamePrefs(this, "wordx"
				+ LetterGenerator.getLanguageCode());
		return new ScoreListView(this, "wordx"
				+ LetterGenerator.getLanguageCode(), tag, prefs.getDeviceId(), getResources()
				.getString(R.string.rows_desc));
	}
}
