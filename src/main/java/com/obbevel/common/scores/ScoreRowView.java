/*
 * Row view for one record: inflates the record-row layout into itself, fills the name and points
 * texts, and colors both yellow for a selected row.
 */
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

	public ScoreRowView(ScoreListView listView, Context context, String place, String name, String points, boolean selected, String description) {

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

		// Place "3" and name "abc" give "3.  abc"; an empty place, as in placeholder rows, gives
		// the name alone.
		String nameText = !"".equals(place) ? place + ".  " + name : name;

		if (description != null) {

			description = description.trim();
			// Drop a trailing "+"
			try {

				// Example: "12+" becomes "12"; only one trailing plus is removed.
				if (description.length() > 0 && description
						.lastIndexOf("+") ==
					(description.length() - 1)) {
					description = description.substring(
							0,
							description.length() - 1
							);
				}
			} catch (Exception e) {

			}
		}
		// The label line is added only for ranked rows with a description when the list has a
		// label, giving "3.  abc", then a new line with the label and "12".
		nameText = listView.label != null && description != null && !"".equals(place) ? nameText + "\n" + listView.label + " " + description
				: nameText;

		nameTextView.setText(nameText);
		pointsTextView.setText(points);

		if (selected) {
			nameTextView.setTextColor(
					Color.YELLOW
					);
			pointsTextView.setTextColor(
					Color.YELLOW
					);
		}
	}
}
