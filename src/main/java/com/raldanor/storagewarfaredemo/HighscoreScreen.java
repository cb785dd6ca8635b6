/*
 * Lists the stored high scores in a table. It reads them all once through DatabaseInterface and
 * closes it before building one row of rank, name and cash per score.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class HighscoreScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscorescreen_layout);
		
		DatabaseInterface database = new DatabaseInterface(this);
		ArrayList<PlayerStruct> scores = database.getHighscores();
		// The list is already in memory, so the database is closed before any views are built.
		database.close();
		
		// The layout holds the header row; one row follows per score, best first.
		TableLayout table = findViewById(R.id.highscore_tablelayout_local);
		for(int i=0; i<scores.size(); i++)
		{
			TableRow row = new TableRow(this);
			// The rank is i + 1, so the first data row shows 1.
			addCell(row, Integer.toString(i + 1));
			addCell(row, scores.get(i).name);
			addCell(row, "$" + Integer.toString(scores.get(i).cash));
			table.addView(row);
		}
	}
	
	/**
	 * Cells are plain TextViews added in call order, which fixes the column order as rank, name,
	 * cash.
	 */
	private void addCell(TableRow row, String text)
	{
		TextView tv = new TextView(this);
		tv.setText(text);
		row.addView(tv);
	}
}
