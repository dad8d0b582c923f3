/*
 * Tests ResetActivity through MainActivity's Reset menu item by building it from the intent the
 * item started. Each test then taps a subject's button and answers its confirm sheet. Progress is
 * set and read through QuestionBankTest's store and stored, and TOASTS follows the same subject
 * order as BUTTONS.
 */
package yes.am.genius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static yes.am.genius.QuestionBankTest.SUBJECTS;
import static yes.am.genius.QuestionBankTest.store;
import static yes.am.genius.QuestionBankTest.stored;

import android.app.Dialog;
import android.view.View;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import supplementary.mathematics.sammy.R;

/** Job 10: menu > Reset asks in a sheet for each subject; Yes sets only that subject back to 1. */
@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {

	/** In the order of QuestionBankTest.SUBJECTS. */
	static final int[] BUTTONS = {R.id.resetmath, R.id.reseteng, R.id.resetgeo, R.id.resetiq};
	/**
	 * The subject word that begins each confirmation toast, such as "Math Completed Levels is
	 * Reseated".
	 */
	static final String[] TOASTS = {"Math", "English", "Geography", "IQ"};

	static void storeAll(int unlockedUpTo) {
		for (Object[] subject : SUBJECTS) {
			store(subject, unlockedUpTo);
		}
	}

	@Test
	public void eachButtonAsksAndOnlyYesResetsItsOwnSubject() {
		MainActivity main = MainActivityTest.start();
		shadowOf(main).clickMenuItem(R.id.reset);
		ActivityController<ResetActivity> reset =
				Robolectric.buildActivity(ResetActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		for (int i = 0; i < BUTTONS.length; i++) {
			// Every subject is set to 10 before each button, so the tapped subject dropping to 1
			// shows while the rest stay put.
			storeAll(10);
			reset.get().findViewById(BUTTONS[i]).performClick();
			Dialog sheet = ShadowDialog.getLatestDialog();
			// No closes the sheet and keeps the stored 10.
			sheet.findViewById(R.id.confirm_no).performClick();
			assertFalse(sheet.isShowing());
			assertEquals(10, stored(SUBJECTS[i]));

			reset.get().findViewById(BUTTONS[i]).performClick();
			sheet = ShadowDialog.getLatestDialog();
			sheet.findViewById(R.id.confirm_yes).performClick();
			assertFalse(sheet.isShowing());
			assertEquals(TOASTS[i] + " Completed Levels is Reseated", ShadowToast.getTextOfLatestToast());
			for (int k = 0; k < SUBJECTS.length; k++) {
				// stored reads an absent key as 1, so this passes whether Yes removes the
				// subject's key or writes 1.
				assertEquals(k == i ? 1 : 10, stored(SUBJECTS[k]));
			}
		}
	}

	@Test
	public void aResetSubjectStartsOverWhenTheAppIsBackInFront() throws IOException {
		storeAll(30);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// MainActivity goes to the background with math at 30 while ResetActivity resets it.
		main.pause().stop();
		ResetActivity reset = Robolectric.setupActivity(ResetActivity.class);
		reset.findViewById(R.id.resetmath).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes).performClick();
		// Brings MainActivity back to the front, as a user returning from the reset screen would.
		main.restart().resume();

		// A plain instance is enough, as the helpers use only its activity field and Robolectric's
		// global state.
		QuestionBankTest bank = new QuestionBankTest();
		bank.activity = main.get();
		bank.enter(SUBJECTS[0], 1);
		bank.answer(SUBJECTS[0], 1, true).performClick();
		QuestionBankTest.idle(1000);
		assertEquals(View.GONE, bank.view("overlapQ2").getVisibility());
		// Reaching 2 shows the activity took the reset value of 1 on return; if it still held 30,
		// answering question 1 would leave the stored value unchanged.
		assertEquals(2, stored(SUBJECTS[0]));
	}
}
