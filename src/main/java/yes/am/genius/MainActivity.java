/*
 * Runs the quiz screen. It loads a banner and a shared interstitial ad, puts the HomePage fragment
 * in the main container, and handles the options menu. For four subjects it keeps the highest open
 * question number, which onResume reads from a private preferences file and which is saved back
 * after each unlock. Layout click handlers read a question number from the clicked view's tag and
 * paint the view green or red. A correct answer to an open question asks that subject's unlockNext
 * method to scroll onward, fade out the next question's overlay and store the new count. The
 * final-question handlers only paint the view, show a toast and open the closing sheet.
 */
package yes.am.genius;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import supplementary.mathematics.sammy.R;

public class MainActivity extends AppCompatActivity {

	/**
	 * Opened in onCreate on the file named by db_guniess. MathQuestionBank reads the same file, so
	 * both see one math count.
	 */
	SharedPreferences sharedPref;
	/**
	 * Highest question number open in each subject. onResume loads these with a default of 1, so
	 * question 1 of every subject is always open.
	 */
	int englishUnlockedUpTo = 0;
	int mathUnlockedUpTo = 0;
	int geoUnlockedUpTo = 0;
	int iqUnlockedUpTo = 0;
	/**
	 * The main scroll view. The unlock methods scroll it to the top of the question they target.
	 */
	ScrollView sv;
	private AdView mAdView;
	/**
	 * Static so that MathQuestionBank's back-key handler can show it. It is created and loaded
	 * again in each onCreate, so it is null until this activity has been created once.
	 */
	public static InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		// Request for AdView
		mAdView = (AdView) findViewById(R.id.adViewHomePage);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// registering ad listeners
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				System.err.println(errorCode);
				mAdView.setVisibility(View.GONE);
			}

		});

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequestInterstitialAd = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequestInterstitialAd);
		//loadFragment
		FragmentManager fragManager = getFragmentManager();
		FragmentTransaction transaction = fragManager.beginTransaction();
		transaction.replace(R.id.maincontainer, new HomePage());
		transaction.commit();

		sharedPref = getSharedPreferences(
				getString(R.string.db_guniess), Context.MODE_PRIVATE);

		sv = (ScrollView) findViewById(R.id.mainscrollview);
		sv.setSmoothScrollingEnabled(true);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every return to this screen, so a reset made in ResetActivity counts here too.
		englishUnlockedUpTo = sharedPref.getInt(
				getString(R.string.eng_unlocked_upto), 1);
		mathUnlockedUpTo = sharedPref.getInt(
				getString(R.string.math_unlocked_upto), 1);
		geoUnlockedUpTo = sharedPref.getInt(
				getString(R.string.geo_unlocked_upto), 1);
		iqUnlockedUpTo = sharedPref.getInt(getString(R.string.iq_unlocked_upto), 1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.setting:
				Intent settingActivity = new Intent(this, SettingsActivity.class);
				startActivity(settingActivity);
				return true;
			case R.id.rate:
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY keeps the store out of this app's back stack. NEW_DOCUMENT with
				// MULTIPLE_TASK opens it as a separate task.
				rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(rateIntent);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				return true;

			case R.id.share:
				// Shares a plain-text message with the listing link through a system chooser. Any
				// exception while building or launching it is caught with no action, and the item
				// still reports as handled.
				try {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					String sAux = "\n Proof Me if you are a Genius!\n\n";
					sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
					i.putExtra(Intent.EXTRA_TEXT, sAux);
					startActivity(Intent.createChooser(i, getString(R.string.share_app_via)));
				} catch (Exception e) {
				}
				return true;
			case R.id.about:
				Intent activity = new Intent(this, About.class);
				startActivity(activity);
				return true;
			case R.id.reset:
				Intent accountResetActivity = new Intent(this, ResetActivity.class);
				startActivity(accountResetActivity);
				return true;

			default:
				return super.onOptionsItemSelected(item);

		}
	}

	/**
	 * Click handler for English answers. The view's tag must hold the question number as text, or
	 * Integer.valueOf throws. Taps on questions above englishUnlockedUpTo do nothing. For an open
	 * question it paints the view green. While fewer than 84 are open, it then looks up overlay
	 * overlapEQ(n+1), where n is the open count.
	 */
	public void engAnswered(View vw) {

		if (Integer.valueOf(vw.getTag().toString()) <= englishUnlockedUpTo) {
			View question = findViewById(vw.getId());
			question.setBackgroundColor(Color.GREEN);
			if (englishUnlockedUpTo < 84) {


				String nextLayoutId = "overlapEQ" + (englishUnlockedUpTo + 1);
				int resID = getResources().getIdentifier(nextLayoutId, "id",
						getPackageName());
				// isShown is true only when the overlay and every ancestor are visible. In that
				// case unlockNextEngQuestion runs at once and decides itself whether this answer
				// counts.
				if (findViewById(resID).isShown()) {
					unlockNextEngQuestion(resID, Integer.valueOf(vw.getTag()
							.toString()));
				} else {
					/**
					 * unlock question every [21] amount of time
					 */

					if (englishUnlockedUpTo % 21 == 0) {
						congra();
						unlockNextEngQuestion(resID, Integer.valueOf(vw.getTag()
								.toString()));
					}

				}
			}
		}

	}

	/**
	 * Shows the congratulation layout as a full-width, content-height sheet at the bottom of the
	 * screen. It closes on cancel or through its confirm_no button.
	 */
	private void congra() {
		final Dialog congra = new Dialog(this, R.style.MaterialDialogSheet);
		congra.setContentView(R.layout.congradulation);
		congra.setCancelable(true);
		// If the window cannot be sized, only a log entry is written and the dialog still shows
		// with its style's default size.
		try {
			congra.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			congra.getWindow().setGravity(Gravity.BOTTOM);
		} catch (Exception e) {

			Log.e("SetLayout", "unable to set layout");
		}
		congra.show();

		// closing dialog
		Button cancel = (Button) congra.findViewById(R.id.confirm_no);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				congra.dismiss();
			}

		});
	}

	/**
	 * Same sheet as congra, but with the congradulation_final layout. Only the Final handlers call
	 * it.
	 */
	private void congraFinal() {
		final Dialog congra = new Dialog(this, R.style.MaterialDialogSheet);
		congra.setContentView(R.layout.congradulation_final);
		congra.setCancelable(true);
		try {
			congra.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			congra.getWindow().setGravity(Gravity.BOTTOM);
		} catch (Exception e) {

			Log.e("SetLayout", "unable to set layout");
		}
		congra.show();

		// closing dialog
		Button cancel = (Button) congra.findViewById(R.id.confirm_no);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				congra.dismiss();
			}

		});
	}


	/**
	 * overlayId is the overlay to remove, and answeredQuestion is the number of the question just
	 * answered.
	 * The layout must define engquestion1 to engquestion84 and the matching overlays.
	 */
	public void unlockNextEngQuestion(final int overlayId, int answeredQuestion) {

		// Scrolls first to question n+1, where n is the open count. The layout therefore needs
		// engquestion(n+1) even when this answer unlocks nothing.
		String nextLayoutId = "engquestion" + (englishUnlockedUpTo + 1);
		int resID = getResources().getIdentifier(nextLayoutId, "id",
				getPackageName());

		sv.smoothScrollTo(0, findViewById(resID).getTop());

		// Only an answer to the newest open question advances the count. With 5 open, answering 5
		// fades overlapEQ6 and stores 6. Answering 3 changes nothing and scrolls back to
		// engquestion5.
		if (englishUnlockedUpTo == answeredQuestion) {

			final View view = findViewById(overlayId);
			// The overlay slides down by its own height while fading over 700 ms. It becomes GONE
			// only when the animation ends, so until then it still takes up layout space.
			view.animate().translationY(view.getHeight()).alpha(0.0f)
					.setDuration(700)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							view.setVisibility(View.GONE);
						}
					});

			// The count rises at once rather than at animation end, so a second tap during the
			// fade already sees the new value. apply writes the preference asynchronously.
			englishUnlockedUpTo++;
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(getString(R.string.eng_unlocked_upto),
					englishUnlockedUpTo);
			editor.apply();
		}

		else {
			// Overrides the earlier scroll target with the newest open question.
			String nextLayoutId1 = "engquestion" + englishUnlockedUpTo;
			int resID1 = getResources().getIdentifier(nextLayoutId1, "id",
					getPackageName());

			sv.smoothScrollTo(0, findViewById(resID1).getTop());
		}

	}

	/**
	 * Click handler for locked questions. The clicked view is ignored, and only a long toast is
	 * shown.
	 */
	public void unlock(View vw) {
		CharSequence lockedMSG = "Please answer the above Levels to UNLOCK this one";
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(getApplicationContext(), lockedMSG,
				duration);
		toast.show();
	}

	/**
	 * Paints only open questions red, but the vibration runs on every tap, open or locked.
	 */
	public void engMissed(View vw) {

		if (Integer.valueOf(vw.getTag().toString()) <= englishUnlockedUpTo) {
			View question = findViewById(vw.getId());
			question.setBackgroundColor(Color.RED);
		}
		vibrate();
	}

	/**
	 * Handles a subject's last question without checking or changing any open count. It paints the
	 * view green, shows a toast and opens the final sheet.
	 */
	public void engAnsweredFinal(View vw) {

		View question = findViewById(vw.getId());
		question.setBackgroundColor(Color.GREEN);
		CharSequence congraMSG = "You did Great";
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(getApplicationContext(), congraMSG,
				duration);
		toast.show();
		congraFinal();
	}

	// all iq handler

	public void iqAnswered(View vw) {

		// Same flow as engAnswered, using overlapIqQ overlays, iqUnlockedUpTo and
		// unlockNextIQQuestion, with the same 84 cap and multiple-of-21 rule.
		if (Integer.valueOf(vw.getTag().toString()) <= iqUnlockedUpTo) {
			View question = findViewById(vw.getId());
			question.setBackgroundColor(Color.GREEN);
			if (iqUnlockedUpTo < 84) {

				String nextLayoutId = "overlapIqQ" + (iqUnlockedUpTo + 1);
				int resID = getResources().getIdentifier(nextLayoutId, "id",
						getPackageName());
				if (findViewById(resID).isShown()) {
					unlockNextIQQuestion(resID, Integer.valueOf(vw.getTag()
							.toString()));
				} else {
					/**
					 * unlock question every [21] amount of time
					 */

					if (iqUnlockedUpTo % 21 == 0) {
						congra();
						unlockNextIQQuestion(resID, Integer.valueOf(vw.getTag()
								.toString()));
					}

				}
			}
		}

	}

	/**
	 * Same as unlockNextEngQuestion, using iqquestionN views, iqUnlockedUpTo and the
	 * iq_unlocked_upto key.
	 */
	public void unlockNextIQQuestion(final int overlayId, int answeredQuestion) {

		String nextLayoutId = "iqquestion" + (iqUnlockedUpTo + 1);
		int resID = getResources().getIdentifier(nextLayoutId, "id",
				getPackageName());

		sv.smoothScrollTo(0, findViewById(resID).getTop());

		if (iqUnlockedUpTo == answeredQuestion) {

			final View view = findViewById(overlayId);
			view.animate().translationY(view.getHeight()).alpha(0.0f)
					.setDuration(700)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							view.setVisibility(View.GONE);
						}
					});

			iqUnlockedUpTo++;
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(getString(R.string.iq_unlocked_upto),
					iqUnlockedUpTo);
			editor.apply();
		}

		else {
			String nextLayoutId1 = "iqquestion" + iqUnlockedUpTo;
			int resID1 = getResources().getIdentifier(nextLayoutId1, "id",
					getPackageName());

			sv.smoothScrollTo(0, findViewById(resID1).getTop());
		}

	}

	public void answeredFinalIQ(View vw) {

		View question = findViewById(vw.getId());
		question.setBackgroundColor(Color.GREEN);
		CharSequence congraMSG = "You did Great";
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(getApplicationContext(), congraMSG,
				duration);
		toast.show();
		congraFinal();
	}

	public void iqMissed(View vw) {

		if (Integer.valueOf(vw.getTag().toString()) <= iqUnlockedUpTo) {
			View question = findViewById(vw.getId());
			question.setBackgroundColor(Color.RED);
		}
		vibrate();
	}


	/**
	 * Same flow as engAnswered, using overlapGeoQ overlays, geoUnlockedUpTo and
	 * unlockNextGeoQuestion.
	 */
	public void geoAnswered(View vw) {

		if (Integer.valueOf(vw.getTag().toString()) <= geoUnlockedUpTo) {
			View question = findViewById(vw.getId());
			question.setBackgroundColor(Color.GREEN);
			if (geoUnlockedUpTo < 84) {
				String nextLayoutId = "overlapGeoQ" + (geoUnlockedUpTo + 1);
				int resID = getResources().getIdentifier(nextLayoutId, "id",
						getPackageName());
				if (findViewById(resID).isShown()) {
					unlockNextGeoQuestion(resID, Integer.valueOf(vw.getTag()
							.toString()));
				} else {
					/**
					 * unlock question every [21] amount of time
					 */

					if (geoUnlockedUpTo % 21 == 0) {
						congra();
						unlockNextGeoQuestion(resID, Integer.valueOf(vw.getTag()
								.toString()));
					}

				}
			}
		}

	}

	/**
	 * Same as unlockNextEngQuestion, using geoquestionN views and the geo_unlocked_upto key.
	 */
	public void unlockNextGeoQuestion(final int overlayId, int answeredQuestion) {

		String nextLayoutId = "geoquestion" + (geoUnlockedUpTo + 1);
		int resID = getResources().getIdentifier(nextLayoutId, "id",
				getPackageName());

		sv.smoothScrollTo(0, findViewById(resID).getTop());

		if (geoUnlockedUpTo == answeredQuestion) {

			final View view = findViewById(overlayId);
			view.animate().translationY(view.getHeight()).alpha(0.0f)
					.setDuration(700)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							view.setVisibility(View.GONE);
						}
					});

			geoUnlockedUpTo++;
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(getString(R.string.geo_unlocked_upto),
					geoUnlockedUpTo);
			editor.apply();
		} else {
			String nextLayoutId1 = "geoquestion" + geoUnlockedUpTo;
			int resID1 = getResources().getIdentifier(nextLayoutId1, "id",
					getPackageName());

			sv.smoothScrollTo(0, findViewById(resID1).getTop());
		}

	}

	/**
	 * Same as engAnsweredFinal. It touches no subject's count, so any layout may wire it.
	 */
	public void answeredFinal(View vw) {

		View question = findViewById(vw.getId());
		question.setBackgroundColor(Color.GREEN);
		CharSequence congraMSG = "You did Great";
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(getApplicationContext(), congraMSG,
				duration);
		toast.show();
		congraFinal();
	}

	public void geoMissed(View vw) {

		if (Integer.valueOf(vw.getTag().toString()) <= geoUnlockedUpTo) {
			View question = findViewById(vw.getId());
			question.setBackgroundColor(Color.RED);
		}
		vibrate();
	}

	/**
	 * Math version of engAnswered. Its overlays are overlapQ, the same ids MathQuestionBank hides
	 * on load for questions already open.
	 */
	public void mathAnswered(View vw) {

		if (Integer.valueOf(vw.getTag().toString()) <= mathUnlockedUpTo) {
			View question = findViewById(vw.getId());
			question.setBackgroundColor(Color.GREEN);
			if (mathUnlockedUpTo < 84) {


				String nextLayoutId = "overlapQ" + (mathUnlockedUpTo + 1);
				int resID = getResources().getIdentifier(nextLayoutId, "id",
						getPackageName());
				if (findViewById(resID).isShown()) {
					unlockNextMathQuestion(resID, Integer.valueOf(vw.getTag()
							.toString()));
				} else {
					/**
					 * unlock question every [21] amount of time
					 */

					if (mathUnlockedUpTo % 21 == 0) {
						congra();
						unlockNextMathQuestion(resID, Integer.valueOf(vw.getTag()
								.toString()));
					}

				}
			}
		}

	}

	public void mathAnsweredFinal(View vw) {

		View question = findViewById(vw.getId());
		question.setBackgroundColor(Color.GREEN);
		CharSequence congraMSG = "You did Great";
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(getApplicationContext(), congraMSG,
				duration);
		toast.show();
		congraFinal();
	}

	/**
	 * Same as unlockNextEngQuestion, using questionN views and the math_unlocked_upto key.
	 */
	public void unlockNextMathQuestion(final int overlayId, int answeredQuestion) {

		// Math question views are named questionN, with no subject prefix.
		String nextLayoutId = "question" + (mathUnlockedUpTo + 1);
		int resID = getResources().getIdentifier(nextLayoutId, "id",
				getPackageName());

		sv.smoothScrollTo(0, findViewById(resID).getTop());

		if (mathUnlockedUpTo == answeredQuestion) {

			final View view = findViewById(overlayId);
			view.animate().translationY(view.getHeight()).alpha(0.0f)
					.setDuration(700)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							view.setVisibility(View.GONE);
						}
					});

			mathUnlockedUpTo++;
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(getString(R.string.math_unlocked_upto),
					mathUnlockedUpTo);
			editor.apply();
		}

		else {
			String nextLayoutId1 = "question" + mathUnlockedUpTo;
			int resID1 = getResources().getIdentifier(nextLayoutId1, "id",
					getPackageName());

			sv.smoothScrollTo(0, findViewById(resID1).getTop());
		}

	}

	public void mathMissed(View vw) {

		if (Integer.valueOf(vw.getTag().toString()) <= mathUnlockedUpTo) {
			View question = findViewById(vw.getId());
			question.setBackgroundColor(Color.RED);
		}
		vibrate();
	}

	/**
	 * Reads the notifications_new_message_vibrate switch from the default preferences, which is
	 * not the quiz progress file. The switch is on unless set. It vibrates for 300 ms only when a
	 * vibrator service exists.
	 */
	protected void vibrate() {
		boolean vibrate = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("notifications_new_message_vibrate", true);
		Vibrator vibro = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrate && vibro != null) {
			vibro.vibrate(300);
		}
	}




}
