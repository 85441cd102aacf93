/*
 * One row of the score list: place, name and points kept as display strings, an optional
 * description, and a selection flag fixed at construction.
 */
package com.obbevel.common.scores;

final class ScoreEntry {

	String place;
	String name;
	String points;
	String description;

	private boolean selected;

	ScoreEntry(ScoreListView listView, String place, String name, String points) {

		// The short form has no description and is not selected.
		this(listView, place, name, points, null, false);
	}

	ScoreEntry(ScoreListView listView, String place, String name, String points, String description, boolean selected) {

		this.place = place;
		this.name = name;
		this.points = points;
		this.description = description;
		this.selected = selected;
	}

	final boolean isSelected() {

		return selected;
	}
}
