/*
 * Collects a player name and starts a new game. A non-empty name overwrites the saved player with
 * an active one holding STARTING_CASH and no progress. HomeScreen then opens and the dialog
 * closes. The close button only dismisses. The sounds are created in onCreate, so they exist only
 * after show().
 */
package com.raldanor.storagewarfaredemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class NewGameDialog extends Dialog 
{
	/**
	 * Every new game starts with this cash, so the first affordable bid is at most 1000.
	 */
	final int STARTING_CASH = 1000;
	Context context;
	GameSounds gameSounds;
	
	public NewGameDialog(Context pContext, int theme)
	{
		super(pContext, theme);
		context = pContext;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgamedialog_layout);
		// Created with the caller's context, which the start button needs for its sound.
		gameSounds = new GameSounds(context);
		
		final EditText nameET = findViewById(R.id.newgamedialog_edittext_name);
		Button startButton = findViewById(R.id.newgamedialog_button_start);
		Button closeButton = findViewById(R.id.newgamedialog_button_close);
		
		startButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Thanks to trim, a name made only of spaces counts as empty and is refused with a
				// toast.
				String name = nameET.getText().toString().trim();
				if(name.length() == 0)
				{
					Toast.makeText(context, "Please enter a name", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// A new game replaces whatever player was saved before.
				PlayerObject player = new PlayerObject(context);
				player.name = name;
				player.isActive = true;
				player.currentScore = STARTING_CASH;
				// Both counters go to zero, so the schedule starts again from the first sale of
				// the first month.
				player.daysPlayed = 0;
				player.monthsPlayed = 0;
				player.save();
				// Closed at once, because the dialog keeps no reference to the player.
				player.close();
				
				gameSounds.playStorageWarfareYeah();
				// HomeScreen is started from the stored context before the dialog dismisses
				// itself.
				context.startActivity(new Intent(context, HomeScreen.class));
				dismiss();
			}
		});
		
		closeButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
	}
}
