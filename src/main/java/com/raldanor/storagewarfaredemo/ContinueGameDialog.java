/*
 * Offers a player with a saved game two ways on: continue opens HomeScreen, and new swaps this
 * dialog for a NewGameDialog built on the same context. The buttons are wired in onCreate, so they
 * only work once the dialog has been shown. setName also looks up a view, so it needs the layout
 * already set.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ContinueGameDialog extends Dialog 
{
	/**
	 * The context passed to the constructor; the click handlers use it to start HomeScreen and to
	 * build the NewGameDialog.
	 */
	Context context;
	
	public ContinueGameDialog(Context pContext, int theme)
	{
		super(pContext, theme);
		context = pContext;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.continuegamedialog_layout);
		
		Button continueButton = findViewById(R.id.continuegamedialog_button_continue);
		Button newButton = findViewById(R.id.continuegamedialog_button_new);
		
		continueButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The activity is started before dismiss, from the stored context rather than from
				// the dialog.
				context.startActivity(new Intent(context, HomeScreen.class));
				dismiss();
			}
		});
		
		newButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// This dialog is dismissed first, so only the NewGameDialog stays on screen.
				dismiss();
				NewGameDialog newGameDialog = new NewGameDialog(context, R.style.new_game_layout);
				newGameDialog.show();
			}
		});
	}
	
	/**
	 * Shows the saved player's name. Call it after show(), once onCreate has set the layout.
	 */
	public void setName(String name)
	{
		TextView nameTV = findViewById(R.id.continuegamedialog_textview_name);
		nameTV.setText(name);
	}
}
