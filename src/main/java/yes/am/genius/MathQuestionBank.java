/*
 * Builds the math question screen, which starts as a list of four level buttons. Each button shows
 * its level's question container and hides the list and the other levels. On creation it reads the
 * math open count from the preferences file MainActivity writes, and hides each overlay up to that
 * count so opened questions are not covered. The back key first returns from a level to the list;
 * from the list it pops the whole fragment back stack. Each handled back press also shows
 * MainActivity's shared interstitial if one is loaded.
 */
package yes.am.genius;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import supplementary.mathematics.sammy.R;

public class MathQuestionBank extends Fragment {

	SharedPreferences sharedPref;
	int mathUnlockedUpTo = 0;
	View mathView = null;
	ScrollView sv;
	RelativeLayout nextQuestion;
	private LinearLayout level1;
	private LinearLayout level2;
	private LinearLayout level3;
	private LinearLayout level4;
	private Button level_1;
	private Button level_2;
	private Button level_3;
	private Button level_4;
	private LinearLayout mathlevels;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mathView = inflater.inflate(R.layout.activity_question_bank, null);

		sv = (ScrollView) mathView.findViewById(R.id.mathscrollview);
		sv.setSmoothScrollingEnabled(true);

		level_1 = (Button) mathView.findViewById(R.id.level1);
		level_2 = (Button) mathView.findViewById(R.id.level2);
		level_3 = (Button) mathView.findViewById(R.id.level3);
		level_4 = (Button) mathView.findViewById(R.id.level4);

		level1 = (LinearLayout) mathView.findViewById(R.id.question_bank_all_level_1);
		level2 = (LinearLayout) mathView.findViewById(R.id.question_bank_all_level_2);
		level3 = (LinearLayout) mathView.findViewById(R.id.question_bank_all_level_3);
		level4 = (LinearLayout) mathView.findViewById(R.id.question_bank_all_level_4);
		mathlevels = (LinearLayout) mathView.findViewById(R.id.mathlevels);

		level_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				level1.setVisibility(View.VISIBLE);
				mathlevels.setVisibility(View.GONE);
				level2.setVisibility(View.GONE);
				level3.setVisibility(View.GONE);
				level4.setVisibility(View.GONE);
			}
		});
		level_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				level1.setVisibility(View.GONE);
				mathlevels.setVisibility(View.GONE);
				level2.setVisibility(View.VISIBLE);
				level3.setVisibility(View.GONE);
				level4.setVisibility(View.GONE);
			}
		});
		level_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				level1.setVisibility(View.GONE);
				mathlevels.setVisibility(View.GONE);
				level2.setVisibility(View.GONE);
				level3.setVisibility(View.VISIBLE);
				level4.setVisibility(View.GONE);
			}
		});
		level_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				level1.setVisibility(View.GONE);
				mathlevels.setVisibility(View.GONE);
				level2.setVisibility(View.GONE);
				level3.setVisibility(View.GONE);
				level4.setVisibility(View.VISIBLE);
			}
		});

		sharedPref = getActivity().getSharedPreferences(
				getString(R.string.db_guniess), Context.MODE_PRIVATE);
		// Defaults to 1, so on a first run overlapQ1 is still hidden and question 1 is open.
		mathUnlockedUpTo = sharedPref.getInt(
				getString(R.string.math_unlocked_upto), 1);

		/**********************************************************************************************************
		 ************************************ HIDING QUESTIONS AFTER UNLOCKING ********************** *************
		 **************************************************************************
		 ************************/
		for (int i = 1; i <= mathUnlockedUpTo; i++) {
			String nextLayoutId = "overlapQ" + i;
			int resID = getResources().getIdentifier(nextLayoutId, "id",
					getActivity().getPackageName());

			mathView.findViewById(resID).setVisibility(View.GONE);
		}

		// back key: first return to the level list, then leave the fragment
		mathView.setFocusableInTouchMode(true);
		mathView.requestFocus();
		mathView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					// Acts only on key release. The press event falls through to return false.
					if (event.getAction() == KeyEvent.ACTION_UP) {

						if (!mathlevels.isShown()) {
							mathlevels.setVisibility(View.VISIBLE);
							level1.setVisibility(View.GONE);
							level2.setVisibility(View.GONE);
							level3.setVisibility(View.GONE);
							level4.setVisibility(View.GONE);
						} else{
							getFragmentManager()
									.popBackStack(null,
											FragmentManager.POP_BACK_STACK_INCLUSIVE);
						}

						// Relies on MainActivity.onCreate having set the static interstitial. The
						// ad can show after either back action.
						if (MainActivity.mInterstitialAd.isLoaded()) {
							MainActivity.mInterstitialAd.show();
						}
						return true;
					}
				}

				return false;
			}
		});

		return mathView;
	}

}
