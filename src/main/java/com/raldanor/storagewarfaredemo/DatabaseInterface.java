/*
 * Keeps the game's saved state in a local SQLite database with three tables: a single player row,
 * a growing list of locker purchases, and high scores. The constructor opens the database for
 * writing straight away. On first use that makes SQLiteOpenHelper run onCreate, and every method
 * then works through the shared db field until close() is called. PlayerObject reads and writes
 * the player through getPlayer and savePlayer, while the screens call the history and high-score
 * methods directly.
 */
package com.raldanor.storagewarfaredemo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseInterface extends SQLiteOpenHelper
{
	/**
	 * SQLiteOpenHelper uses DB_NAME to find the file and compares DB_VERSION with the stored
	 * version to decide whether onCreate or onUpgrade runs.
	 */
	static final String DB_NAME = "StorageWarfareDB";
	static final int DB_VERSION = 1;
	
	final String PLAYER_TABLE = "PlayerTable";
	final String HISTORY_TABLE = "HistoryTable";
	final String HIGHSCORE_TABLE = "HighscoreTable";
	/**
	 * ROW_ID is the integer primary key in all three tables; the history and high-score inserts
	 * leave it out, so SQLite assigns the next rowid.
	 */
	final String ROW_ID = "row_id";
	final String ROW_NAME = "row_name";
	final String ROW_TIERS = "row_viewed_tiers";
	final String ROW_MONTHS = "row_viewed_months";
	final String ROW_CASH = "row_cash";
	final String ROW_ACTIVE = "row_is_active";
	final String ROW_DATE = "row_date";
	final String ROW_TITLE = "row_title";
	final String ROW_IN = "row_money_in";
	final String ROW_OUT = "row_money_out";
	
	/**
	 * Set by the constructor and also inside onCreate; every query and write goes through it.
	 */
	SQLiteDatabase db;
	
	//constructor
	public DatabaseInterface(Context oContext)
	{
		super(oContext, DB_NAME, null, DB_VERSION);
		// With no database file yet, this call runs onCreate before it returns, so the tables
		// exist for every later call.
		db = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		// The handle passed in is the one being created; keeping it here lets the statements below
		// run through the same field.
		db = database;
		
		// ROW_ACTIVE is TEXT because the flag is stored as Boolean.toString output, which
		// getPlayer parses back.
		db.execSQL("CREATE TABLE " + PLAYER_TABLE + " (" + ROW_ID + " INTEGER PRIMARY KEY NOT NULL, " + ROW_NAME + " TEXT, "
				+ ROW_TIERS + " INTEGER, " + ROW_MONTHS + " INTEGER, " + ROW_CASH + " INTEGER, " + ROW_ACTIVE + " TEXT);");
		db.execSQL("CREATE TABLE " + HISTORY_TABLE + " (" + ROW_ID + " INTEGER PRIMARY KEY NOT NULL, " + ROW_DATE + " TEXT, "
				+ ROW_TITLE + " TEXT, " + ROW_IN + " INTEGER, " + ROW_OUT + " INTEGER);");
		db.execSQL("CREATE TABLE " + HIGHSCORE_TABLE + " (" + ROW_ID + " INTEGER PRIMARY KEY NOT NULL, " + ROW_NAME + " TEXT, "
				+ ROW_CASH + " INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{

	}
	
	//returns the saved player, or an inactive one when none is saved
	public PlayerStruct getPlayer()
	{
		PlayerStruct player = new PlayerStruct();
		// The name starts empty rather than null, so an empty table gives an empty name, isActive
		// false and cash 0.
		player.name = "";
		
		Cursor cursor = db.query(PLAYER_TABLE, new String[]{ROW_NAME, ROW_TIERS, ROW_MONTHS, ROW_CASH, ROW_ACTIVE},
				null, null, null, null, null);
		// Only the first row is read; savePlayer always writes id 1, so the table holds at most
		// that one row.
		if(cursor.moveToFirst())
		{
			player.name = cursor.getString(0);
			player.viewedTiers = cursor.getInt(1);
			player.viewedMonths = cursor.getInt(2);
			player.cash = cursor.getInt(3);
			// parseBoolean returns true only for "true", ignoring case; null or any other text
			// reads as false.
			player.isActive = Boolean.parseBoolean(cursor.getString(4));
		}
		cursor.close();
		
		return player;
	}
	
	//the player is kept in one row, replaced on every save
	public void savePlayer(PlayerStruct player)
	{
		ContentValues values = new ContentValues();
		// A fixed id of 1 lets replace overwrite the previous save instead of adding a second row.
		values.put(ROW_ID, 1);
		values.put(ROW_NAME, player.name);
		values.put(ROW_TIERS, player.viewedTiers);
		values.put(ROW_MONTHS, player.viewedMonths);
		values.put(ROW_CASH, player.cash);
		values.put(ROW_ACTIVE, Boolean.toString(player.isActive));
		
		db.replace(PLAYER_TABLE, null, values);
	}
	
	public void addHistory(String pDate, String pTitle, int pIn, int pOut)
	{
		ContentValues values = new ContentValues();
		values.put(ROW_DATE, pDate);
		values.put(ROW_TITLE, pTitle);
		values.put(ROW_IN, pIn);
		values.put(ROW_OUT, pOut);
		
		// Each call adds a row; the rowid SQLite assigns is what getHistory sorts by.
		db.insert(HISTORY_TABLE, null, values);
	}
	
	public ArrayList<LockerUnitManager.HistoryObject> getHistory()
	{
		ArrayList<LockerUnitManager.HistoryObject> history = new ArrayList<LockerUnitManager.HistoryObject>();
		
		// Sorting by ROW_ID returns purchases oldest first, in the order they were added.
		Cursor cursor = db.query(HISTORY_TABLE, new String[]{ROW_DATE, ROW_TITLE, ROW_IN, ROW_OUT},
				null, null, null, null, ROW_ID);
		while(cursor.moveToNext())
		{
			// All four columns are read with getString, so the money columns reach HistoryObject
			// as decimal text, for example 1500 as "1500".
			history.add(new LockerUnitManager.HistoryObject(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3)));
		}
		cursor.close();
		
		return history;
	}
	
	public void addHighscore(String pName, int pCash)
	{
		ContentValues values = new ContentValues();
		values.put(ROW_NAME, pName);
		values.put(ROW_CASH, pCash);
		
		// Duplicate names are allowed; every call adds a separate row.
		db.insert(HIGHSCORE_TABLE, null, values);
	}
	
	//returns the high scores with the most cash first
	public ArrayList<PlayerStruct> getHighscores()
	{
		ArrayList<PlayerStruct> scores = new ArrayList<PlayerStruct>();
		
		// ROW_CASH DESC puts the largest cash first; the query sets no order for rows with equal
		// cash.
		Cursor cursor = db.query(HIGHSCORE_TABLE, new String[]{ROW_NAME, ROW_CASH},
				null, null, null, null, ROW_CASH + " DESC");
		while(cursor.moveToNext())
		{
			PlayerStruct score = new PlayerStruct();
			// Only name and cash are filled; the other PlayerStruct fields keep their defaults.
			score.name = cursor.getString(0);
			score.cash = cursor.getInt(1);
			scores.add(score);
		}
		cursor.close();
		
		return scores;
	}
}
