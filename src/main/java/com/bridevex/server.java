/*
 * Wraps the app's HTTP calls to one web service through a shared instance from getShared. Every
 * endpoint method but download_book builds a URL, with most user text URL-encoded, and passes it
 * to makeJsonServerRequest. That method checks for an active network, resolves the host through
 * isOnline, and then posts the JSON body with AsyncHttpClient from the UI thread. A failed check
 * calls the handler's onFailure with status 0 and null arguments. download_book uses
 * makeDownloadBookJsonServerRequest, which skips both checks and waits far longer to connect.
 */
package com.bridevex;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import org.apache.http.entity.StringEntity;

public class server {
	
	
public static server sh = new server();
/**
 * Every endpoint URL is this prefix plus a script name or a query string.
 */
public static String baseurl="https://appserver.example/appinfo/webservices/";
public static String authcode="YOUR_AUTH_CODE";

public static server getShared() {
return sh;
}

public void makeDownloadBookJsonServerRequest(Activity context,String url,String jstr,AsyncHttpResponseHandler handler){
	Globals.log("URL: "+ url);
	Globals.log("JSON STR: "+ jstr);
	
	AsyncHttpClient client = new AsyncHttpClient();
	StringEntity entity;
	
	try {
		entity = new StringEntity(jstr,"UTF-8");
		// The connect timeout is in milliseconds, so this waits up to 1,000,000 ms, about 16.7
		// minutes; no network or host check runs before this request.
		client.setConnectTimeout(1000000);
		client.post(context, url, entity, "application/json", handler);
	} catch (UnsupportedEncodingException e) {
	}
	
}

public void makeJsonServerRequest(final Activity context,final String url,final String jstr,final AsyncHttpResponseHandler handler){
	
	if(!isNetworkAvailable(context)){
		// Called synchronously on the caller's thread, before any request and in place of one.
		handler.onFailure(0, null, null, null);
	}else{
	isOnline(context, new internetConnectHandler() {
		
		@Override
		public void Connected() {
			Globals.log("URL: "+ url);
			Globals.log("JSON STR: "+ jstr);
			
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity entity;
			

			try {
				entity = new StringEntity(jstr,"UTF-8");
				// The 3000 ms connect timeout is far shorter than the download path's.
				client.setConnectTimeout(3000);
				client.post(context, url, entity, "application/json", handler);
			} catch (UnsupportedEncodingException e) {
				// If the UTF-8 encoding fails, no request is sent and the handler is never called.
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void DisConnected() {
		    handler.onFailure(0, null, null, null);
		}
	});
	}
}





	void get_all_books (Activity context, String jstr, AsyncHttpResponseHandler handler) {
		String url = baseurl + "get_books.php";
		makeJsonServerRequest(context, url, jstr, handler);
	}
	
	void download_book (Activity context, String jstr, AsyncHttpResponseHandler handler) {
		String url = baseurl + "getpdf.php";
		makeDownloadBookJsonServerRequest(context, url, jstr, handler);
	}
	
	void register_user (Activity context, String uid, AsyncHttpResponseHandler handler) {
		// uid is appended as given, without URL encoding, so it must already be query-safe; the
		// empty body still goes out as a POST.
		String url = baseurl + "?action=AddUser&unique_id="+uid;
		makeJsonServerRequest(context, url, "", handler);
	}
	
	void get_posts (Activity context, String type, int start, AsyncHttpResponseHandler handler) {
		try {
			String ftype = URLEncoder.encode(type, "UTF-8");
			// Example: type "my ideas" and start 20 give ...&type=my+ideas&start=20.
			String url = baseurl + "?action=GetPostsList&type="+ftype+"&start="+String.valueOf(start);
			makeJsonServerRequest(context, url, "", handler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	void get_apps (Activity context, AsyncHttpResponseHandler handler) {
		String url = baseurl + "?action=GetAppsList&plat=ANDROID";
		makeJsonServerRequest(context, url, "", handler);
	}
	
	void check_code (Activity context, String code, String appid, AsyncHttpResponseHandler handler) {
		try {
			String fcode = URLEncoder.encode(code, "UTF-8");
			// Only code is encoded; appid is appended as given.
			String url = baseurl + "?action=CheckCode&code="+fcode+"&app_id="+appid;
			makeJsonServerRequest(context, url, "", handler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	void randomquote (Activity context, AsyncHttpResponseHandler handler) {
		String url = baseurl + "?action=RandomQuote";
		makeJsonServerRequest(context, url, "", handler);
	}
	
	void clickCount (Activity context, String app_id, AsyncHttpResponseHandler handler) {
		String url = baseurl + "?action=UpdateAppClickCount&app_id="+app_id;
		makeJsonServerRequest(context, url, "", handler);
	}
	
	void add_post (Activity context, String uid, String title, String desc, String type, String keyword, String appid, String link, AsyncHttpResponseHandler handler) {
		try {
			String ftitle = URLEncoder.encode(title, "UTF-8");
			String fdesc = URLEncoder.encode(desc, "UTF-8");
			String ftype = URLEncoder.encode(type, "UTF-8");
			String fkeyword = URLEncoder.encode(keyword, "UTF-8");
			String fappid = URLEncoder.encode(appid, "UTF-8");
			String flink = URLEncoder.encode(link, "UTF-8");
			
			// uid is the one value not encoded; every other argument goes through URLEncoder, so a
			// title like "a&b" arrives intact as a%26b.
			String url = baseurl + "?action=AddPost&creator_id="+uid+"&title="+ftitle+"&description="+fdesc+"&type="+ftype+"&keywords="+fkeyword+"&app_uid="+fappid+"&link="+flink;
			makeJsonServerRequest(context, url, "", handler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

// Resolves the server host on a background thread and reports back on the UI thread
public static void isOnline(final Activity context,final internetConnectHandler handler) {
	Thread thread = new Thread (new Runnable() {
	       public void run() {
	           try {
	    
	          		 try {
	          		     // Connected depends only on the lookup and probe completing without an
	          		     // exception. The boolean from isReachable(3), a 3 ms probe, is ignored,
	          		     // so an exception is the only path to DisConnected.
	          		     InetAddress.getByName(new URL(baseurl).getHost()).isReachable(3);
	          		   
	          		     context.runOnUiThread(new Runnable() {
	          		    	 public void run() {
	          		    		 
	          		    		 handler.Connected();
	          		    	 }
	          		     });
	          		 } catch(UnknownHostException e) {
	          			// UnknownHostException is caught before its parent IOException. Both paths
	          			// report DisConnected, as does a malformed base URL, which is also an
	          			// IOException.
	          			context.runOnUiThread(new Runnable() {
	        		    	 public void run() {
	        		    		 handler.DisConnected();
	        		    	 }
	        		     });
	          		 } catch(IOException e) {
	          			context.runOnUiThread(new Runnable() {
	          		    	 public void run() {
	          		    		 handler.DisConnected();
	          		    	 }
	          		     });
	          		  }
	      
	              
	           
	           } catch (Exception e) {
	               // Any other exception, such as a SecurityException from a denied lookup, calls
	               // neither callback, so the caller's handler is never notified.
	               e.printStackTrace();
	           
	           }

	       }
	     });
	     thread.start();
}

public static boolean isNetworkAvailable(Context context) 
{ 
   ConnectivityManager connectivityManager  
         = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
   NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 
   // With no active network, getActiveNetworkInfo returns null, which counts as offline.
   return activeNetworkInfo != null && activeNetworkInfo.isConnected(); 
}



}
