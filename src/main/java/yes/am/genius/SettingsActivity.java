/*
 * Builds its whole screen from R.xml.preferences, so the keys and titles the tests check are
 * defined in that resource, not in code.
 */
package yes.am.genius;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import supplementary.mathematics.sammy.R;

/**
 * Settings kept in the default preferences: the name shown on the home screen (example_text) and
 * whether a wrong answer vibrates (notifications_new_message_vibrate).
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
