/*
 * Receives push messages through the GCM client library and turns them into status-bar
 * notifications. Registration IDs are sent to the server via ServerUtilities when issued, and they
 * are withdrawn on unregistration only if the server had recorded them. onMessage branches on the
 * "type" extra: "launch" opens NewsWelcomeActivity with sound, and any other type opens NewScreen
 * with an HTML body built from "title" and "data". Both notifications use id 0 and request code 0,
 * so each new one replaces the previous one.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.landevia.gcm.ServerUtilities;

public class GCMIntentService extends GCMBaseIntentService 
{
    public GCMIntentService() 
    {
        // Sender ID that the base service uses for registration.
        super("YOUR_GCM_SENDER_ID");
    }
    
    @Override
    protected void onRegistered(Context context, String registrationId) 
    {   
        ServerUtilities.register(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) 
    {
        if (GCMRegistrar.isRegisteredOnServer(context)) 
        {
        	ServerUtilities.unregister(context, registrationId);
        } 
    }

    @Override
    protected void onMessage(Context context, Intent intent) 
    {
        Bundle extras = intent.getExtras();
        // A message without a title produces no notification in either branch.
        if (extras != null) 
        {
        		String title="";
        		title = extras.getString("title");
				if(extras.getString("type").equals("launch"))
				{ 
					    if(title!=null)
					    generateMenuUpdateNotificationlaunch(context, title, "");
				}
				else{
					    if(title!=null){
					    String msg = extras.getString("data");
				        // Example: title "Quiz" and data "Today" give "<b>Quiz</b><br><br>Today",
				        // which is passed as the "msg" extra.
				        generateMenuUpdateNotification(context, title, "<b>"+title+"</b><br><br>"+msg);
					    }
				}
            
        }
    }

    /**
     * Deleted-message counts and errors are ignored, and recoverable errors keep the base class
     * behaviour.
     */
    @Override
    protected void onDeletedMessages(Context context, int total) 
    {
    }

    @Override
    public void onError(Context context, String errorId) 
    {
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) 
    {
        return super.onRecoverableError(context, errorId);
    }

	private static void generateMenuUpdateNotification(Context context,
			String title, String data) {

		int icon = R.drawable.ic_launcher;

		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The title goes through Html.fromHtml, so markup in it is rendered in the ticker and the
		// heading rather than shown raw.
		Notification notification = new Notification(icon, Html.fromHtml(title),
				when);

		Intent notificationIntent = new Intent(context,
				NewScreen.class);
		notificationIntent.putExtra("msg", data);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// With FLAG_UPDATE_CURRENT and the fixed request code 0, the existing pending intent's
		// extras are overwritten, so a tap opens the latest "msg".
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, Html.fromHtml(title),
				"Click to view", intent);
		// Auto-cancel removes the notification when tapped, and notify id 0 replaces any
		// notification already posted by either method.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);

	}


	 private static void generateMenuUpdateNotificationlaunch(Context context,String title,String data) 
	    {
	           
	            int icon = R.drawable.ic_launcher;

	            long when = System.currentTimeMillis();
	            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	            Notification notification = new Notification(icon, Html.fromHtml(title), when);

	            Intent notificationIntent = new Intent(context, NewsWelcomeActivity.class);
	            
	            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

	            PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	            notification.setLatestEventInfo(context,  Html.fromHtml(title), "Click to view", intent);
	            notification.flags |= Notification.FLAG_AUTO_CANCEL;
	            // Only the launch notification adds the default sound.
	            notification.defaults |=  Notification.DEFAULT_SOUND;
	            notificationManager.notify(0, notification);
	                
	    }

 }
