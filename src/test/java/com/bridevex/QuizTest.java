/*
 * Plays the quiz screen, where each stage opens with a titled dialog whose positive button starts
 * it, and answers are tapped by option id. The tests check a full three-stage pass, a tap made
 * while no stage runs, and failure by try limit or by time.
 */
package com.bridevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {


	/**
	 * Runs pending main-thread work first, so that a dialog shown in answer to a just-handled tap
	 * is already there.
	 */
	AlertDialog latestDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	void start(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void answer(QuizActivity quiz, boolean right) {
		int option = quiz.current_question.correctanwer;
		if (!right) {
			// Moves to the next option in a cycle, so a wrong answer is always another option: a
			// correct 2 gives 3, and a correct 4 gives 1.
			option = option % 4 + 1;
		}
		int[] ids = { R.id.option1, R.id.option2, R.id.option3, R.id.option4 };
		quiz.findViewById(ids[option - 1]).performClick();
	}

	@Test
	public void passingAllThreeStagesShowsTheFinalScoreAndKeepsTheHighScore() {
		QuizActivity quiz = ServerTest.openFromHome(R.id.quiz_btn, QuizActivity.class);
		// The full run asks 15 questions, since each stage takes 2, 1 or 0 wrong answers plus 4
		// right ones; a smaller pool would run out.
		assertTrue(quiz.allquestions.size() >= 15);
		int[] wrongAllowed = { 2, 1, 0 };
		for (int stage = 1; stage <= 3; stage++) {
			AlertDialog intro = latestDialog();
			assertEquals("Stage " + stage, shadowOf(intro).getTitle().toString());
			start(intro);
			// Each stage has 15 seconds less than the last: 75, 60 and 45, which add up to the 180
			// counted in the score.
			assertEquals(String.format("%d Seconds", 90 - 15 * stage), quiz.timerLabel.getText().toString());
			for (int i = 0; i < wrongAllowed[stage - 1]; i++) {
				answer(quiz, false);
			}
			for (int i = 0; i < 4; i++) {
				answer(quiz, true);
			}
		}
		AlertDialog result = latestDialog();
		assertEquals("Result", shadowOf(result).getTitle().toString());
		// A set of the same size means no question was asked twice, by the equality that question
		// defines.
		assertEquals(new HashSet<question>(quiz.askedquestions).size(), quiz.askedquestions.size());
		// 12 right of 15 tried, with all 180 seconds left on the clock: 64 + 20.
		int expected = 84;
		assertTrue(shadowOf(result).getMessage().toString().contains("Your Score is " + expected + "."));
		assertEquals(expected, Settings.GetHighScore(quiz));
		assertEquals("High Score : " + expected, quiz.highScoreLabel.getText().toString());
	}

	@Test
	public void anAnswerTappedWhenTheStageDialogIsDismissedCountsNothing() {
		QuizActivity quiz = ServerTest.openFromHome(R.id.quiz_btn, QuizActivity.class);
		latestDialog().onBackPressed();
		quiz.findViewById(R.id.option1).performClick();
		// The tap changes neither the try count, still 6, nor the score.
		assertEquals(6, quiz.quizTry);
		assertEquals(0, quiz.score);
	}

	@Test
	public void aStageFailsOnItsTryLimitOrWhenItsTimeRunsOut() {
		QuizActivity quiz = ServerTest.openFromHome(R.id.quiz_btn, QuizActivity.class);
		start(latestDialog());
		answer(quiz, true);
		for (int i = 0; i < 5; i++) {
			// One right and five wrong answers make six tries in stage 1, with more wrong answers
			// than the two the passing run makes.
			answer(quiz, false);
		}
		AlertDialog failed = latestDialog();
		assertEquals("Sorry, You couldn’t complete Stage 1. Your Score is 5", shadowOf(failed).getMessage().toString());

		quiz = ServerTest.openFromHome(R.id.quiz_btn, QuizActivity.class);
		start(latestDialog());
		// Each call stands for one tick of the timer. The loop makes 77 calls, two more than stage
		// 1's 75 seconds.
		for (int tick = 0; tick <= 76; tick++) {
			quiz.updateHUD();
		}
		// A stage whose time runs out ends with the Stage 1 dialog again, whose message now opens
		// with Sorry.
		assertEquals("Stage 1", shadowOf(latestDialog()).getTitle().toString());
		assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("Sorry"));
	}
}
