/*
 * Shows the geography question bank: a list of level buttons plus four level panels, with only one
 * of them on screen at a time. Progress comes from private shared preferences; a lock overlay is
 * hidden for each level up to the stored count. Each button swaps the list for its level panel,
 * and a key listener on the root view turns back into a return to the list or, from the list, an
 * exit that clears the whole back stack. Any loaded interstitial ad on MainActivity is shown on
 * each handled back press.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import supplementary.mathematics.sammy.R;

public class GeoQuestionBank extends Fragment {
    private LinearLayout level1, level2, level3, level4, geolevels;
    public static ScrollView sv;
    SharedPreferences sharedPref;
    /**
     * Holds the geography unlock count once onCreateView has read it; the 0 here is replaced
     * before use.
     */
    int geoUnlockedUpTo = 0;
    View geoView = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        geoView = inflater.inflate(R.layout.activity_geo_question_bank, null);

        sharedPref =
                getActivity()
                        .getSharedPreferences(getString(R.string.db_guniess), Context.MODE_PRIVATE);
        // With no stored value the default of 1 means the first overlay is still hidden.
        geoUnlockedUpTo =
                sharedPref.getInt(getString(R.string.geo_unlocked_upto), 1);

        // Ids are resolved by name at runtime: a stored 2 builds overlapGeoQ1 and overlapGeoQ2 and
        // hides both. A count of 0 or less skips the loop, and each number up to the count must
        // name an id in the layout.
        for(int i = 1; i <= geoUnlockedUpTo; i++) {
            String overlayName = "overlapGeoQ" + i;
            int resID = getResources().getIdentifier(overlayName, "id",
                    getActivity().getPackageName());
            View overlapQuestionBankGeo = geoView.findViewById(resID);
            overlapQuestionBankGeo.setVisibility(View.GONE);
        }

        Button q1 = (Button) geoView.findViewById(R.id.geolevel1);
        Button q2 = (Button) geoView.findViewById(R.id.geolevel2);
        Button q3 = (Button) geoView.findViewById(R.id.geolevel3);
        Button q4 = (Button) geoView.findViewById(R.id.geolevel4);

        level1 = (LinearLayout) geoView.findViewById(R.id.question_bank_geo_level_1);
        level2 = (LinearLayout) geoView.findViewById(R.id.question_bank_geo_level_2);
        level3 = (LinearLayout) geoView.findViewById(R.id.question_bank_geo_level_3);
        level4 = (LinearLayout) geoView.findViewById(R.id.question_bank_geo_level_4);
        geolevels = (LinearLayout) geoView.findViewById(R.id.geolevels);

        // Each button shows its own panel and hides the list and the other three, so the five
        // panels are never shown together.
        q1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level1.setVisibility(View.VISIBLE);
                geolevels.setVisibility(View.GONE);
                level2.setVisibility(View.GONE);
                level3.setVisibility(View.GONE);
                level4.setVisibility(View.GONE);
            }
        });

        q2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level1.setVisibility(View.GONE);
                geolevels.setVisibility(View.GONE);
                level2.setVisibility(View.VISIBLE);
                level3.setVisibility(View.GONE);
                level4.setVisibility(View.GONE);
            }
        });

        q3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level1.setVisibility(View.GONE);
                geolevels.setVisibility(View.GONE);
                level2.setVisibility(View.GONE);
                level3.setVisibility(View.VISIBLE);
                level4.setVisibility(View.GONE);
            }
        });

        q4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level1.setVisibility(View.GONE);
                geolevels.setVisibility(View.GONE);
                level2.setVisibility(View.GONE);
                level3.setVisibility(View.GONE);
                level4.setVisibility(View.VISIBLE);
            }
        });
        // Focus on the root view is what routes key events to the listener set below.
        geoView.setFocusableInTouchMode(true);
        geoView.requestFocus();
        geoView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Matching only ACTION_UP keeps one back press from acting twice; unhandled events
                // return false.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                {
                    // Back from an open panel restores the list; back from the list pops every
                    // back-stack entry, leaving this fragment.
                    if(!geolevels.isShown()) {
                        geolevels.setVisibility(View.VISIBLE);
                        level1.setVisibility(View.GONE);
                        level2.setVisibility(View.GONE);
                        level3.setVisibility(View.GONE);
                        level4.setVisibility(View.GONE);
                    } else
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    // This check follows both branches, so the ad can appear when leaving a panel
                    // as well as when leaving the screen.
                    if(MainActivity.mInterstitialAd.isLoaded()) {
                        MainActivity.mInterstitialAd.show();
                    }

                    //Back key pressed
                    return true;
                }
                return false;
            }
        });
        return geoView;

    }
}
