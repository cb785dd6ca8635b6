/*
 * Runs one locker sale. It reads the tier, the remaining attempts and the date from the starting
 * intent, draws a locker for that tier from LockerUnitManager, and picks a random rival. It then
 * shows the rival's bid next to the player's cash. A bid above the locker's price wins: the item
 * total and the bid go into history, cash changes by their difference, and a WrapupDialog follows.
 * Any other bid the player can afford loses and shows a BiddingLoseDialog. Both dialogs get
 * attempts minus one and choose the next screen; the player loaded here is closed in onDestroy.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class DestinationScreen extends Activity {

	// Rivals in the order of BiddingLoseDialog's pictures.
	final int MARC = 0, TERRY = 1, JENNY = 2, NICK = 3;
	/**
	 * rival indexes this array, so its length bounds the random pick and its order must match MARC
	 * through NICK above.
	 */
	final int[] RIVAL_DRAWABLES = 
		{
			R.drawable.marc_smiling,
			R.drawable.terry_smiling,
			R.drawable.jenny_smiling,
			R.drawable.nick_smiling
		};
	
	GameSounds gameSounds;
	LockerUnit lockerUnit;
	PlayerObject player;
	int tier;
	/**
	 * Lockers left in this sale, counting this one; the dialogs get attempts - 1 and whether that
	 * is still above zero.
	 */
	int attempts;
	String date;
	int rival;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destinationscreen_layout);
		
		// Missing extras default to 1 for tier and attempts; date has no default and is null in
		// that case.
		tier = getIntent().getIntExtra("tier", 1);
		attempts = getIntent().getIntExtra("attempts", 1);
		date = getIntent().getStringExtra("date");
		
		gameSounds = new GameSounds(this);
		player = new PlayerObject(this);
		lockerUnit = new LockerUnitManager().getNewUnit(tier, this);
		// Seeded from the clock; nextInt(4) gives 0 to 3, one index into RIVAL_DRAWABLES.
		rival = new Random(System.currentTimeMillis()).nextInt(RIVAL_DRAWABLES.length);
		
		LinearLayout unitLayout = findViewById(R.id.destinationscreen_layout_mainimage_layout);
		ImageView rivalIV = findViewById(R.id.destinationscreen_imageview_rival_bidder);
		TextView rivalBidTV = findViewById(R.id.destinationscreen_textview_rival_bid);
		TextView cashTV = findViewById(R.id.destinationscreen_textview_players_total_crash);
		
		unitLayout.setBackgroundResource(lockerUnit.lockerImageId);
		rivalIV.setImageResource(RIVAL_DRAWABLES[rival]);
		// The rival's bid shown is the locker's price, which the player's bid must beat.
		rivalBidTV.setText("$" + Integer.toString(lockerUnit.lockerPrice));
		cashTV.setText("$" + Integer.toString(player.currentScore));
		gameSounds.playDoorOpen();
		
		Button bidButton = findViewById(R.id.destinationscreen_button_startbidding);
		bidButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				EditText bidET = findViewById(R.id.destinationscreen_edittext_bidamount);
				int bid;
				try
				{
					// trim lets surrounding spaces pass; empty, non-numeric or out-of-int-range
					// text throws and gets the toast instead.
					bid = Integer.parseInt(bidET.getText().toString().trim());
				} catch (NumberFormatException e)
				{
					Toast.makeText(DestinationScreen.this, "Enter your bid", Toast.LENGTH_SHORT).show();
					return;
				}
				// A bid equal to all of the player's cash is allowed; only a larger one is
				// refused.
				if(bid > player.currentScore)
				{
					Toast.makeText(DestinationScreen.this, "You don't have that much cash", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Only a strictly higher bid wins: with a price of 700 the lowest winning bid is
				// 701, and 700 loses.
				if(bid > lockerUnit.lockerPrice)
					winBid(bid);
				else
					loseBid();
			}
		});
	}
	
	private void winBid(int bid)
	{
		int itemsTotal = 0;
		// The sum of all item prices is what the player gains from the locker.
		for(int price : lockerUnit.itemPriceArrayList)
			itemsTotal += price;
		
		// Written before the cash changes, with the item total as money in and the bid as money
		// out.
		player.database.addHistory(date, lockerUnit.lockerTitle, itemsTotal, bid);
		
		// The net can be negative: items worth 500 bought for 701 lower cash by 201.
		player.currentScore += itemsTotal - bid;
		player.save();
		gameSounds.playApplause();
		
		// With attempts 3 the dialog gets true and 2, meaning another locker follows.
		WrapupDialog wrapupDialog = new WrapupDialog(this, R.style.wrapup_layout, lockerUnit.unitID,
				attempts - 1 > 0, tier, attempts - 1, date);
		wrapupDialog.show();
	}
	
	private void loseBid()
	{
		// A loss leaves cash untouched; only the dialog and a cheer follow.
		BiddingLoseDialog loseDialog = new BiddingLoseDialog(this, R.style.wrapup_layout_lose,
				attempts - 1 > 0, tier, attempts - 1, rival, date);
		// Nick has trash talk of his own.
		loseDialog.setQuoteArray(getResources().getStringArray(
				rival == NICK ? R.array.nick_trashtalk_array : R.array.trashtalk_array));
		loseDialog.show();
		
		if(rival == NICK)
			gameSounds.playNickYeah();
		else if(rival == JENNY)
			gameSounds.playFemaleYeah();
		else
			gameSounds.playYeah();
	}
	
	@Override
	protected void onDestroy()
	{
		// Closes the database that PlayerObject opened in onCreate.
		player.close();
		super.onDestroy();
	}
}
