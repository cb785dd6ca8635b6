/*
 * Pages through the how-to-play views held in a ViewAnimator, moving one page back or forward per
 * button press.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ViewAnimator;

public class InstructionsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructionsactivity_layout);
		
		// Declared final so that both anonymous click listeners can use it.
		final ViewAnimator pages = findViewById(R.id.instructionsactivity_viewanimator);
		Button prevButton = findViewById(R.id.instructionsactivity_button_prev);
		Button nextButton = findViewById(R.id.instructionsactivity_button_next);
		
		prevButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// ViewAnimator wraps around, so previous on the first page shows the last page,
				// and next on the last page shows the first.
				pages.showPrevious();
			}
		});
		
		nextButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				pages.showNext();
			}
		});
	}
}
