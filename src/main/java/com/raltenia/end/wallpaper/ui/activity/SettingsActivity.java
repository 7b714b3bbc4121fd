/*
 * Shows a preference screen built entirely from the setting_layout XML resource, with no added
 * behaviour.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.raltenia.end.wallpaper.R;

public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_layout);

    }
}
