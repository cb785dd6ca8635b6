/*
 * Static helpers shared by the tests. Each opens its own PlayerObject on the application context
 * and closes it before returning.
 */
package com.raldanor.storagewarfaredemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/** Saves players through the game's own PlayerObject and reads what the game starts next. */
class GameTestSupport {

	static void savePlayer(String name, int cash, int tier, int months) {
		PlayerObject player = new PlayerObject(RuntimeEnvironment.getApplication());
		player.name = name;
		player.isActive = true;
		player.currentScore = cash;
		// The tier goes into daysPlayed, the same field that setTier writes.
		player.daysPlayed = tier;
		player.monthsPlayed = months;
		player.save();
		player.close();
	}

	static PlayerObject savedPlayer() {
		PlayerObject player = new PlayerObject(RuntimeEnvironment.getApplication());
		// The constructor has already copied the stored values into fields, so they stay readable
		// after close.
		player.close();
		return player;
	}

	static Intent nextStarted(Activity activity) {
		// Idling the main looper runs pending main-thread tasks before the recorded starts are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// Removes and returns the oldest recorded start, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
