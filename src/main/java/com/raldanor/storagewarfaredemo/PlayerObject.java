/*
 * Opens its own DatabaseInterface and copies the stored player into public fields, which callers
 * change and then write back with save. close() must be called when done to release the database.
 * daysPlayed and monthsPlayed correspond to the stored viewed-tiers and viewed-months columns.
 */
package com.raldanor.storagewarfaredemo;

import android.content.Context;

/**
 * The saved player, read once when this object is made. setTier and incrementMonth save at once;
 * other changes are kept by save().
 */
public class PlayerObject
{
	public String name;
	public boolean isActive;
	public int currentScore;
	public int daysPlayed;
	public int monthsPlayed;
	
	DatabaseInterface database;
	
	public PlayerObject(Context pContext)
	{
		database = new DatabaseInterface(pContext);
		PlayerStruct player = database.getPlayer();
		
		name = player.name;
		isActive = player.isActive;
		currentScore = player.cash;
		daysPlayed = player.viewedTiers;
		monthsPlayed = player.viewedMonths;
	}
	
	public void setTier(int tier)
	{
		// The chosen tier is stored as daysPlayed, so choosing tier 2 leaves daysPlayed at 2.
		daysPlayed = tier;
		save();
	}
	
	public void incrementMonth()
	{
		// A new month starts with daysPlayed back at 0.
		monthsPlayed++;
		daysPlayed = 0;
		save();
	}
	
	public void save()
	{
		// Uses the same field mapping the constructor reads, so a save followed by a new
		// PlayerObject gives back the same values.
		PlayerStruct player = new PlayerStruct();
		player.name = name;
		player.isActive = isActive;
		player.cash = currentScore;
		player.viewedTiers = daysPlayed;
		player.viewedMonths = monthsPlayed;
		
		database.savePlayer(player);
	}
	
	public void close()
	{
		database.close();
	}
}
