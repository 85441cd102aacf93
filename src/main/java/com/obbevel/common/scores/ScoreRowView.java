package com.obbevel.common.scores;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbevel.common.Ids;
import com.obbevel.common.Layouts;

final class ScoreRowView extends LinearLayout {

	final ScoreListView listView;

	public ScoreRowView(ScoreListView listView, Context context, String place, String name, String points, boolean today, String sub) {

		super(context);
		this.listView = listView;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE
				);
		inflater.inflate(
				Layouts.recordRow,
				this
				);

		TextView nameTextView = (TextView) findViewById(
				Ids.recordName
				);

		TextView pointsTextView = (TextView) findViewById(
				Ids.recordPoints
				);

		String nameText = !"".equals(place) ? place + ".  " + name : name;

		if (sub != null) {

			sub = sub.trim();
			// Drop a trailing "+"
			try {

				if (sub.length() > 0 && sub
						.lastIndexOf("+") ==
					(sub.length() - 1)) {
					sub = sub.substring(
							0,
							sub.length() - 1
							);
				}
			} catch (Exception e) {

			}
		}
		nameText = listView.label != null && sub != null && !"".equals(place) ? nameText + "\n" + listView.label + " " + sub
				: nameText;

		nameTextView.setText(nameText);
		pointsTextView.setText(points);

		if (today) {
			nameTextView.setTextColor(
					Color.YELLOW
					);
			pointsTextView.setTextColor(
					Color.YELLOW
					);
		}
	}
}
