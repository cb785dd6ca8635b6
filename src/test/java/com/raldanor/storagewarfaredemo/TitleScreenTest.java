/*
 * Drives the title screen by clicking its views, then checks the next started intent, the latest
 * shown dialog, the sounds recorded on SoundPool shadows and the saved player. Which start dialog
 * appears depends on whether a player was saved first. The banner test runs stubs/AdServer.java in
 * a child JVM and reads its output lines through a queue, waiting first for its startup line and
 * later for its click record.
 */
package com.raldanor.storagewarfaredemo;

import static com.raldanor.storagewarfaredemo.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

	@Test
	public void titleButtonsClickAndLead() {
		TitleScreen title = Robolectric.setupActivity(TitleScreen.class);

		title.findViewById(R.id.title_button_howtoplay).performClick();
		assertEquals(InstructionsActivity.class.getName(), nextStarted(title).getComponent().getClassName());
		title.findViewById(R.id.title_button_highscores).performClick();
		assertEquals(HighscoreScreen.class.getName(), nextStarted(title).getComponent().getClassName());
		// Start opens a dialog instead of an activity, so no intent is checked here, but its click
		// still counts toward the sounds below.
		title.findViewById(R.id.title_button_start).performClick();
		title.findViewById(R.id.title_button_quit).performClick();

		// Four buttons clicked once each give four mouseclick plays; quit comes last, and the
		// activity is then expected to be finishing.
		assertEquals(4, shadowOf(title.gameSounds.soundPool).getResourcePlaybacks(R.raw.mouseclick).size());
		assertTrue(title.isFinishing());
	}

	@Test
	public void startWithoutSaveStartsANewGame() {
		TitleScreen title = Robolectric.setupActivity(TitleScreen.class);
		title.findViewById(R.id.title_button_start).performClick();
		NewGameDialog dialog = (NewGameDialog) ShadowDialog.getLatestDialog();

		// With the name box still empty, start must only show a toast, keep the dialog open and
		// launch nothing.
		dialog.findViewById(R.id.newgamedialog_button_start).performClick();
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertNull(nextStarted(title));

		((EditText) dialog.findViewById(R.id.newgamedialog_edittext_name)).setText("Ada");
		dialog.findViewById(R.id.newgamedialog_button_start).performClick();
		assertEquals(HomeScreen.class.getName(), nextStarted(title).getComponent().getClassName());
		assertFalse(dialog.isShowing());
		// The cheer is played through the dialog's own sound pool, not the title screen's.
		assertTrue(shadowOf(dialog.gameSounds.soundPool).wasResourcePlayed(R.raw.storeagewarfare_yeah));

		PlayerObject player = savedPlayer();
		assertEquals("Ada", player.name);
		assertTrue(player.isActive);
		assertEquals(dialog.STARTING_CASH, player.currentScore);
		assertEquals(0, player.daysPlayed);
		assertEquals(0, player.monthsPlayed);
	}

	@Test
	public void startWithSavedGameOffersToContinue() {
		// Saved before the activity is set up, so the start button finds an existing game.
		savePlayer("Bea", 1200, 1, 2);
		TitleScreen title = Robolectric.setupActivity(TitleScreen.class);
		title.findViewById(R.id.title_button_start).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();

		assertTrue(dialog instanceof ContinueGameDialog);
		assertEquals("Bea", ((TextView) dialog.findViewById(R.id.continuegamedialog_textview_name)).getText().toString());
		dialog.findViewById(R.id.continuegamedialog_button_continue).performClick();
		assertEquals(HomeScreen.class.getName(), nextStarted(title).getComponent().getClassName());

		// Reopening start and pressing new must swap the latest dialog for a NewGameDialog that is
		// showing.
		title.findViewById(R.id.title_button_start).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.continuegamedialog_button_new).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof NewGameDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void adBannerShowsTheServedAdAndReportsTheClick() throws Exception {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AdServer.java")
				.redirectErrorStream(true).start();
		BlockingQueue<String> serverLines = new ArrayBlockingQueue<>(20);
		Thread reader = new Thread(() -> {
			try {
				new BufferedReader(new InputStreamReader(server.getInputStream())).lines().forEach(serverLines::offer);
			} catch (UncheckedIOException closedWhenTheServerStops) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		try {
			// poll gives null after 60 seconds, which fails the test with a NullPointerException
			// instead of hanging.
			assertTrue(serverLines.poll(60, TimeUnit.SECONDS).startsWith("AdServer listening"));
			TitleScreen title = Robolectric.setupActivity(TitleScreen.class);
			LinearLayout banner = title.findViewById(R.id.titlescreen_linearlayout_adscontainer);
			ImageView image = (ImageView) banner.getChildAt(0);
			// Up to 200 rounds of 50 ms, about 10 seconds, idling the main looper so work posted
			// back to the main thread runs and the image can appear.
			for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

			banner.performClick();
			Intent view = nextStarted(title);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse("market://details?id=com.example.partnergame"), view.getData());
			String click = serverLines.poll(20, TimeUnit.SECONDS);
			assertTrue(click, click.contains("destpackage=com.example.partnergame appname=Storage Warfare Demo"));
		} finally {
			// Destroyed even when an assertion fails, so the port is freed for the next run.
			server.destroy();
		}
	}
}
