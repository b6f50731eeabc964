/*
 * Starts comScore analytics once, when the application process is created, using the application
 * context.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Application;

import com.comscore.analytics.comScore;

public class CAHindiApplication extends Application {
  
  @Override
  public void onCreate() {
    super.onCreate();
    comScore.setAppContext(this.getApplicationContext());
    comScore.Start();
  }
}
