package com.landevia.zalrira.android.activity.hindi;

import android.app.Application;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.altetra.cxensesdk.AltetraSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory;
import com.landevia.zalrira.android.activity.hindi.utility.Constants;
import com.landevia.zalrira.android.activity.hindi.utility.Helper;
import com.landevia.zalrira.android.activity.hindi.utility.InsightDispatchCallback;

/**
 * The application of the current version. It holds, for the whole process, the remote config
 * (home JSON) that the screens read and write, and hands out the analytics tracker. onCreate does
 * what the app needs once per process: Firebase, the analytics dispatch callback, and the stored
 * night mode.
 *
 * Callers reach the one instance both as a field and a getter, under two names
 * ({@code instance}/{@code getInstance()} and {@code appInstance}/{@code getAppInstance()}); both
 * are set in onCreate, before any activity or service starts.
 */
public class caapplication extends Application {

    private static final String TAG = "caapplication";

    public static caapplication instance;
    public static caapplication appInstance;

    /** The remote config; null until a screen or the config refresh has loaded one. */
    private RootJsonCategory mHomeJsonFile;

    private Tracker mTracker;

    public static caapplication getInstance() {
        return instance;
    }

    public static caapplication getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appInstance = this;

        initFirebase();

        // Reports the analytics SDK's dispatches until a page view sets its own callback.
        AltetraSdk.getInstance().setDispatchEventsCallback(new InsightDispatchCallback());

        // The night mode chosen in Settings is kept in prefs; AppCompat forgets it with the
        // process, so it is applied again at every start.
        boolean nightMode = Helper.Companion.getBooleanValueFromPrefs(this, Constants.INSTANCE.getNIGHT_MODE());
        AppCompatDelegate.setDefaultNightMode(
                nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Initialises the default FirebaseApp from the string resources that the google-services
     * settings would give (messaging, dynamic links and sign-in need it). Nothing is done when an
     * app already exists; a failure is logged and the app runs on without Firebase.
     */
    private void initFirebase() {
        try {
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseOptions options = new FirebaseOptions.Builder()
                        .setApplicationId(getString(R.string.google_app_id))
                        .setApiKey(getString(R.string.google_api_key))
                        .setGcmSenderId(getString(R.string.gcm_defaultSenderId))
                        .setProjectId(getString(R.string.project_id))
                        .build();
                FirebaseApp.initializeApp(this, options);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Firebase not initialised", e);
        }
    }

    public RootJsonCategory getMHomeJsonFile() {
        return mHomeJsonFile;
    }

    public void setMHomeJsonFile(RootJsonCategory mHomeJsonFile) {
        this.mHomeJsonFile = mHomeJsonFile;
    }

    /** The app's analytics tracker, made on first use for the tracking id in resources. */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }
}
