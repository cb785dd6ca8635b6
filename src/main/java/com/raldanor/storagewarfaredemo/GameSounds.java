/*
 * Registers thirteen sound clips with the SoundManager base class under fixed integer IDs and
 * offers one play method per clip. playNickYeah picks randomly among six variants. The constructor
 * runs initSounds right after the base constructor, so every ID is registered before any play
 * method can be called on the object.
 */
package com.raldanor.storagewarfaredemo;

import android.content.Context;

import java.util.Random;

public class GameSounds extends SoundManager
{
	/**
	 * Each constant is the ID a clip is registered and later played under; the six NICK_YEAH
	 * values are consecutive, 7 to 12.
	 */
	final int APPLAUSE = 1, AWW = 2, DOOR_OPEN = 3, CLICK = 4,
			YEAH = 5, YEAH_FEMALE = 6, 
			NICK_YEAH_1 = 7, NICK_YEAH_2 = 8, NICK_YEAH_3 = 9, 
			NICK_YEAH_4 = 10, NICK_YEAH_5 = 11,NICK_YEAH_6 = 12,
			STORAGE_WARFARE_YEAH = 13;
	
	public GameSounds(Context pContext)
	{
		super(pContext);
		
		initSounds();
	}

	public void initSounds() 
	{
		super.initializeSound(APPLAUSE, R.raw.applause, 1);
		super.initializeSound(AWW, R.raw.awww, 1);
		super.initializeSound(DOOR_OPEN, R.raw.dooropen, 1);
		super.initializeSound(CLICK, R.raw.mouseclick, 1);
		super.initializeSound(YEAH, R.raw.yeah, 1);
		super.initializeSound(YEAH_FEMALE, R.raw.yeahfemale, 1);
		
		super.initializeSound(NICK_YEAH_1, R.raw.nick_sound1, 1);
		super.initializeSound(NICK_YEAH_2, R.raw.nick_sound2, 1);
		super.initializeSound(NICK_YEAH_3, R.raw.nick_sound3, 1);
		super.initializeSound(NICK_YEAH_4, R.raw.nick_sound4, 1);
		super.initializeSound(NICK_YEAH_5, R.raw.nick_sound5, 1);
		super.initializeSound(NICK_YEAH_6, R.raw.nick_sound6, 1);
		
		super.initializeSound(STORAGE_WARFARE_YEAH, R.raw.storeagewarfare_yeah, 1);
	}
		
	public void playApplause()
	{
		super.playSound(APPLAUSE);
	}
	
	public void playAww()
	{
		super.playSound(AWW);
	}
	
	public void playClick()
	{
		super.playSound(CLICK);
	}
	
	public void playDoorOpen()
	{
		super.playSound(DOOR_OPEN);
	}
	
	public void playYeah()
	{
		super.playSound(YEAH);
	}
	
	public void playFemaleYeah()
	{
		super.playSound(YEAH_FEMALE);
	}
	
	public void playNickYeah()
	{
		Random rand = new Random(System.currentTimeMillis());
		final int[] NICK_YEAHS =  
			{ 	
				NICK_YEAH_1, NICK_YEAH_2, NICK_YEAH_3, NICK_YEAH_4, NICK_YEAH_5, NICK_YEAH_6
			};
		
		// x lies in 0 to 9998, and x % 6 picks an index from 0 to 5; for example, x = 9998 gives
		// 9998 % 6 = 2, which plays NICK_YEAH_3.
		int x = rand.nextInt(9999);
		int index = x % NICK_YEAHS.length;
		super.playSound(NICK_YEAHS[index]);
	}
	
	public void playStorageWarfareYeah()
	{
		super.playSound(STORAGE_WARFARE_YEAH);
	}
}
