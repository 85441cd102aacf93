/*
 * Preference screen whose entries are built entirely from the XmlResources.preferences resource
 * when the activity is created.
 */
package com.obbevel.common.activity.base;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.obbevel.common.XmlResources;

public class Settings extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(XmlResources.preferences);
	}

}
