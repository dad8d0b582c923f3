/*
 * Shows a screen of four reset buttons, for math, English, geography and IQ, that each clear the
 * progress kept for one subject in a private preferences file. Every button runs the same steps:
 * it opens a confirmation sheet at the bottom of the screen, and only its yes button writes 1
 * under that subject's unlocked-upto key. After the write it shows a toast and restarts the
 * activity. The single shared state is the preferences handle set in onCreate, which all four yes
 * handlers read.
 */
package yes.am.genius;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import supplementary.mathematics.sammy.R;

public class ResetActivity extends AppCompatActivity {
    Button resetMath;
    Button resetEnglish;
    Button resetGeo;
    Button resetIQ;
    /**
     * Assigned once in onCreate before any listener is attached, so every click handler can use it
     * without a null check.
     */
    SharedPreferences sharedPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        // The file name comes from a string resource, so this screen reads and writes the same
        // store as any other code that opens that resource name with getSharedPreferences.
        sharedPref = getSharedPreferences(getString(R.string.db_guniess), Context.MODE_PRIVATE);

        resetMath = (Button) findViewById(R.id.resetmath);
        // A new Dialog is built on every tap, so repeated taps each get fresh yes and no buttons
        // with their own listeners.
        resetMath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ResetActivity.this is passed rather than the application context because a
                // dialog window needs an activity context to attach to.
                final Dialog confirmationDialog =new Dialog(ResetActivity.this,R.style.MaterialDialogSheet);
                confirmationDialog.setContentView(R.layout.confirmation);
                // Cancelable lets back or an outside tap close the sheet without writing anything,
                // the same result as pressing no.
                confirmationDialog.setCancelable(true);
                // If the window cannot be resized or moved, the catch logs it and the dialog is
                // still shown below with its default size and position.
                try {
                    //set layout at bottom of the screen
                    confirmationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    confirmationDialog.getWindow().setGravity(Gravity.BOTTOM);
                } catch (Exception e) {
                    Log.e("SetLayout", "unable to set layout");
                }
                confirmationDialog.show();
                // The yes and no buttons are looked up in the dialog's own view tree, not the
                // activity's, because they live in the confirmation layout set above.
                Button confirm_yes=(Button) confirmationDialog.findViewById(R.id.confirm_yes);
                Button confirm_no=(Button) confirmationDialog.findViewById(R.id.confirm_no);
                confirm_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            confirmationDialog.dismiss();
                    }
                });
                // The reset happens only here, so closing the dialog any other way leaves the
                // stored progress untouched.
                confirm_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The editor batches the single putInt, and apply stores it in memory at
                        // once and writes it to disk in the background, so a read that comes later
                        // sees 1 right away.
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // Overwrites whatever math value was stored with 1, whether or not the key
                        // existed before.
                        editor.putInt(getString(R.string.math_unlocked_upto), 1);
                        editor.apply();
                        // The dialog is dismissed before recreate so it is not left attached to
                        // the activity instance being torn down.
                        confirmationDialog.dismiss();
                        // The application context is used so the toast still shows while the
                        // activity restarts.
                        Toast.makeText(getApplicationContext(), "Math Completed Levels is Reseated", Toast.LENGTH_LONG).show();
                        // Restarts the activity so onCreate runs again, reloading the layout and
                        // binding fresh listeners.
                        recreate();
                    }
                });

            }});

        // Same flow as the math button, but it targets the key named by eng_unlocked_upto.
        resetEnglish = (Button) findViewById(R.id.reseteng);
        resetEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog confirmationDialog =new Dialog(ResetActivity.this,R.style.MaterialDialogSheet);
                confirmationDialog.setContentView(R.layout.confirmation);
                confirmationDialog.setCancelable(true);
                try {
                    //set layout at bottom of the screen
                    confirmationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    confirmationDialog.getWindow().setGravity(Gravity.BOTTOM);
                } catch (Exception e) {
                    Log.e("SetLayout", "unable to set layout");
                }
                confirmationDialog.show();
                Button confirm_yes=(Button) confirmationDialog.findViewById(R.id.confirm_yes);
                Button confirm_no=(Button) confirmationDialog.findViewById(R.id.confirm_no);
                confirm_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmationDialog.dismiss();
                    }
                });
                confirm_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // Only the English key changes, and the other three subjects keep their
                        // values.
                        editor.putInt(getString(R.string.eng_unlocked_upto), 1);
                        editor.apply();
                        confirmationDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "English Completed Levels is Reseated", Toast.LENGTH_LONG).show();
                        recreate();
                    }
                });
            }});

        // Same confirmation flow again, for the key named by geo_unlocked_upto.
        resetGeo = (Button) findViewById(R.id.resetgeo);
        resetGeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog confirmationDialog =new Dialog(ResetActivity.this,R.style.MaterialDialogSheet);
                confirmationDialog.setContentView(R.layout.confirmation);
                confirmationDialog.setCancelable(true);
                try {
                    //set layout at bottom of the screen
                    confirmationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    confirmationDialog.getWindow().setGravity(Gravity.BOTTOM);
                } catch (Exception e) {
                    Log.e("SetLayout", "unable to set layout");
                }
                confirmationDialog.show();
                Button confirm_yes=(Button) confirmationDialog.findViewById(R.id.confirm_yes);
                Button confirm_no=(Button) confirmationDialog.findViewById(R.id.confirm_no);
                confirm_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmationDialog.dismiss();
                    }
                });confirm_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // Writes 1 for geography only, and the apply call below stores it in the
                        // same way as the math branch.
                        editor.putInt(getString(R.string.geo_unlocked_upto), 1);
                        editor.apply();
                        confirmationDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Geography Completed Levels is Reseated", Toast.LENGTH_LONG).show();
                        recreate();
                    }
                });
            }});

        // Last of the four identical flows, for the key named by iq_unlocked_upto.
        resetIQ = (Button) findViewById(R.id.resetiq);
        resetIQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog confirmationDialog =new Dialog(ResetActivity.this,R.style.MaterialDialogSheet);
                confirmationDialog.setContentView(R.layout.confirmation);
                confirmationDialog.setCancelable(true);
                try {
                    //set layout at bottom of the screen
                    confirmationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    confirmationDialog.getWindow().setGravity(Gravity.BOTTOM);
                } catch (Exception e) {
                    Log.e("SetLayout", "unable to set layout");
                }
                confirmationDialog.show();
                Button confirm_yes=(Button) confirmationDialog.findViewById(R.id.confirm_yes);
                Button confirm_no=(Button) confirmationDialog.findViewById(R.id.confirm_no);
                confirm_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmationDialog.dismiss();
                    }
                });confirm_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // Writes 1 for IQ only, and a tap on no, back or outside the sheet leaves
                        // this key unchanged.
                        editor.putInt(getString(R.string.iq_unlocked_upto), 1);
                        editor.apply();
                        confirmationDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "IQ Completed Levels is Reseated", Toast.LENGTH_LONG).show();
                        // Like the other three handlers, the restart makes the screen rebuild
                        // itself after the write.
                        recreate();
                    }
                });
            }});
    }

}
