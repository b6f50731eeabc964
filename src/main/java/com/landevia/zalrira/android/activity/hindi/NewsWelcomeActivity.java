/*
 * Shows a full-screen splash layout, then after about three seconds starts HomeActivity and
 * finishes itself with a fade transition. The wait runs on a background thread, so onCreate
 * returns at once.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class NewsWelcomeActivity extends Activity 
{
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.welcome_screen);

		Thread welcomeThread = new Thread()
		{
			int wait = 0;
			public void run() 
			{
				try 
				{
					// Splash screen pause time
					while (wait < 3000) 
					{
						// Thirty sleeps of 100 ms make up the 3000 ms wait.
						sleep(100);
						wait += 100;
					}
				} 
				catch (Exception e) 
				{
					System.out.println("EXc=" + e);
				} 
				finally 
				{
					// Inside finally, so the home screen opens even if the sleep is interrupted.
					startActivity(new Intent(NewsWelcomeActivity.this, HomeActivity.class));
					NewsWelcomeActivity.this.finish();
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				}
			}
		};

		welcomeThread.start();
	}
}
