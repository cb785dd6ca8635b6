/*
 * Ends a game. If the saved player is still active, their cash is added as a high score and the
 * player is saved as inactive. A sound then plays, and two buttons lead to the title screen or to
 * the high-score list.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class GameOverActivity extends Activity {

	GameSounds gameSounds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover_layout);
		
		// Only an active game is scored, so the same game is never recorded twice.
		PlayerObject player = new PlayerObject(this);
		if(player.isActive)
		{
			player.database.addHighscore(player.name, player.currentScore);
			player.isActive = false;
			player.save();
		}
		// Closed right away, since the buttons need no player data.
		player.close();
		
		gameSounds = new GameSounds(this);
		gameSounds.playAww();
		
		Button titleButton = findViewById(R.id.gameover_button_title);
		Button highscoresButton = findViewById(R.id.gameover_button_highscores);
		
		titleButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				Intent mIntent = new Intent(GameOverActivity.this, TitleScreen.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing TitleScreen forward and removes the
				// activities above it; finish also closes this screen.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);
				finish();
			}
		});
		
		highscoresButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// This screen is not finished, so going back from the list returns here.
				startActivity(new Intent(GameOverActivity.this, HighscoreScreen.class));
			}
		});
	}
}
