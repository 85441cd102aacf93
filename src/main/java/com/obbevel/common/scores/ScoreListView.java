/*
 * List view that creates its own ScoreAdapter, so constructing it starts loading records; the
 * optional label adds a description line to rows.
 */
package com.obbevel.common.scores;

import android.content.Context;
import android.widget.ListView;

public final class ScoreListView extends ListView {

	String label = null;

	public ScoreListView(Context context, String gameName, String gameType, String userId) {

		super(context);

		this.setAdapter(
				new ScoreAdapter(
						this,
						context,
						gameName,
						gameType,
						userId
						)
				);
	}

	public ScoreListView(Context context, String gameName, String gameType, String userId, String label) {

		super(context);

		this.setAdapter(
				new ScoreAdapter(
						this,
						context,
						gameName,
						gameType,
						userId
						)
				);
		// Set after the adapter exists; rows read it only when getView builds them.
		this.label = label;
	}
}
