/*
 * Drives MainActivity as a user would, through the layouts Layouts generates. open starts the app
 * and taps a subject tile and a level button, and answer reads the same question list to find a
 * right or wrong button by name. idle advances the main looper's clock so delayed work runs.
 * Progress is written and read directly in the db_guniess preferences under each subject's key,
 * where an absent value counts as 1. The names in each SUBJECTS row must match those in
 * Layouts.SUBJECTS for the lookups to find views.
 */
package yes.am.genius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import supplementary.mathematics.sammy.R;

/** Jobs 2 to 9: the subjects, their levels and answers, through MainActivity and the real layouts. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

	/** Per subject: home tile, question list, level list, level button, question, overlay, stored key. */
	static final Object[][] SUBJECTS = {
			{R.id.math, "math", "mathlevels", "level", "question", "overlapQ", R.string.math_unlocked_upto},
			{R.id.english, "english", "englevels", "englevel", "engquestion", "overlapEQ", R.string.eng_unlocked_upto},
			{R.id.geography, "geography", "geolevels", "geolevel", "geoquestion", "overlapGeoQ", R.string.geo_unlocked_upto},
			{R.id.iq, "iq", "iqlevels", "iqlevel", "iqquestion", "overlapIqQ", R.string.iq_unlocked_upto}};

	/**
	 * Set by open, or assigned directly, as ResetActivityTest does before calling enter.
	 */
	MainActivity activity;

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The key is the text of the subject's string resource, and commit writes synchronously, so an
	 * activity started next reads the value.
	 */
	static void store(Object[] subject, int unlockedUpTo) {
		context().getSharedPreferences(context().getString(R.string.db_guniess), Context.MODE_PRIVATE).edit()
				.putInt(context().getString((Integer) subject[6]), unlockedUpTo).commit();
	}

	/**
	 * The value is the highest unlocked question; an unwritten key reads as 1, so a fresh subject
	 * has only question 1 open.
	 */
	static int stored(Object[] subject) {
		return context().getSharedPreferences(context().getString(R.string.db_guniess), Context.MODE_PRIVATE)
				.getInt(context().getString((Integer) subject[6]), 1);
	}

	View view(String name) {
		// Looks views up by name, such as overlapQ2; it gives null when the shown content has no
		// view of that name, as the back test expects after returning home.
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	/** Starts the app, taps the subject's tile and then the level's button. */
	void open(Object[] subject, int level) {
		activity = MainActivityTest.start();
		enter(subject, level);
	}

	/**
	 * Level 0 stops at the level list; otherwise it taps the button named, for example, level3 or
	 * englevel3.
	 */
	void enter(Object[] subject, int level) {
		activity.findViewById((Integer) subject[0]).performClick();
		// Runs the work the tile tap posted, so the subject's layout is in place before a level
		// button is looked up.
		idle(0);
		if (level > 0) {
			view(subject[3] + "" + level).performClick();
		}
	}

	static void idle(long millis) {
		// idleFor moves the looper clock forward by millis and runs every task due by then;
		// idle(0) runs only tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The right answer of question n, or one of its wrong answers. */
	View answer(Object[] subject, int n, boolean right) throws IOException {
		// Reads the list relative to the working directory, so the tests must run from the project
		// root.
		List<String> lines = Files.readAllLines(Paths.get("src/main/questions", subject[1] + ".txt"), StandardCharsets.UTF_8);
		String[] parts = lines.get(n - 1).split("\\|");
		// Returns the first answer whose star matches, so repeated calls give the same button. For
		// "2+2|*4|3|5", right gives answer 1, named question1_1 for math, and wrong gives answer
		// 2.
		for (int a = 1; a <= 3; a++) {
			if (parts[a].startsWith("*") == right) {
				return view(subject[4] + "" + n + "_" + a);
			}
		}
		// Reached only when no answer matches, for example a right answer asked of a line whose
		// star is not on an answer.
		throw new AssertionError();
	}

	static int color(View view) {
		// A background that is not a plain colour reads as 0, so colour checks then fail instead
		// of throwing.
		return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
	}

	@Test
	public void openingASubjectShowsItsLevelListAndALevelShowsOnlyItsPage() {
		for (Object[] subject : SUBJECTS) {
			open(subject, 0);
			assertTrue(view((String) subject[2]).isShown());
			view(subject[3] + "3").performClick();
			assertFalse(view((String) subject[2]).isShown());
			// Level 3's page holds questions 43 to 63, so question 43 shows while 1 (level 1) and
			// 64 (level 4) stay hidden.
			assertTrue(view(subject[4] + "43").isShown());
			assertFalse(view(subject[4] + "1").isShown());
			assertFalse(view(subject[4] + "64").isShown());
		}

		// A quick second tap, before the first has taken effect, must not crash the app.
		activity = MainActivityTest.start();
		activity.findViewById(R.id.math).performClick();
		// Both taps happen before any idle, so the second one arrives while the first tap's work
		// is still queued.
		activity.findViewById(R.id.math).performClick();
		idle(0);
		assertTrue(view("mathlevels").isShown());
	}

	@Test
	public void rightAnswerTurnsGreenUnlocksTheNextQuestionAndReansweringOnlyScrolls() throws IOException {
		for (Object[] subject : SUBJECTS) {
			open(subject, 1);
			View right = answer(subject, 1, true);
			right.performClick();
			assertEquals(Color.GREEN, color(right));
			idle(1000);
			// Unlocking happens within a second of the tap, so idle(1000) is needed before
			// checking the overlay.
			assertEquals(View.GONE, view(subject[5] + "2").getVisibility());
			assertEquals(2, stored(subject));

			// Answering question 1 again must not unlock question 3: its overlay stays and the
			// stored value stays 2.
			right.performClick();
			idle(1000);
			assertEquals(View.VISIBLE, view(subject[5] + "3").getVisibility());
			assertEquals(2, stored(subject));
		}
	}

	@Test
	public void wrongAnswerTurnsRedOnOpenQuestionsAndVibratesUnlessTurnedOff() throws IOException {
		Object[] math = SUBJECTS[0];
		open(math, 1);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putBoolean("notifications_new_message_vibrate", false).commit();
		answer(math, 1, false).performClick();
		assertEquals(Color.RED, color(answer(math, 1, false)));
		assertFalse(shadowOf(vibrator).isVibrating());

		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putBoolean("notifications_new_message_vibrate", true).commit();
		// Question 2 is still locked, since only question 1 is stored; clicking its button
		// directly gets past the overlay and shows that a wrong answer there vibrates for 300 ms
		// but is not coloured red.
		answer(math, 2, false).performClick();
		assertNotEquals(Color.RED, color(answer(math, 2, false)));
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(300, shadowOf(vibrator).getMilliseconds());

		// A right answer on the locked question 2 is likewise not coloured green, unlocks nothing
		// and leaves the stored value at 1.
		answer(math, 2, true).performClick();
		idle(1000);
		assertNotEquals(Color.GREEN, color(answer(math, 2, true)));
		assertEquals(View.VISIBLE, view("overlapQ3").getVisibility());
		assertEquals(1, stored(math));
	}

	@Test
	public void tappingALockedQuestionAsksToAnswerTheLevelsAbove() {
		open(SUBJECTS[2], 1);
		// Geography has nothing stored, so only question 1 is open and question 2's overlay
		// answers with the toast.
		view("overlapGeoQ2").performClick();
		assertEquals("Please answer the above Levels to UNLOCK this one", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void finishingALevelShowsTheSheetAndOpensTheNextLevel() throws IOException {
		for (Object[] subject : SUBJECTS) {
			// Storing 21 opens the last question of level 1, so its right answer ends the level.
			store(subject, 21);
			open(subject, 1);
			answer(subject, 21, true).performClick();
			Dialog sheet = ShadowDialog.getLatestDialog();
			assertTrue(sheet.isShowing());
			sheet.findViewById(R.id.confirm_no).performClick();
			assertFalse(sheet.isShowing());
			idle(1000);
			assertEquals(View.GONE, view(subject[5] + "22").getVisibility());
			assertEquals(22, stored(subject));
			// Clears the latest dialog, so getLatestDialog for the next subject cannot return this
			// subject's sheet.
			ShadowDialog.reset();
		}
	}

	@Test
	public void answeringQuestion84ShowsTheFinalSheet() throws IOException {
		for (Object[] subject : SUBJECTS) {
			// Storing 84 opens the last question, whose right answer uses the final handler.
			store(subject, 84);
			open(subject, 4);
			View right = answer(subject, 84, true);
			right.performClick();
			assertEquals(Color.GREEN, color(right));
			assertEquals("You did Great", ShadowToast.getTextOfLatestToast());
			Dialog sheet = ShadowDialog.getLatestDialog();
			assertTrue(sheet.isShowing());
			// Takes the message as the first child of the container that holds confirm_no.
			TextView text = (TextView) ((ViewGroup) sheet.findViewById(R.id.confirm_no).getParent()).getChildAt(0);
			assertTrue(text.getText().toString().contains("every question"));
			ShadowDialog.reset();
		}
	}

	@Test
	public void backGoesFromAPageToTheLevelListAndThenHome() {
		for (Object[] subject : SUBJECTS) {
			open(subject, 2);
			back();
			assertTrue(view((String) subject[2]).isShown());
			assertFalse(view(subject[4] + "22").isShown());
			back();
			// Lets the return to the home screen take effect before the home view is checked.
			idle(0);
			assertTrue(activity.findViewById(R.id.username).isShown());
			// The level list is gone from the shown content once home is back.
			assertNull(view((String) subject[2]));
			// Tapping the tile again after coming home must reopen the level list.
			enter(subject, 0);
			assertTrue(view((String) subject[2]).isShown());
		}
	}

	void back() {
		// Both events are sent because Activity acts on the back key when it comes up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void reopeningASubjectKeepsTheStoredProgress() {
		for (Object[] subject : SUBJECTS) {
			store(subject, 5);
			open(subject, 1);
			for (int n = 1; n <= 5; n++) {
				// A stored value of 5 means questions 1 to 5 are open and question 6 is the first
				// still locked.
				assertEquals(View.GONE, view(subject[5] + "" + n).getVisibility());
			}
			assertEquals(View.VISIBLE, view(subject[5] + "6").getVisibility());
		}
	}
}
