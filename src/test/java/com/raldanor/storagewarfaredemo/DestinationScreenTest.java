/*
 * Robolectric tests of one locker sale on DestinationScreen. They cover what the screen shows on
 * opening, winning and losing bids, refused bids, the wrapup dialog's item pages, and the screen
 * started after each sale. Every test first saves a player through GameTestSupport, then launches
 * the screen through openLocker with tier, attempts and date extras. Results are read from the
 * saved player, the history table, shown dialogs, toasts, played sounds and the next started
 * intent. Bids are set relative to the drawn lockerPrice, so most checks hold whichever locker is
 * drawn.
 */
package com.raldanor.storagewarfaredemo;

import static com.raldanor.storagewarfaredemo.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DestinationScreenTest {

	private DestinationScreen openLocker(int tier, int attempts) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DestinationScreen.class)
				.putExtra("tier", tier).putExtra("attempts", attempts).putExtra("date", "2 April");
		// setup() takes the activity through create, start and resume, so views, sounds and the
		// player are loaded when it returns.
		return Robolectric.buildActivity(DestinationScreen.class, intent).setup().get();
	}

	/**
	 * Types the amount and clicks the bid button, then returns the last dialog shown. After a
	 * refused bid that is the previous dialog, or null.
	 */
	private Dialog bid(DestinationScreen screen, int amount) {
		((EditText) screen.findViewById(R.id.destinationscreen_edittext_bidamount)).setText(Integer.toString(amount));
		screen.findViewById(R.id.destinationscreen_button_startbidding).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private int imageOf(View parent, int id) {
		// The drawable's shadow reports the resource it was built from, so images are compared as
		// R.drawable ids.
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Adds the prices the same way winBid does, so the tests can predict cash and the history's
	 * money in.
	 */
	private static int sum(ArrayList<Integer> prices) {
		int total = 0;
		for (int price : prices) total += price;
		return total;
	}

	@Test
	public void lockerShowsAUnitNotInTheHistoryWithItsRival() {
		// Cash 3000, tier 1, month 0.
		savePlayer("Dee", 3000, 1, 0);
		DatabaseInterface database = new DatabaseInterface(RuntimeEnvironment.getApplication());
		// With these four titles already bought, the tier-1 locker drawn is expected to be the one
		// after them, with its own picture and a rival bid of 700.
		for (String title : new String[]{"Locker 513", "Locker 514", "Locker 515", "Locker 516"})
			database.addHistory("2 April", title, 100, 50);
		database.close();

		DestinationScreen screen = openLocker(1, 3);
		assertEquals("Locker 517", screen.lockerUnit.lockerTitle);
		assertEquals(R.drawable.unit_517, shadowOf(screen.findViewById(R.id.destinationscreen_layout_mainimage_layout)
				.getBackground()).getCreatedFromResId());
		// The rival is random, so the check only requires the image to match whichever rival was
		// picked.
		assertEquals(screen.RIVAL_DRAWABLES[screen.rival], imageOf(screen.getWindow().getDecorView(), R.id.destinationscreen_imageview_rival_bidder));
		assertEquals("$700", text(screen.getWindow().getDecorView(), R.id.destinationscreen_textview_rival_bid));
		assertEquals("$3000", text(screen.getWindow().getDecorView(), R.id.destinationscreen_textview_players_total_crash));
		// The SoundPool shadow records which raw resources were played, so sounds are checked by
		// resource id.
		assertTrue(shadowOf(screen.gameSounds.soundPool).wasResourcePlayed(R.raw.dooropen));
	}

	@Test
	public void aBidAboveTheRivalsWinsTheLocker() {
		savePlayer("Dee", 3000, 1, 0);
		DestinationScreen screen = openLocker(2, 3);
		LockerUnit unit = screen.lockerUnit;
		// One above lockerPrice is the smallest bid that wins.
		Dialog wrapup = bid(screen, unit.lockerPrice + 1);

		assertTrue(wrapup instanceof WrapupDialog);
		assertTrue(shadowOf(screen.gameSounds.soundPool).wasResourcePlayed(R.raw.applause));
		// For example, cash 3000, items summing 1200 and a price of 700 give 3000 + 1200 - 700 - 1
		// = 3499.
		assertEquals(3000 + sum(unit.itemPriceArrayList) - unit.lockerPrice - 1, savedPlayer().currentScore);
		DatabaseInterface database = new DatabaseInterface(screen);
		LockerUnitManager.HistoryObject history = database.getHistory().get(0);
		database.close();
		assertEquals("2 April", history.date);
		assertEquals(unit.lockerTitle, history.title);
		// History stores money as text, so it is compared with Integer.toString of the item sum
		// and of the bid.
		assertEquals(Integer.toString(sum(unit.itemPriceArrayList)), history.in);
		assertEquals(Integer.toString(unit.lockerPrice + 1), history.out);
	}

	@Test
	public void aBidAtTheRivalsLosesToTrashTalk() {
		savePlayer("Dee", 3000, 1, 0);
		DestinationScreen screen = openLocker(1, 3);
		// A bid equal to lockerPrice is the highest bid that still loses.
		Dialog lose = bid(screen, screen.lockerUnit.lockerPrice);

		assertTrue(lose instanceof BiddingLoseDialog);
		// The quote array is chosen the same way loseBid chooses it, so the shown quote must come
		// from that array.
		int quotes = screen.rival == screen.NICK ? R.array.nick_trashtalk_array : R.array.trashtalk_array;
		assertTrue(java.util.Arrays.asList(screen.getResources().getStringArray(quotes))
				.contains(text(lose.getWindow().getDecorView(), R.id.biddinglose_textview_quote)));
		assertEquals(screen.RIVAL_DRAWABLES[screen.rival], imageOf(lose.getWindow().getDecorView(), R.id.biddinglose_imageview_character));
		// For NICK any of six clips is accepted; for the other rivals the female or plain cheer
		// must have played.
		int[] cheers = screen.rival == screen.NICK ? new int[]{R.raw.nick_sound1, R.raw.nick_sound2, R.raw.nick_sound3,
				R.raw.nick_sound4, R.raw.nick_sound5, R.raw.nick_sound6}
				: new int[]{screen.rival == screen.JENNY ? R.raw.yeahfemale : R.raw.yeah};
		boolean cheered = false;
		for (int cheer : cheers) cheered |= shadowOf(screen.gameSounds.soundPool).wasResourcePlayed(cheer);
		assertTrue(cheered);
		// A loss leaves the saved cash at 3000.
		assertEquals(3000, savedPlayer().currentScore);
	}

	@Test
	public void emptyOrUnaffordableBidsAreRefused() {
		// Cash of 600, so a bid of 601 is one over.
		savePlayer("Dee", 600, 1, 0);
		DestinationScreen screen = openLocker(1, 3);
		// Clicking with the field empty makes parseInt fail and shows the first toast.
		screen.findViewById(R.id.destinationscreen_button_startbidding).performClick();
		assertEquals("Enter your bid", ShadowToast.getTextOfLatestToast());
		bid(screen, 601);
		assertEquals("You don't have that much cash", ShadowToast.getTextOfLatestToast());
		// Neither refusal opens a dialog, so the latest dialog stays null.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void wrapupShowsEachItemThenLeadsToTheNextLocker() {
		savePlayer("Dee", 3000, 1, 0);
		DestinationScreen screen = openLocker(1, 3);
		LockerUnit unit = screen.lockerUnit;
		View wrapup = bid(screen, unit.lockerPrice + 1).getWindow().getDecorView();
		Button next = wrapup.findViewById(R.id.wrapupdialog_button_next);

		String first = unit.itemNameArrayList.get(0);
		// Item names are expected to contain '@', and the dialog shows only the part before it.
		assertEquals(first.substring(0, first.indexOf('@')), text(wrapup, R.id.wrapupdialog_textview_itemname));
		assertEquals("$" + unit.itemPriceArrayList.get(0), text(wrapup, R.id.wrapupdialog_textview_itemprice));
		assertNotEquals(0, imageOf(wrapup, R.id.wrapupdialog_imageview_central_image));
		// One click for each remaining item ends on the last one, after which the next button is
		// hidden.
		for (int i = 1; i < unit.itemNameArrayList.size(); i++) next.performClick();
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals("$" + unit.itemPriceArrayList.get(unit.itemPriceArrayList.size() - 1), text(wrapup, R.id.wrapupdialog_textview_itemprice));
		assertEquals(R.drawable.trash_bag, imageOf(wrapup, R.id.wrapupdialog_imageview_central_image));
		assertEquals("Finish", text(wrapup, R.id.wrapupdialog_button_skip));

		// Finishing with attempts 3 starts another DestinationScreen with attempts 2, the same
		// tier and the same date.
		wrapup.findViewById(R.id.wrapupdialog_button_skip).performClick();
		Intent locker = nextStarted(screen);
		assertEquals(DestinationScreen.class.getName(), locker.getComponent().getClassName());
		assertEquals(1, locker.getIntExtra("tier", 0));
		assertEquals(2, locker.getIntExtra("attempts", 0));
		assertEquals("2 April", locker.getStringExtra("date"));
	}

	@Test
	public void theLastLockerLeadsHomeOrToGameOverAfterSixMonths() {
		// Cash 5000, tier 0 and months 5, then the last locker of a sale is opened with attempts
		// 1.
		savePlayer("Dee", 5000, 0, 5);
		DestinationScreen screen = openLocker(3, 1);
		// A win finished at months 5 leads back to HomeScreen.
		bid(screen, screen.lockerUnit.lockerPrice + 1).findViewById(R.id.wrapupdialog_button_skip).performClick();
		assertEquals(HomeScreen.class.getName(), nextStarted(screen).getComponent().getClassName());
		// A bid of 1 loses whenever lockerPrice is at least 1; the loss dialog's next button also
		// leads home.
		bid(screen, 1).findViewById(R.id.biddinglose_button_next).performClick();
		assertEquals(HomeScreen.class.getName(), nextStarted(screen).getComponent().getClassName());

		// At months 6 the same finished win leads to GameOverActivity instead.
		savePlayer("Dee", 5000, 0, 6);
		screen = openLocker(3, 1);
		bid(screen, screen.lockerUnit.lockerPrice + 1).findViewById(R.id.wrapupdialog_button_skip).performClick();
		assertEquals(GameOverActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		// With attempts 2 one locker is still left even at months 6, so a loss starts another
		// DestinationScreen with attempts 1.
		screen = openLocker(3, 2);
		bid(screen, 1).findViewById(R.id.biddinglose_button_next).performClick();
		Intent locker = nextStarted(screen);
		assertEquals(DestinationScreen.class.getName(), locker.getComponent().getClassName());
		assertEquals(1, locker.getIntExtra("attempts", 0));
	}
}
