/*
 * Shows the screen a player sees after losing a bid: a random quote from a caller-supplied array
 * and the winning rival's portrait. Its Next button then leads to a replay of the same
 * destination, the game-over screen, or the home screen. setQuoteArray must be called before the
 * dialog is shown, because onCreate reads the array's length. The replay flag outranks the month
 * limit when choosing the next screen.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class BiddingLoseDialog extends Dialog 
{
	Context context;
	boolean isReplay, isLastLocker;
	int curQuote, numOfViewsLeft, curBidder, curTier;
	String historyDate;
	String[] quotes;
	final int MAX_MONTHS = 6;
	
	public BiddingLoseDialog(Context pContext, int theme, boolean toRepeat, int lockerTier, int viewsLeft, int rival, String hDate)
	{
		super(pContext, theme);
		context = pContext;
		isReplay = toRepeat;
		curTier = lockerTier;
		numOfViewsLeft = viewsLeft;
		curBidder = rival;
		historyDate = hDate;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bidding_lose_layout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		isLastLocker = false;
		PlayerObject player = new PlayerObject(context);
		
		// With monthsPlayed at 6 or more, Next leads to GameOverActivity instead of HomeScreen,
		// unless this is a replay.
		if (player.monthsPlayed >= MAX_MONTHS)
			isLastLocker = true;
		player.close();
		
		setButtonListeners();
		
		Random rand = new Random(System.currentTimeMillis());
		// quotes must be non-null and non-empty here, since nextInt(0) throws.
		curQuote = rand.nextInt(quotes.length);
		
		TextView quoteTV = findViewById(R.id.biddinglose_textview_quote);
		ImageView charIV = findViewById(R.id.biddinglose_imageview_character);
		
		quoteTV.setText(quotes[curQuote]);
		
		final int[] CHAR_DRAWABLES = 
			{
				R.drawable.marc_smiling,
				R.drawable.terry_smiling,
				R.drawable.jenny_smiling,
				R.drawable.nick_smiling
			};
		
		// curBidder, the rival passed to the constructor, must be 0 to 3 to index this four-entry
		// table.
		charIV.setImageResource(CHAR_DRAWABLES[curBidder]);
	}
	
	public void setQuoteArray(String[] array)
	{
		quotes = array;
	}
	
	private void setButtonListeners()
	{
		Button nextButton = findViewById(R.id.biddinglose_button_next);
		nextButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
				
				Intent mIntent;
				
				if (isReplay)
				{
					// The tier, remaining attempts and date given to the constructor are passed
					// back so the same round can be played again.
					mIntent = new Intent(context, DestinationScreen.class);
					mIntent.putExtra("tier", curTier);
					mIntent.putExtra("attempts", numOfViewsLeft);
					mIntent.putExtra("date", historyDate);
				}
				else if (isLastLocker)
				{
					mIntent = new Intent(context, GameOverActivity.class);
				}
				else
				{
					mIntent = new Intent(context, HomeScreen.class);
				}
				
				// If the target activity is already in the task, the activities above it are
				// cleared rather than stacked under a new copy.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(mIntent);	
			}
		});
	}
}
