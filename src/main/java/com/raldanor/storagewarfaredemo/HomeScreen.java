/*
 * Hub between lockers. Its only button opens a ScheduleDialog and then passes the dialog the
 * display size in pixels.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

public class HomeScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen_layout);
		
		Button scheduleButton = findViewById(R.id.homescreen_button_schedule);
		scheduleButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				ScheduleDialog scheduleDialog = new ScheduleDialog(HomeScreen.this, R.style.laptop_white_screen);
				scheduleDialog.show();
				
				// The anchor needs the dialog's views, so it is set after show().
				DisplayMetrics dm = new DisplayMetrics();
				// getMetrics fills dm with the default display's size; its widthPixels and
				// heightPixels are the values given to setScreenAnchorPoint.
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				scheduleDialog.setScreenAnchorPoint(dm.widthPixels, dm.heightPixels);
			}
		});
	}
}
