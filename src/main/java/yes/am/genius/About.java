/*
 * Shows the activity_about layout and nothing more; MainActivity's About menu item opens it.
 */
package yes.am.genius;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import supplementary.mathematics.sammy.R;

/**
 * A screen about the app.
 */
public class About extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
