/*
 * Robolectric tests of the monthly schedule opened from HomeScreen. They check which sales are
 * offered for a saved tier, what picking a sale saves and starts, and what skipping the month
 * does. A cell counts as offered when it has three children.
 */
package com.raldanor.storagewarfaredemo;

import static com.raldanor.storagewarfaredemo.GameTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	// Cells of the low, medium and high sales in April.
	final int LOW = R.id.calander_date_layout_03, MED = R.id.calander_date_layout_13, HIGH = R.id.calander_date_layout_25;

	private ScheduleDialog openSchedule(HomeScreen home) {
		home.findViewById(R.id.homescreen_button_schedule).performClick();
		// The latest dialog is cast to ScheduleDialog, so the schedule button must be what opened
		// it.
		return (ScheduleDialog) ShadowDialog.getLatestDialog();
	}

	private String text(ScheduleDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	// The date a sale hands on is the day that its cell shows.
	private String day(ScheduleDialog dialog, int cell) {
		return ((TextView) ((ViewGroup) dialog.findViewById(cell)).getChildAt(0)).getText() + " April";
	}

	private boolean offered(ScheduleDialog dialog, int cell) {
		return ((ViewGroup) dialog.findViewById(cell)).getChildCount() == 3;
	}

	@Test
	public void scheduleShowsThePlayerAndPickingASaleOpensTheLocker() {
		// Tier 0 and month 0, so every sale this month is still open.
		savePlayer("Cal", 1000, 0, 0);
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		ScheduleDialog schedule = openSchedule(home);

		assertEquals("Cal", text(schedule, R.id.scheduledialog_textview_playername));
		assertEquals("1000", text(schedule, R.id.scheduledialog_textview_playerscash));
		assertEquals("April", text(schedule, R.id.scheduledialog_textview_month));
		assertTrue(offered(schedule, LOW) && offered(schedule, MED) && offered(schedule, HIGH));

		// The low sale starts tier 1 with three attempts, saves daysPlayed 1 and closes the
		// schedule.
		schedule.findViewById(LOW).performClick();
		Intent locker = nextStarted(home);
		assertEquals(DestinationScreen.class.getName(), locker.getComponent().getClassName());
		assertEquals(1, locker.getIntExtra("tier", 0));
		assertEquals(3, locker.getIntExtra("attempts", 0));
		// The date the locker screen receives must match the day shown in the sale's cell.
		assertEquals(day(schedule, LOW), locker.getStringExtra("date"));
		assertEquals(1, savedPlayer().daysPlayed);
		assertFalse(schedule.isShowing());
	}

	@Test
	public void eachSaleLeavesOnlyTheDearerOnesThisMonth() {
		// With tier 1 saved the low sale is gone, and clicking it starts nothing.
		savePlayer("Cal", 1000, 1, 0);
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		ScheduleDialog schedule = openSchedule(home);
		assertFalse(offered(schedule, LOW));
		assertTrue(offered(schedule, MED) && offered(schedule, HIGH));
		schedule.findViewById(LOW).performClick();
		assertNull(nextStarted(home));
		// The medium sale starts tier 2 and saves daysPlayed 2.
		schedule.findViewById(MED).performClick();
		assertEquals(2, nextStarted(home).getIntExtra("tier", 0));
		assertEquals(2, savedPlayer().daysPlayed);

		schedule = openSchedule(home);
		assertFalse(offered(schedule, LOW) || offered(schedule, MED));
		// The high sale, tier 3, is the month's last, so picking it advances the month:
		// monthsPlayed becomes 1 and daysPlayed goes back to 0, as incrementMonth does.
		schedule.findViewById(HIGH).performClick();
		Intent locker = nextStarted(home);
		assertEquals(3, locker.getIntExtra("tier", 0));
		assertEquals(day(schedule, HIGH), locker.getStringExtra("date"));
		assertEquals(1, savedPlayer().monthsPlayed);
		assertEquals(0, savedPlayer().daysPlayed);
	}

	@Test
	public void skippingTheMonthEndsTheGame() {
		savePlayer("Cal", 1000, 0, 0);
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		ScheduleDialog schedule = openSchedule(home);
		// Skipping the month from month 0 goes straight to GameOverActivity and closes the
		// schedule.
		schedule.findViewById(R.id.scheduledialog_button_advance_month).performClick();
		assertEquals(GameOverActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertFalse(schedule.isShowing());
	}
}
