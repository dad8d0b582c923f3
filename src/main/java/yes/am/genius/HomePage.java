/*
 * Shows the home screen: four subject tiles and a greeting built from a stored user name. Each
 * tile click swaps the main container's fragment for a freshly created question bank and records
 * the swap on the back stack. That back-stack entry is what the question-bank fragments pop when
 * back is pressed on their level list.
 */
package yes.am.genius;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import supplementary.mathematics.sammy.R;

public class HomePage extends Fragment {
    FragmentManager manager;
    FragmentTransaction transaction;
    RelativeLayout math, english, geography, iq;
    Button setting;
    TextView username;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.homepage, null);

        // Each tile listener begins its own transaction from this manager, as a committed one
        // can't be committed again.
        manager = getFragmentManager();

        math = (RelativeLayout) view.findViewById(R.id.math);
        // replace takes out whatever fragment is in R.id.maincontainer and adds a new instance, so
        // each visit rebuilds the screen and rereads its progress. addToBackStack makes the swap
        // reversible. The english, geography and iq tiles repeat these steps with their own
        // fragment.
        math.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.maincontainer, new MathQuestionBank());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        english = (RelativeLayout) view.findViewById(R.id.english);
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.maincontainer, new EngQuestionBank());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        geography = (RelativeLayout) view.findViewById(R.id.geography);
        geography.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.maincontainer, new GeoQuestionBank());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        iq = (RelativeLayout) view.findViewById(R.id.iq);
        iq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.maincontainer, new IQQuestionBank());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        username = (TextView) view.findViewById(R.id.username);
        // The name comes from the default shared preferences under "example_text", falling back to
        // "Genius!". A stored "Sam" shows "Hi Sam!", while nothing stored shows "Hi Genius!!"
        // because the format adds its own exclamation mark.
        String un = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("example_text", "Genius!");
        username.setText(String.format("Hi %s!", un));

        return view;

    }
}
