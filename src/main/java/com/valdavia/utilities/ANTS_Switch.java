/*
 * Keeps the package name passed in and answers isAppActive, which always returns true.
 * NetworkThread is an inner class, so it needs an ANTS_Switch instance to be created; once
 * started, it posts one request, then reads the reply line by line, logging any failure under TAG
 * instead of throwing.
 */
package com.valdavia.utilities;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ANTS_Switch 
{	
	final String TAG = "ANTS_Switch";
	final String PACKAGE_NAME;
	
	public ANTS_Switch(String oPackageName)
	{
		PACKAGE_NAME = oPackageName;
	}
	
	public boolean isAppActive()
	{
		  
		// The result never depends on PACKAGE_NAME or on any network reply.
		return true;
	}
	
	public class NetworkThread extends Thread
	{
		final String DATA_URL = "";
		InputStream inputStream = null;
		
		@Override
		public void run() 
		{
			try
			{
				HttpClient httpclient = new DefaultHttpClient();

				HttpPost httppost = new HttpPost(DATA_URL);

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				// The stream is kept in a field so the second try block can read it after this one
				// ends.
				inputStream = entity.getContent();
			} 
			catch (Exception e) 
			{
				Log.e(TAG, "NetworkThread error: " + e.toString());
			}
			
			// Runs even after the request failed; inputStream is then still null, so this block
			// throws and only logs.
			try
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"iso-8859-1"),32);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) 
				{
					
				}
			}
			catch (Exception e) 
			{
				Log.e(TAG, "error reading response: " + e.toString());
			}
		}
	}
}
