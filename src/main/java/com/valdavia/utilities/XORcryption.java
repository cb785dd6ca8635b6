package com.valdavia.utilities;

import android.content.Context;
import android.telephony.TelephonyManager;

public class XORcryption 
{
	static final String TAG = XORcryption.class.getSimpleName();
	private static final String XOR = "";
	final String version;
	
	public XORcryption()
	{
		version = "";
	}
	
	/**
	* Returns the string XOR-ciphered with the XOR key.
	* 
	* @param id
	* 		The String to be ciphered.
	* @return 
	* 		The new String ciphered.
	*/
	public static String EncryptString(String id) 
	{
	    StringBuilder sb = new StringBuilder();
	    for ( int i = 0; i < id.length(); i++ )
	    { 
	        sb.append( (char) ( id.charAt( i ) ^ XOR.charAt( i % XOR.length() ) ) ); 
	    }

	    return sb.toString();
	}
	
	/**
	* Returns the string XOR-ciphered with the device id as key.
	*/
	public static String EncryptString(Context context, String id) 
	{
		StringBuilder sb = new StringBuilder();
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String KEY = telManager.getDeviceId();
		
		for (int i=0; i < id.length(); i++)
		{ 
			sb.append((char) (id.charAt(i)^KEY.charAt(i % KEY.length())));
		}

		return sb.toString();
    }
}
