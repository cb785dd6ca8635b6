/*
 * Shows a full-screen calendar for the current game month, where the player picks one of up to
 * three storage sales. onCreate inflates the layout and loads cash, name and daysPlayed from a new
 * PlayerObject. It then builds the calendar cells, the month label and the header, in that order;
 * the cell setup reads curMonthIndex and fills the date strings that the click handlers read
 * later. Picking a sale starts DestinationScreen with the tier, three attempts and the date,
 * updates the player's tier or month, and dismisses the dialog. The header button either advances
 * the month or ends the game.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ScheduleDialog extends Dialog {
	
	/**
	 * Calendar cells in day order: index i holds day i + 1, filled by setDateLayoutIDs with the 35
	 * cells calander_date_layout_01 to _35.
	 */
	ArrayList<LinearLayout> dateLayouts;
	Context context;
	
	/**
	 * Month names indexed by curMonthIndex; with one entry only index 0 can be read, and the skip
	 * button treats its last index as the final month.
	 */
	final String[] monthList = { "April" };
	final int MED_CASH_MIN = 800;
	final int HIGH_CASH_MIN = 1500;
	
	String playerName;
	/**
	 * Taken from the player's daysPlayed; a value of 1 or more hides the low sale and 2 or more
	 * also hides the medium one.
	 */
	int curTierIndex;
	int curMonthIndex;
	int playerCash;
	
	/**
	 * Sale dates as day number, a space and the month name, e.g. "25 April"; set in
	 * setDateLayoutIDs and read only when a cell is clicked.
	 */
	String highDate;
	String medDate;
	String lowDate;

	public ScheduleDialog(Context pContext, int theme) {
		super(pContext, theme);
		context = pContext;
		dateLayouts = new ArrayList<LinearLayout>();
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //hide status bar
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scheduledialog_layout);
		// Player values are read once here, so the header and the tier checks reflect the state
		// when the dialog is created, not later changes.
		PlayerObject player = new PlayerObject(context);
		
		playerCash = player.currentScore;
		playerName = player.name;
		// Must be set before setDateLayoutIDs and setMetaData, which both index with it; the
		// calendar opens on the first month each time the dialog is created.
		curMonthIndex = 0;
		curTierIndex = player.daysPlayed;
		
		// Order matters: setDateLayoutIDs needs curMonthIndex and the inflated layout, and it sets
		// the date strings the click handlers use.
		setDateLayoutIDs();
		setMetaData();
		setHeaderBar();
	}
	
	/**
	 * Method that allows you to set the anchor point for this screen.
	 * @param width width of the activity screen
	 * @param height the height of the activity screen
	 */
	public void setScreenAnchorPoint(int width, int height)
	{
		// The screen size is split into margins, e.g. 800 by 950 gives 100 on the sides and top
		// and 200 at the bottom; the root is only found once onCreate has inflated the layout.
		int anchX = (width / 8);
		int anchY = (int) (height / 9.5f);
		
		LinearLayout screenLayout = findViewById(R.id.scheduledialog_layout_screenroot);
		
		screenLayout.setPadding(anchX, anchY, anchX, anchY*2);
	}
	
	
	/**
	 * Collects the 35 calendar cells, hides the cells past the month's last day, places the low,
	 * medium and high sales and labels every cell with its day number.
	 */
	private void setDateLayoutIDs()
	{
		dateLayouts.add(findViewById(R.id.calander_date_layout_01));
		dateLayouts.add(findViewById(R.id.calander_date_layout_02));
		dateLayouts.add(findViewById(R.id.calander_date_layout_03));
		dateLayouts.add(findViewById(R.id.calander_date_layout_04));
		dateLayouts.add(findViewById(R.id.calander_date_layout_05));
		dateLayouts.add(findViewById(R.id.calander_date_layout_06));
		dateLayouts.add(findViewById(R.id.calander_date_layout_07));
		dateLayouts.add(findViewById(R.id.calander_date_layout_08));
		dateLayouts.add(findViewById(R.id.calander_date_layout_09));
		dateLayouts.add(findViewById(R.id.calander_date_layout_10));
		dateLayouts.add(findViewById(R.id.calander_date_layout_11));
		dateLayouts.add(findViewById(R.id.calander_date_layout_12));
		dateLayouts.add(findViewById(R.id.calander_date_layout_13));
		dateLayouts.add(findViewById(R.id.calander_date_layout_14));
		dateLayouts.add(findViewById(R.id.calander_date_layout_15));
		
		dateLayouts.add(findViewById(R.id.calander_date_layout_16));
		dateLayouts.add(findViewById(R.id.calander_date_layout_17));
		dateLayouts.add(findViewById(R.id.calander_date_layout_18));
		dateLayouts.add(findViewById(R.id.calander_date_layout_19));
		dateLayouts.add(findViewById(R.id.calander_date_layout_20));
		dateLayouts.add(findViewById(R.id.calander_date_layout_21));
		dateLayouts.add(findViewById(R.id.calander_date_layout_22));
		dateLayouts.add(findViewById(R.id.calander_date_layout_23));
		dateLayouts.add(findViewById(R.id.calander_date_layout_24));
		dateLayouts.add(findViewById(R.id.calander_date_layout_25));
		dateLayouts.add(findViewById(R.id.calander_date_layout_26));
		dateLayouts.add(findViewById(R.id.calander_date_layout_27));
		dateLayouts.add(findViewById(R.id.calander_date_layout_28));
		dateLayouts.add(findViewById(R.id.calander_date_layout_29));
		dateLayouts.add(findViewById(R.id.calander_date_layout_30));
		
		dateLayouts.add(findViewById(R.id.calander_date_layout_31));
		dateLayouts.add(findViewById(R.id.calander_date_layout_32));
		dateLayouts.add(findViewById(R.id.calander_date_layout_33));
		dateLayouts.add(findViewById(R.id.calander_date_layout_34));
		dateLayouts.add(findViewById(R.id.calander_date_layout_35));
		
		// These positions are compared against the 0-based index into dateLayouts, so the day
		// shown on a sale's cell, and named in its date, is one more.
		int lowPos = 1;
		int medPos = 10;
		int highPos = 20;

		// Each case sets the month's sale positions and hides trailing cells: hiding 30 to 34
		// leaves 30 days, hiding 31 to 34 leaves 31. Without a matching case the defaults 1, 10
		// and 20 stay and no cell is hidden.
		switch(curMonthIndex)
		{
		case 0: //April
			lowPos = 2;
			medPos = 12;
			highPos = 24;
			dateLayouts.get(30).setVisibility(View.INVISIBLE);
			dateLayouts.get(31).setVisibility(View.INVISIBLE);
			dateLayouts.get(32).setVisibility(View.INVISIBLE);
			dateLayouts.get(33).setVisibility(View.INVISIBLE);
			dateLayouts.get(34).setVisibility(View.INVISIBLE);
			break;
		case 1:
			lowPos = 4;
			medPos = 19;
			highPos = 22;
			dateLayouts.get(31).setVisibility(View.INVISIBLE);
			dateLayouts.get(32).setVisibility(View.INVISIBLE);
			dateLayouts.get(33).setVisibility(View.INVISIBLE);
			dateLayouts.get(34).setVisibility(View.INVISIBLE);
			break;
		case 2:
			lowPos = 3;
			medPos = 15;
			highPos = 25;
			dateLayouts.get(30).setVisibility(View.INVISIBLE);
			dateLayouts.get(31).setVisibility(View.INVISIBLE);
			dateLayouts.get(32).setVisibility(View.INVISIBLE);
			dateLayouts.get(33).setVisibility(View.INVISIBLE);
			dateLayouts.get(34).setVisibility(View.INVISIBLE);
			break;
		case 3:
			lowPos = 5;
			medPos = 10;
			highPos = 29;
			dateLayouts.get(31).setVisibility(View.INVISIBLE);
			dateLayouts.get(32).setVisibility(View.INVISIBLE);
			dateLayouts.get(33).setVisibility(View.INVISIBLE);
			dateLayouts.get(34).setVisibility(View.INVISIBLE);
			break;
		case 4:
			lowPos = 7;
			medPos = 11;
			highPos = 20;
			dateLayouts.get(31).setVisibility(View.INVISIBLE);
			dateLayouts.get(32).setVisibility(View.INVISIBLE);
			dateLayouts.get(33).setVisibility(View.INVISIBLE);
			dateLayouts.get(34).setVisibility(View.INVISIBLE);
			break;
		case 5:
			lowPos = 6;
			medPos = 16;
			highPos = 26;
			dateLayouts.get(30).setVisibility(View.INVISIBLE);
			dateLayouts.get(31).setVisibility(View.INVISIBLE);
			dateLayouts.get(32).setVisibility(View.INVISIBLE);
			dateLayouts.get(33).setVisibility(View.INVISIBLE);
			dateLayouts.get(34).setVisibility(View.INVISIBLE);
			break;
		}
		
		// Adds one to turn the index into the shown day: lowPos 2 in April gives "3 April", medPos
		// 12 gives "13 April".
		lowDate = Integer.toString(lowPos + 1) + " " + monthList[curMonthIndex];
		medDate = Integer.toString(medPos + 1) + " " + monthList[curMonthIndex];
		highDate = Integer.toString(highPos + 1) + " " + monthList[curMonthIndex];
		
		// Shared by all three click handlers, which is why it is final; they use it to store the
		// chosen tier or advance the month.
		final PlayerObject player = new PlayerObject(context);
		
		for(int i=0; i< dateLayouts.size(); i++)
		{
			// The day number is added first, so it comes before any sale title and locker count
			// added to the same cell.
			TextView tv = new TextView(context);
			tv.setText(Integer.toString(i +1));
			dateLayouts.get(i).addView(tv);
			if(i == lowPos)
			{
				TextView setTitle = new TextView(context);
				setTitle.setText(R.string.storage_name_low);
				setTitle.setTextAppearance(context, R.style.scheduledialog_calander_datetext);
				TextView lockerCount = new TextView(context);
				lockerCount.setText("3 Lockers");
				lockerCount.setTextAppearance(context, R.style.scheduledialog_calander_datetext);
				// The low sale is offered only while curTierIndex is below 1; otherwise the views
				// built above are never added, and the cell shows just its number with no click
				// handler.
				if(curTierIndex < 1)
				{
					dateLayouts.get(i).addView(setTitle);
					dateLayouts.get(i).addView(lockerCount);
					dateLayouts.get(i).setOnClickListener( new View.OnClickListener() {

						@Override
						public void onClick(View v) 
						{
							//set location details into extras
							Intent mIntent = new Intent(context, DestinationScreen.class);
							// lowDate is read from the field at click time, after setDateLayoutIDs
							// has set it.
							mIntent.putExtra("tier", 1);
							mIntent.putExtra("attempts", 3);
							mIntent.putExtra("date", lowDate);
							context.startActivity(mIntent);
							
							// The tier is stored after the next screen is requested, then the
							// dialog is dismissed.
							player.setTier(1);
							ScheduleDialog.this.dismiss();
						}
						
					});
				}
			} else if (i == medPos)
			{
				TextView setTitle = new TextView(context);
				setTitle.setText(R.string.storage_name_med);
				setTitle.setTextAppearance(context, R.style.scheduledialog_calander_datetext);
				TextView lockerCount = new TextView(context);
				lockerCount.setText("3 Lockers");
				lockerCount.setTextAppearance(context, R.style.scheduledialog_calander_datetext);
				// The medium sale stays open while curTierIndex is below 2, so a player past the
				// low tier still sees it.
				if(curTierIndex < 2)
				{
					dateLayouts.get(i).addView(setTitle);
					dateLayouts.get(i).addView(lockerCount);
					dateLayouts.get(i).setOnClickListener( new View.OnClickListener() {
	
						@Override
						public void onClick(View v) 
						{
							//set location details into extras
							Intent mIntent = new Intent(context, DestinationScreen.class);
							mIntent.putExtra("tier", 2);
							mIntent.putExtra("attempts", 3);
							mIntent.putExtra("date", medDate);
							context.startActivity(mIntent);
							
							player.setTier(2);
							ScheduleDialog.this.dismiss();
						}
						
					});
				}
			} else if(i == highPos)
			{
				TextView setTitle = new TextView(context);
				setTitle.setText(R.string.storage_name_high);
				setTitle.setTextAppearance(context, R.style.scheduledialog_calander_datetext);
				TextView lockerCount = new TextView(context);
				lockerCount.setText("3 Lockers");
				lockerCount.setTextAppearance(context, R.style.scheduledialog_calander_datetext);
				
				// The high sale has no tier check, so it is added for every month case.
				dateLayouts.get(i).addView(setTitle);
				dateLayouts.get(i).addView(lockerCount);
				dateLayouts.get(i).setOnClickListener( new View.OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						//set location details into extras
						Intent mIntent = new Intent(context, DestinationScreen.class);
						mIntent.putExtra("tier", 3);
						mIntent.putExtra("attempts", 3);
						mIntent.putExtra("date", highDate);
						context.startActivity(mIntent);
						
						//switch player to next month
						player.incrementMonth();
						ScheduleDialog.this.dismiss();
					}
					
				});
			}
		}
	}
	
	
	/**
	 * Set the month textview to the current month in the game
	 */
	private void setMetaData()
	{
		// With curMonthIndex 0 this shows "April".
		TextView monthTV = findViewById(R.id.scheduledialog_textview_month);
		monthTV.setText(monthList[curMonthIndex]);
	}
	
	
	/**
	 * Set the header information on the screen
	 */
	private void setHeaderBar()
	{
		TextView nameTV = findViewById(R.id.scheduledialog_textview_playername);
		TextView cashTV = findViewById(R.id.scheduledialog_textview_playerscash);
		
		nameTV.setText(playerName);
		cashTV.setText(Integer.toString(playerCash));
		
		Button skipMonthButton = findViewById(R.id.scheduledialog_button_advance_month);
		
		skipMonthButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				PlayerObject player = new PlayerObject(context);
				// With the one-entry monthList, index 0 is already the last month, so
				// curMonthIndex 0 satisfies 0 >= 0 and the game-over screen opens instead of the
				// month advancing.
				if(curMonthIndex >= (monthList.length - 1))
				{
					//player has reached the end of the game
					Intent mIntent = new Intent(context, GameOverActivity.class);
					// CLEAR_TOP closes the activities above an existing GameOverActivity in the
					// task rather than stacking another copy.
					mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(mIntent);
				} else
					player.incrementMonth();
				// The dialog is dismissed on both paths.
				ScheduleDialog.this.dismiss();
			}
		});
	}

}
