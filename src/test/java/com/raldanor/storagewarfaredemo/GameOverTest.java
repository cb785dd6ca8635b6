/*
 * Robolectric tests of the end-of-game screens: GameOverActivity records the score once and its
 * two buttons work, HighscoreScreen sorts its rows, and InstructionsActivity pages back and forth.
 * Data is prepared through GameTestSupport or DatabaseInterface and read back the same way.
 */
package com.raldanor.storagewarfaredemo;

import static com.raldanor.storagewarfaredemo.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/**
	 * Row 0 is the layout's header, so data rows start at 1, with rank, name and cash as columns 0
	 * to 2.
	 */
	private String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	@Test
	public void gameOverRecordsTheScoreOnceAndEndsTheGame() {
		// An active player with cash 2500 and month 6.
		savePlayer("Eve", 2500, 2, 6);
		GameOverActivity gameOver = Robolectric.setupActivity(GameOverActivity.class);
		assertTrue(shadowOf(gameOver.gameSounds.soundPool).wasResourcePlayed(R.raw.awww));
		assertFalse(savedPlayer().isActive);
		// A second GameOverActivity finds the player already inactive and adds nothing, so only
		// one score remains.
		Robolectric.setupActivity(GameOverActivity.class);

		DatabaseInterface database = new DatabaseInterface(RuntimeEnvironment.getApplication());
		assertEquals(1, database.getHighscores().size());
		assertEquals(2500, database.getHighscores().get(0).cash);
		database.close();

		// Each nextStarted takes the next recorded start in order, so the high-score start is read
		// before the title start.
		gameOver.findViewById(R.id.gameover_button_highscores).performClick();
		assertEquals(HighscoreScreen.class.getName(), nextStarted(gameOver).getComponent().getClassName());
		gameOver.findViewById(R.id.gameover_button_title).performClick();
		assertEquals(TitleScreen.class.getName(), nextStarted(gameOver).getComponent().getClassName());
	}

	@Test
	public void highScoresListBestFirst() {
		DatabaseInterface database = new DatabaseInterface(RuntimeEnvironment.getApplication());
		// Inserted out of order, so only the query's sort can put 4000 first.
		database.addHighscore("Low", 300);
		database.addHighscore("High", 4000);
		database.addHighscore("Mid", 1200);
		database.close();

		TableLayout table = Robolectric.setupActivity(HighscoreScreen.class).findViewById(R.id.highscore_tablelayout_local);
		// One header row plus three score rows.
		assertEquals(4, table.getChildCount());
		assertEquals("High", cell(table, 1, 1));
		assertEquals("$4000", cell(table, 1, 2));
		assertEquals("2", cell(table, 2, 0));
		assertEquals("Mid", cell(table, 2, 1));
		assertEquals("Low", cell(table, 3, 1));
	}

	@Test
	public void howToPlayPagesForwardAndBack() {
		InstructionsActivity instructions = Robolectric.setupActivity(InstructionsActivity.class);
		ViewAnimator pages = instructions.findViewById(R.id.instructionsactivity_viewanimator);
		// Two presses of next from page 0 reach page 2, which is expected to be the winning page;
		// one press of previous returns to page 1.
		instructions.findViewById(R.id.instructionsactivity_button_next).performClick();
		instructions.findViewById(R.id.instructionsactivity_button_next).performClick();
		assertEquals(instructions.getString(R.string.howtoplay_winning), ((TextView) pages.getCurrentView()).getText().toString());
		instructions.findViewById(R.id.instructionsactivity_button_prev).performClick();
		assertEquals(1, pages.getDisplayedChild());
	}
}
