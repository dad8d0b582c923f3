/*
 * An activity with no layout of its own, holding only a vibration helper.
 */
package yes.am.genius;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

public class QuestionHandler extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}


	/**
	 * Same preference check as MainActivity.vibrate. It does nothing when no vibrator service
	 * exists.
	 */
	private void vibrate() {
		boolean vibrate = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("notifications_new_message_vibrate", true);
		Vibrator vibro = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrate && vibro != null) {
			vibro.vibrate(300);
		}
	}


}
