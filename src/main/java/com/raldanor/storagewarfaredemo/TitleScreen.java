/*
 * Runs the title menu: it routes volume keys to music, creates the click sound player, fills the
 * ad container and wires the menu buttons. Start opens a continue dialog when the stored player is
 * active and a new-game dialog otherwise. The other buttons open the high score and instructions
 * screens, and the optional quit button acts as Back.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valdavia.utilities.AdsManager;

public class TitleScreen extends Activity {

	Context context;
	GameSounds gameSounds;
	
	final String TAG = "TitleScreen";

	boolean toContinueGame;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlescreen_layout);
		context = this;
		
		// Volume keys adjust the music stream while this screen is in front, even when nothing is
		// playing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		gameSounds = new GameSounds(context);
		
		setAdsManager();
		setButtonListeners();
	}
	
	private void setButtonListeners()
	{
		Button startButton = findViewById(R.id.title_button_start);
		ImageButton hiscoreButton = findViewById(R.id.title_button_highscores);
		Button howtoPlayButton = findViewById(R.id.title_button_howtoplay);
		
		startButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				PlayerObject playerObject = new PlayerObject(context);
				gameSounds.playClick();
				// An active stored player leads to continuing; setName comes after show(), which
				// runs the dialog's onCreate on first display.
				if(playerObject.isActive)
				{
					ContinueGameDialog continueDialog = new ContinueGameDialog(context, R.style.continue_game_layout);
					continueDialog.show();
					continueDialog.setName(playerObject.name);
					
				} else
				{
					NewGameDialog newGameDialog = new NewGameDialog(context, R.style.new_game_layout);
					newGameDialog.show();
				}
				// Closed after its flag and name are read, since the dialogs were given only the
				// name.
				playerObject.close();
			}
		});
		
		hiscoreButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				gameSounds.playClick();
				Intent mIntent = new Intent(context, HighscoreScreen.class);
				startActivity(mIntent);
			}
			
		});
		
		howtoPlayButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				gameSounds.playClick();
				Intent mIntent = new Intent(context, InstructionsActivity.class);
				startActivity(mIntent);
			}
		});
		
		try{
			Button quitButton = findViewById(R.id.title_button_quit);
			// The quit button is optional in the layout, so a missing one is skipped; any failure
			// while wiring it is logged and the rest of the screen still works.
			if(quitButton != null)
			{	
				quitButton.setOnClickListener( new View.OnClickListener() {
	
					@Override
					public void onClick(View v) 
					{
						gameSounds.playClick();
						// Default Back handling finishes this activity.
						onBackPressed();
					}
				});
			}
		} catch (Exception e)
		{
			Log.e(TAG, "quit button " + e.toString());
		}
	}
	
	private void setAdsManager()
	{
		String appName = getResources().getString(R.string.app_name);
		LinearLayout adsContainer = findViewById(R.id.titlescreen_linearlayout_adscontainer);

		AdsManager adsManager = new AdsManager(appName
				, this
				, adsContainer 
				, AdsManager.MarketChoice.GOOGLE_PLAY);
		
		adsManager.refresh();
	}
}
