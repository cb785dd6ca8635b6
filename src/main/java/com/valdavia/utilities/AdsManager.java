/*
 * Shows one banner ad inside a caller's LinearLayout and reports clicks on it. The constructor
 * fills the layout with a single ImageView, records a device id, creates the handler, and picks
 * the list URL and the density folder. refresh() starts a background thread that fetches the ad
 * description, splits it into a click URL and an image name, and downloads the image. That thread
 * never touches views: it posts the click URL and then the bitmap to DownloadImageHandler, which
 * sets the listener and the image. A click opens the URL and starts a separate thread that posts
 * click statistics.
 */
package com.valdavia.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AdsManager 
{
	static final String TAG = "AdsManager";
	String sourceUrlString = "";
	String dpiFolder = "";	
	/**
	 * Written by the handler when a click URL arrives, and read by the click listener and
	 * SendClickStatThread; the listener is attached only after this field is assigned.
	 */
	String urlDestinationClick;	
	String imeiString;
	String callingAppName;
	ImageView imageView;
	LinearLayout container;
	DownloadImageHandler downloadImageHandler;
	
	public AdsManager(String oAppName, Activity activity, LinearLayout ll, MarketChoice marketChoice)
	{
		callingAppName = oAppName;
		container = ll;
		container.setBackgroundColor(Color.BLACK);
		imageView = new ImageView(activity);
		
		container.removeAllViews();
		container.addView(imageView);
		
		//get imei
		TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to the Secure.ANDROID_ID setting when the telephony service gives no device
        // id, so imeiString holds one of the two for the click stats.
        if(telephonyManager.getDeviceId() != null)
        {
        	imeiString = telephonyManager.getDeviceId();
        }
        else
        {
        	imeiString = Secure.getString(activity.getContentResolver(), Secure.ANDROID_ID);
        }
        
        // A Handler built without a Looper argument binds to the current thread's Looper, so this
        // constructor must run on a thread that has one, normally the UI thread, for the view
        // updates to land there.
        downloadImageHandler = new DownloadImageHandler(this);
        
		//choose proper url to fetch
		switch(marketChoice)
		{
			case GOOGLE_PLAY:
				sourceUrlString = "http://www.adserver.example/AdsManager/googleplay_ads_list.php";
				break;
			case AMAZON_KINDLE:
				sourceUrlString = "";
				break;
			case NOOK:
				sourceUrlString = "";
				break;
			default:
				sourceUrlString = "http://www.adserver.example/AdsManager/googleplay_ads_list.php";
				break;
		}
		
        //get screen dpi
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // Worked example for the default branch: a 213 dpi screen is above 160 but below 240, so
        // it gets "hdpi/"; a 480 dpi screen gets "xhdpi/".
        switch(dm.densityDpi)
        {
        	case DisplayMetrics.DENSITY_LOW:
        		dpiFolder = "ldpi/";
        		break;
        	case DisplayMetrics.DENSITY_MEDIUM:
        		dpiFolder = "mdpi/";
        		break;
        	case DisplayMetrics.DENSITY_HIGH:
        		dpiFolder = "hdpi/";
        		break;
        	case DisplayMetrics.DENSITY_XHIGH:
        		dpiFolder = "xhdpi/";
        		break;
        	default:
        		//other densities take the nearest folder at or above them, xhdpi above 320
        		dpiFolder = dm.densityDpi < DisplayMetrics.DENSITY_MEDIUM ? "mdpi/" : dm.densityDpi < DisplayMetrics.DENSITY_HIGH ? "hdpi/" : "xhdpi/";
        		break;
        }
	}
	
	public void refresh()
	{
		//simply run the thread that handles fetching and downloading the ad
		DownloadImageThread oThread = new DownloadImageThread();
		// Each call starts a fresh download thread without checking for one already running, and
		// the handler applies results in the order threads post them.
		oThread.start();
	}
	
	public static class DownloadImageHandler extends Handler
	{
		/**
		 * Held weakly so that messages still waiting in the queue do not keep the manager, and
		 * through it the container views, reachable.
		 */
		private final WeakReference<AdsManager> mTarget;
		
		public DownloadImageHandler(AdsManager target)
		{
			mTarget = new WeakReference<AdsManager>(target);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			final AdsManager thisTarget = mTarget.get();
			//the manager may be gone by the time the message arrives
			if(thisTarget == null)
				return;
			//no click url came with the ad, so leave the banner without a click
			if(msg.obj instanceof String && !msg.obj.toString().isEmpty())
			{
				thisTarget.urlDestinationClick = msg.obj.toString();
				Log.i(TAG, "urlDestinationClick = " + thisTarget.urlDestinationClick);
				thisTarget.container.setOnClickListener(new View.OnClickListener() 
		        {
					
					@Override
					public void onClick(View v) 
					{
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						mIntent.setData(Uri.parse(thisTarget.urlDestinationClick));
						thisTarget.container.getContext().startActivity(mIntent);
						
						//send msg outside this thread to perform network activity
						thisTarget.sendClickStat();
					}
				});
			}
			else if(msg.obj instanceof Bitmap)
			{
				// Reached only for a non-null Bitmap; a failed download posts null, which matches
				// neither branch, so the previous image stays.
				thisTarget.imageView.setImageBitmap((Bitmap)msg.obj);
			}
		}
	}
	
	private class DownloadImageThread extends Thread
	{
		final String TAG = "DownloadImageThread";
		InputStream inputStream = null;
		/**
		 * Stays empty unless the whole body is read without error.
		 */
		String result = "";
		
		@Override
		public void run() 
		{
			//open a post http connection
			try
			{
				HttpClient httpclient = new DefaultHttpClient();

				HttpPost httppost = new HttpPost(sourceUrlString);

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				inputStream = entity.getContent();
			} 
			catch (Exception e) 
			{
				Log.e(TAG, "Http error: " + e.toString());
				// Nothing is posted to the handler on failure, so the banner keeps its current
				// image and click target.
				return;
			}
			
			//read from the http stream
			try
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"iso-8859-1"),32);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) 
				{
					sb.append(line);
					Log.i(TAG, "http result = " + line);
				}
				inputStream.close();
				result = sb.toString();
			}
			catch (Exception e) 
			{
				Log.e(TAG, "BufferedReader error: " + e.toString());
				try { inputStream.close(); } catch (Exception closeError) { }
				return;
			}
			
			//the result of the http query should be 2 strings separated by '^': click url and image file name
			String urlImgBitmap = "";
			String urlClickDestination = "";
			
			//base url to download images from
			String baseUrl = "http://www.adserver.example/AdsManager/ad_images/" + dpiFolder;
			
			StringBuilder imgBuilder = new StringBuilder();
			
			// Worked example: "a?id=p^b.png" gives urlClickDestination "a?id=p" and leaves "b.png"
			// in imgBuilder. With several '^' only the last two segments count; with none, the
			// click URL stays empty and the whole reply becomes the image name.
			for(int i=0; i<result.length(); i++)
			{
				if(result.charAt(i)!='^')
				{
					imgBuilder.append(result.charAt(i));
				}
				else
				{
					urlClickDestination = imgBuilder.toString();
					imgBuilder = new StringBuilder();
				}
			}
			
			//build the full bitmap url for the current pixel density
			urlImgBitmap = baseUrl + imgBuilder.toString();
			
			//send message to the handler, will set the onclick and the bitmap
			Message msg = new Message();
			msg.obj = urlClickDestination;
			// The click URL is queued before the image download begins, so the listener can be set
			// while the bitmap still loads; both messages go through the same handler queue and
			// are handled in this order.
			downloadImageHandler.sendMessage(msg);
			
			Message msgBitmap = new Message();
			// DownloadImage runs on this thread, so the blocking download stays off the handler's
			// thread.
			msgBitmap.obj = DownloadImage(urlImgBitmap);
			downloadImageHandler.sendMessage(msgBitmap);
		}	
	}
	
	//this static method downloads an image from a source URL and returns a bitmap
	public static Bitmap DownloadImage(String URL)
    {        
        Bitmap bitmap = null;
        InputStream in = null;        
        try 
        {
        	HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(URL);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			in = entity.getContent();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
           
        }
        catch(Exception e)
        {
        	Log.e(TAG, "download image error: " + e.toString());
        }
        return bitmap;
    }
	
	//send click event stats
	public class SendClickStatThread extends Thread
	{
		final String URL = "http://www.adserver.example/AdsManager/stats/adsmanager_clickstats.php";
		@Override
		public void run() 
		{
			// Takes everything after the first '=': "a?id=p" gives "p"; with no '=', indexOf
			// returns -1, so the whole URL is sent.
			String destPackage = urlDestinationClick.substring(urlDestinationClick.indexOf('=')+1);
			
			try
			{
				// Sent as a URL-encoded form body with the fields imei, destpackage and appname.
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("imei", imeiString));
				nameValuePairs.add(new BasicNameValuePair("destpackage", destPackage)); 
				nameValuePairs.add(new BasicNameValuePair("appname", callingAppName));
				
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(URL);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				httpclient.execute(httppost);
			}
			catch (Exception e)
			{
				Log.e(TAG, "Click Thread Error " + e.toString());
			}
		}

	}
	
	public void sendClickStat()
	{
		// Moves the POST off the calling thread, which here is the one running the click listener.
		SendClickStatThread sThread = new SendClickStatThread();
		sThread.start();
	}
	
	public enum MarketChoice
	{
		GOOGLE_PLAY, AMAZON_KINDLE, NOOK
	}
}
