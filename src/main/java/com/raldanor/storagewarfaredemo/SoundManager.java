/*
 * A single SoundPool plays up to MAX_STREAMS sounds at once. initializeSound must load an index
 * before playSound uses it.
 */
package com.raldanor.storagewarfaredemo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Loads short sounds into a SoundPool under an index of the caller's choosing and plays them by
 * that index on the music stream.
 */
public class SoundManager
{
	final int MAX_STREAMS = 4;
	Context context;
	SoundPool soundPool;
	/**
	 * Maps the caller's index to the sample id that SoundPool.load returned.
	 */
	HashMap<Integer, Integer> soundPoolMap;
	
	public SoundManager(Context pContext)
	{
		context = pContext;
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
	}
	
	public void initializeSound(int index, int rawResId, int priority)
	{
		// SoundPool loads in the background, so a sound played right after loading may not be
		// ready yet.
		soundPoolMap.put(index, soundPool.load(context, rawResId, priority));
	}
	
	public void playSound(int index)
	{
		// Plays at full left and right volume with priority 1, no loop and normal speed.
		soundPool.play(soundPoolMap.get(index), 1f, 1f, 1, 0, 1f);
	}
}
