package com.raldanor.storagewarfaredemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

	@Test
	public void quitClosesTheTitleScreen() {
		TitleScreen title = Robolectric.setupActivity(TitleScreen.class);
		title.findViewById(R.id.title_button_quit).performClick();
		assertTrue(shadowOf(title.gameSounds.soundPool).wasResourcePlayed(R.raw.mouseclick));
		assertTrue(title.isFinishing());
	}
}
