/*
 * Builds a settings screen where the user picks content language and font size from two spinners,
 * toggles night mode, sound and notifications with switches, and opens profile, exam, ad-free,
 * policy and contact pages. connectId wires every view and copies stored preferences into the
 * controls, attaching switch listeners only after their initial states are set. onClick and
 * onCheckedChanged write each change back through Helper preferences and mostly send an analytics
 * event. A night-mode change relaunches the app from SplashActivity at once, font and language
 * changes relaunch this screen, and the "...Used" flags plus languageChange make a later back
 * press relaunch the app and end the process. Policy pages take their URL from the cached home
 * JSON, falling back to Constants when that URL is null or empty.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast

/**
 * Acts as the click listener for the rows handled in onClick and as the checked-change listener
 * for the three switches. The fields below carry state between connectId, the handlers and
 * onBackPressed.
 */
class SettingsActivity : ActivityBase(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Read from NIGHT_MODE in connectId. The rl_night_mode click uses it, not the switch, to
     * decide which way to flip.
     */
    private var nightMode: Boolean = false
    /**
     * True only when SOUND_MODE holds exactly "on", so any other stored value, including none,
     * counts as off. The rl_sound click flips it after writing the preference.
     */
    private var soundFlag: Boolean = false
    /**
     * The four "...Used" flags start false in each new instance. Handlers set them true, and
     * onNothingSelected can reset fontModeUsed. Any of them being true makes onBackPressed
     * relaunch the app.
     */
    private var fontModeUsed: Boolean = false
    private var nightModeUsed: Boolean = false
    private var soundModeUsed: Boolean = false
    private var manageNotificationUsed: Boolean = false
    /**
     * Taken once from the application instance in onCreate and may be null. In that case every
     * policy link uses its Constants fallback.
     */
    var mHomeJSON: RootJsonCategory? = null
    /**
     * Set by the language spinner listener only when SELECTED_LANGUAGE is already stored as true.
     * After a language switch relaunches this screen, the first selection callback therefore marks
     * it, and back press relaunches the app.
     */
    private var languageChange = false
    var check_font: Int = 0
    var check_language: Int = 0

    /**
     * Inflates the layout, takes the home JSON from the application instance, wires the views,
     * then reports a screen view with fixed labels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        mHomeJSON = caapplication.instance?.mHomeJsonFile
        // Must follow setContentView, because every lookup inside connectId goes through
        // findViewById on this layout.
        connectId()
        Helper.sendCustomDimensiontoGA(
            this,
            "Settings",
            "Settings",
            "Settings",
            "",
            "",
            "Listing",
            "pageurl"
        )
    }

    /**
     * Wires all views and loads stored preferences into them. The whole body sits in one try with
     * an empty catch, so any exception silently stops the remaining setup. The steps depend on
     * running in this order.
     */
    fun connectId() {
        try {
            // The non-null assertion means the layout must contain a Toolbar with this id.
            // Otherwise the rest of the setup is skipped through the catch.
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar)!!)
            if (findViewById<MontTextViewSemiBold?>(R.id.tv_title_toolbar) != null) {
                findViewById<MontTextViewSemiBold?>(
                    R.id.tv_title_toolbar
                )!!.text = resources.getString(R.string.setting)
            }
            if (findViewById<ImageView?>(R.id.iv_back_toolbar) != null) {
                findViewById<ImageView?>(R.id.iv_back_toolbar)!!.setOnClickListener {
                    if (languageChange || Helper.getBooleanValueFromPrefs(
                            this,
                            Constants.EXAM_SELECTED
                        )
                    ) {
                        val intent = Intent(this, MainActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finish()
                    } else {
                        finish()
                    }
                }
            }
            // Loaded before the switches are looked up, so each switch's first checked state
            // matches the stored preference.
            nightMode =
                Helper.getBooleanValueFromPrefs(this, Constants.NIGHT_MODE)
            val mode = Helper.getStringValuefromPrefs(this, Constants.SOUND_MODE)
            soundFlag = (mode == "on")

            // Spinner rows follow the lang_array order. The listener stores 2 for row 0 and 1 for
            // row 1, so reordering the array changes what each row saves.
            val langAdapter = ArrayAdapter<String?>(
                this,
                R.layout.spinner_text_view,
                resources.getStringArray(R.array.lang_array)
            )
            val spinnerLanguage = findViewById<Spinner?>(R.id.spn_language)
            spinnerLanguage?.setAdapter(langAdapter)

            // Rows 0 to 2 of font_array are saved directly as the FONT_SIZE value.
            val fontAdapter = ArrayAdapter<String?>(
                this,
                R.layout.spinner_text_view,
                resources.getStringArray(R.array.font_array)
            )
            val spinnerFontSize = findViewById<Spinner?>(R.id.spn_fontsize)
            spinnerFontSize?.setAdapter(fontAdapter)

            val toggleNightMode = findViewById<SwitchCompat?>(R.id.switch_night_mode)
            // setChecked runs before any listener is attached, so loading the stored state here
            // fires no onCheckedChanged and opening the screen does not relaunch for night mode.
            toggleNightMode?.setChecked(nightMode)
            val toggleSoundMode = findViewById<SwitchCompat?>(R.id.switch_sound)
            toggleSoundMode?.setChecked(soundFlag)
            val toggleNotification = findViewById<SwitchCompat?>(R.id.switch_notification)
            // Reads notification_all_flag through getBooleanValueFromPrefsTrue, the same reader
            // that onClick and onCheckedChanged use for this key.
            toggleNotification?.setChecked(
                Helper.getBooleanValueFromPrefsTrue(
                    this,
                    resources?.getString(R.string.notification_all_flag)
                )
            )

            // Attached only after the initial states are set. From here on, every setChecked call,
            // including those in onClick, also runs onCheckedChanged.
            findViewById<SwitchCompat?>(R.id.switch_night_mode)?.setOnCheckedChangeListener(this)
            findViewById<SwitchCompat?>(R.id.switch_sound)?.setOnCheckedChangeListener(this)
            findViewById<SwitchCompat?>(R.id.switch_notification)?.setOnCheckedChangeListener(this)
            changeToolbarForWebPage()
            if (findViewById<ImageView?>(R.id.iv_back_toolbar) != null) {
                // Routes the back arrow and the navigation row through onBackPressed, so both
                // share its relaunch decision.
                findViewById<ImageView?>(R.id.iv_back_toolbar)!!.setOnClickListener(View.OnClickListener {
                    onBackPressed()
                })
            }
            if (findViewById<RelativeLayout?>(R.id.rl_navigation) != null) {
                findViewById<RelativeLayout?>(R.id.rl_navigation)!!.setOnClickListener(View.OnClickListener {
                    onBackPressed()
                })
            }

            // Read once. The font listener compares each selection with this snapshot, not with
            // the value it has just saved.
            val fontSize = Helper.getIntValueFromPrefswebView(this, Constants.FONT_SIZE)
            Helper.log("..... font size = " + fontSize)
            if (findViewById<Spinner?>(R.id.spn_fontsize) != null) {
                findViewById<Spinner?>(R.id.spn_fontsize)
                    ?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                        // Runs for the setup selection below and for user picks. It saves the
                        // position and relaunches this activity only when the position differs
                        // from the snapshot. Example: stored 1, user picks row 2, so FONT_SIZE
                        // becomes 2, SELECTED_FONT_SIZE becomes true, and the activity finishes
                        // and starts again with its own intent.
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            try {
                                // Once SELECTED_FONT_SIZE is stored as true, even the setup
                                // selection on a later opening sets fontModeUsed, so back press
                                // from that screen relaunches the app.
                                if (Helper.getBooleanValueFromPrefs(
                                        this@SettingsActivity,
                                        Constants.SELECTED_FONT_SIZE
                                    )
                                ) {
                                    fontModeUsed = true
                                }
                                // A position outside 0 to 2 writes nothing, but it is still
                                // compared with the snapshot below.
                                when (position) {
                                    0 -> Helper.saveIntValueInPrefswebView(
                                        this@SettingsActivity,
                                        Constants.FONT_SIZE,
                                        0
                                    )

                                    1 -> Helper.saveIntValueInPrefswebView(
                                        this@SettingsActivity,
                                        Constants.FONT_SIZE,
                                        1
                                    )

                                    2 -> Helper.saveIntValueInPrefswebView(
                                        this@SettingsActivity,
                                        Constants.FONT_SIZE,
                                        2
                                    )
                                }
                                if (fontSize != position) {
                                    Helper.setBooleanValueinPrefs(
                                        this@SettingsActivity,
                                        Constants.SELECTED_FONT_SIZE,
                                        true
                                    )
                                    finish()
                                    // Reuses this instance's launch intent, so the relaunched
                                    // screen reads the newly saved FONT_SIZE as its snapshot and
                                    // does not relaunch again.
                                    startActivity(getIntent())
                                }
                            } catch (ignore: Exception) {
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            fontModeUsed = false
                        }
                    })
            }

            if (findViewById<Spinner?>(R.id.spn_language) != null) {
                findViewById<Spinner?>(R.id.spn_language)
                    ?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                        // Runs for the setup selection and for user picks, and acts only when
                        // online. Helper.clearCache is called on every online call, including the
                        // setup one. The language is then saved only if it differs from the stored
                        // preferred_language, so the setup call for the already stored language
                        // saves nothing.
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            if (Helper.getBooleanValueFromPrefs(
                                    this@SettingsActivity,
                                    Constants.SELECTED_LANGUAGE
                                )
                            ) {
                                languageChange = true
                            }
                            if (Helper.isConnected(this@SettingsActivity)) {
                                Helper.clearCache(this@SettingsActivity)
                                // stored language: 2 = Hindi, 1 = English
                                when (position) {
                                    // Example: stored 1, user picks row 0. preferred_language
                                    // becomes 2, notifications and SELECTED_LANGUAGE are set true,
                                    // subscribeByLang gets 0, and setLocaleURLS("hi") rebuilds and
                                    // relaunches the screen.
                                    0 -> {
                                        val curr_lang = Helper.getIntValueFromPrefs(
                                            this@SettingsActivity,
                                            "preferred_language"
                                        )

                                        if (curr_lang != 2) {
                                            Helper.saveIntValueInPrefs(
                                                this@SettingsActivity,
                                                "preferred_language",
                                                2
                                            )
                                            // A language switch turns the notification flag back
                                            // on in preferences, whatever the switch currently
                                            // shows.
                                            Helper.setBooleanValueinPrefs(
                                                this@SettingsActivity,
                                                getResources().getString(R.string.notification_all_flag),
                                                true
                                            )
                                            Helper.setBooleanValueinPrefs(
                                                this@SettingsActivity,
                                                Constants.SELECTED_LANGUAGE,
                                                true
                                            )
                                            // Receives the spinner position (0 here), not the
                                            // stored language value 2.
                                            ApplicationUtil.subscribeByLang(position)
                                            setLocaleURLS("hi")
                                        }
                                    }

                                    // Mirrors row 0: it stores 1, subscribes with position 1 and
                                    // applies the "en" locale.
                                    1 -> {
                                        val currLang = Helper.getIntValueFromPrefs(
                                            this@SettingsActivity,
                                            "preferred_language"
                                        )
                                        if (currLang != 1) {
                                            Helper.saveIntValueInPrefs(
                                                this@SettingsActivity,
                                                "preferred_language",
                                                1
                                            )
                                            Helper.setBooleanValueinPrefs(
                                                this@SettingsActivity,
                                                getResources().getString(R.string.notification_all_flag),
                                                true
                                            )
                                            Helper.setBooleanValueinPrefs(
                                                this@SettingsActivity,
                                                Constants.SELECTED_LANGUAGE,
                                                true
                                            )
                                            ApplicationUtil.subscribeByLang(position)

                                            setLocaleURLS("en")
                                        }
                                    }
                                }
                            } else {
                                // Offline, nothing is saved and no cache is cleared, though the
                                // spinner keeps showing the picked row.
                                MyToast.getToast(
                                    this@SettingsActivity,
                                    resources.getString(R.string.no_internet)
                                )
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            languageChange = false
                        }
                    })
            }
            // Only the value 2 selects row 0. Any other stored value, including an unset one,
            // selects row 1. When the listener then runs for row 1 while online and the stored
            // value is not 1, it saves 1 and relaunches.
            val getLang = Helper.getIntValueFromPrefs(this, "preferred_language")
            if (getLang == 2) {
                if (findViewById<Spinner?>(R.id.spn_language) != null) {
                    findViewById<Spinner?>(R.id.spn_language)!!.setSelection(0)
                }
            } else {
                if (findViewById<Spinner?>(R.id.spn_language) != null) {
                    findViewById<Spinner?>(R.id.spn_language)!!.setSelection(1)
                }
            }

            // Values 0 and 1 select their own rows, and anything else selects row 2. For such a
            // value, the listener then saves 2 and, since 2 differs from the snapshot, relaunches
            // once.
            when (fontSize) {
                0 -> {
                    if (findViewById<Spinner?>(R.id.spn_fontsize) != null) {
                        findViewById<Spinner?>(R.id.spn_fontsize)!!.setSelection(0)
                    }
                }

                1 -> {
                    if (findViewById<Spinner?>(R.id.spn_fontsize) != null) {
                        findViewById<Spinner?>(R.id.spn_fontsize)!!.setSelection(1)
                    }
                }

                else -> {
                    if (findViewById<Spinner?>(R.id.spn_fontsize) != null) {
                        findViewById<Spinner?>(R.id.spn_fontsize)!!.setSelection(2)
                    }
                }
            }


            // The profile rows appear only when the stored login JSON parses to a Login with a
            // non-empty email. Missing or empty JSON hides them. A parse exception lands in the
            // catch and leaves their visibility as in the layout.
            val userData = Helper.getStringValuefromPrefs(
                this,
                Constants.LOGIN_USER_DATA
            )

            if (!userData.isNullOrEmpty()) {
                val gson = Gson()
                val loginObj: Login =
                    gson.fromJson(userData, Login::class.java)
                if (!TextUtils.isEmpty(loginObj.getmEmail())) {
                    // This lookup has no null check, so the layout must contain update_profile.
                    findViewById<MontTextViewSemiBold>(R.id.update_profile).visibility = View.VISIBLE
                    findViewById<MontTextView?>(R.id.tv_user_profile)?.visibility = View.VISIBLE
                } else {
                    findViewById<MontTextViewSemiBold>(R.id.update_profile).visibility = View.GONE
                    findViewById<MontTextView?>(R.id.tv_user_profile)?.visibility = View.GONE
                }

            } else {
                findViewById<MontTextViewSemiBold>(R.id.update_profile).visibility = View.GONE
                findViewById<MontTextView?>(R.id.tv_user_profile)?.visibility = View.GONE
            }

        } catch (_: Exception) {

        }
    }

    /**
     * Dispatches clicks by view id and ignores any id not listed. tv_ad_free and rl_adsfree open
     * the same screen, and so do rl_examprep and tv_manage_exam.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_user_profile -> {
                val intent = Intent(this, ActivityUserProfile::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }

            R.id.tv_ad_free -> {
                startActivity(
                    Intent(this, AdsFreeDialogActivity::class.java)
                )
            }

            R.id.rl_adsfree -> {
                startActivity(
                    Intent(this, AdsFreeDialogActivity::class.java)
                )
            }

            R.id.rl_examprep -> {
                val i = Intent(this, SelectExamCategory::class.java)
                i.putExtra("coming4m", "edit")
                startActivity(i)
            }

            R.id.tv_manage_exam -> {
                val i = Intent(this, SelectExamCategory::class.java)
                i.putExtra("coming4m", "edit")
                startActivity(i)
            }

            // Flips night mode based on the nightMode field loaded at setup. It writes the
            // preference and moves the switch, which also runs the switch_night_mode branch of
            // onCheckedChanged. It then applies the AppCompat mode and relaunches the app.
            R.id.rl_night_mode -> {
                nightModeUsed = true
                if (nightMode) {
                    Helper.sendEventNameToGA(
                        this,
                        "Night mode",
                        "Setting",
                        "Off",
                        ""
                    )
                    Helper.setBooleanValueinPrefs(this, Constants.NIGHT_MODE, false)
                    findViewById<SwitchCompat?>(R.id.switch_night_mode)?.setChecked(false)
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO
                    )
                } else {
                    Helper.sendEventNameToGA(
                        this,
                        "Night mode",
                        "Setting",
                        "On",
                        ""
                    )
                    Helper.setBooleanValueinPrefs(this, Constants.NIGHT_MODE, true)
                    findViewById<SwitchCompat?>(R.id.switch_night_mode)?.setChecked(true)
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES
                    )
                }
                // The new-task and clear-task flags drop the existing back stack, so the app
                // starts again from SplashActivity under the new mode.
                val i = Intent(this, SplashActivity::class.java)
                i.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(i)
                finish()
            }

            // Writes the opposite of soundFlag, then flips the field. The setChecked call also
            // runs onCheckedChanged, which writes the same string and sets soundModeUsed.
            R.id.rl_sound -> {
                soundModeUsed = true
                if (soundFlag) {
                    Helper.setStringPref(
                        this,
                        Constants.SOUND_MODE,
                        "off"
                    )
                    findViewById<SwitchCompat?>(R.id.switch_sound)?.setChecked(false)
                } else {
                    findViewById<SwitchCompat?>(R.id.switch_sound)?.setChecked(true)
                    Helper.setStringPref(
                        this,
                        Constants.SOUND_MODE,
                        "on"
                    )
                }
                soundFlag = !soundFlag
            }

            R.id.tv_rate -> {
                Helper.sendEventNameToGA(
                    this,
                    "Rate the App",
                    "Settings",
                    "Ok",
                    ""
                )
                Helper.rateApp(this)
            }

            R.id.tv_share -> {
                Helper.sendEventNameToGA(
                    this,
                    "Share the App",
                    "Settings",
                    "Share",
                    ""
                )
                Helper.shareApp(this)
            }

            // Online only. Flips notification_all_flag based on its stored value, moves the
            // switch, and subscribes or unsubscribes using the spinner's current label. The
            // setChecked call also runs onCheckedChanged. On the off path that handler does
            // nothing more, because the flag is already false. On the on path it writes and
            // subscribes again.
            R.id.rl_mgNotification -> {
                if (Helper.isConnected(this)) {
                    manageNotificationUsed = true


                    if (Helper.getBooleanValueFromPrefsTrue(
                            this,
                            getResources().getString(R.string.notification_all_flag)
                        )
                    ) {
                        Helper.sendEventNameToGA(
                            this,
                            "Notification",
                            "Setting",
                            "Off",
                            ""
                        )
                        Helper.setBooleanValueinPrefs(
                            this, getResources().getString(R.string.notification_all_flag),
                            false
                        )
                        findViewById<SwitchCompat?>(R.id.switch_notification)?.setChecked(false)
                        // If the spinner is missing, the ?. call yields null, and Kotlin's
                        // toString on null passes the string "null".
                        ApplicationUtil.subscribe(
                            false, findViewById<Spinner?>(R.id.spn_language)?.getSelectedItem()
                                .toString()
                        )
                    } else {
                        Helper.sendEventNameToGA(
                            this,
                            "Notification",
                            "Setting",
                            "On",
                            ""
                        )
                        Helper.setBooleanValueinPrefs(
                            this, getResources().getString(R.string.notification_all_flag),
                            true
                        )
                        findViewById<SwitchCompat?>(R.id.switch_notification)?.setChecked(true)
                        ApplicationUtil.subscribe(
                            true, findViewById<Spinner?>(R.id.spn_language)?.getSelectedItem()
                                .toString()
                        )
                    }
                } else {
                    MyToast.getToast(
                        this,
                        resources.getString(R.string.no_internet)
                    )
                }
            }

            // Uses the home JSON cookie policy URL when non-empty, else the Constants default. The
            // web view gets the URL, a title and coming_4mWebview set to true. The same pattern is
            // used for privacy, about us and disclaimer.
            R.id.tv_cookie_policy -> {
                val cookiePolicy =
                    if ((!mHomeJSON?.items?.cookie_policy_url.isNullOrEmpty())) mHomeJSON?.items?.cookie_policy_url else Constants.cookie_policy_url
                val i = Intent(this, WebViewActivity::class.java)
                i.putExtra("coming_4mWebview", true)
                i.putExtra("url", cookiePolicy)
                i.putExtra("title", resources?.getString(R.string.cookie_policy))
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
                Helper.sendCustomDimensiontoGA(
                    this,
                    "Settings",
                    "Settings",
                    "Cookie policy",
                    "",
                    "",
                    "Listing",
                    "pageurl"
                )
            }

            R.id.tv_privacy_policy -> {
                val privacyPolicy =
                    if ((!mHomeJSON?.items?.privacy_policy_url.isNullOrEmpty())) mHomeJSON?.items?.privacy_policy_url else Constants.privacy_policy_url
                val i = Intent(this, WebViewActivity::class.java)
                i.putExtra("coming_4mWebview", true)
                i.putExtra("url", privacyPolicy)
                i.putExtra("title", resources?.getString(R.string.privacy_policy))
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
                Helper.sendCustomDimensiontoGA(
                    this,
                    "Settings",
                    "Settings",
                    "Privacy policy",
                    "",
                    "",
                    "Listing",
                    "pageurl"
                )
            }

            R.id.tv_aboutus -> {
                var aboutus =
                    if ((!mHomeJSON?.items?.about_us_url.isNullOrEmpty())) mHomeJSON?.items?.about_us_url else Constants.about_us_url

                val i = Intent(this, WebViewActivity::class.java)
                i.putExtra("coming_4mWebview", true)
                i.putExtra("url", aboutus)
                i.putExtra("title", resources?.getString(R.string.about_us))
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
                Helper.sendCustomDimensiontoGA(
                    this,
                    "Settings",
                    "Settings",
                    "About Us",
                    "",
                    "",
                    "Listing",
                    "pageurl"
                )
            }

            R.id.tv_disclaimer -> {
                val disclaimer =
                    if ((!mHomeJSON?.items?.disclaimer_url.isNullOrEmpty())) mHomeJSON?.items?.disclaimer_url else Constants.disclaimer_url

                val i = Intent(this, WebViewActivity::class.java)
                i.putExtra("coming_4mWebview", true)
                i.putExtra("url", disclaimer)
                i.putExtra("title", resources?.getString(R.string.disclaimer))
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
                Helper.sendCustomDimensiontoGA(
                    this,
                    "Settings",
                    "Settings",
                    "Disclaimer",
                    "",
                    "",
                    "Listing",
                    "pageurl"
                )
            }

            // Reports the tap, then hands off to Helper.openGmail.
            R.id.tv_contact_us -> {
                Helper.sendCustomDimensiontoGA(
                    this,
                    "Settings",
                    "Settings",
                    "Contact us",
                    "",
                    "",
                    "Listing",
                    "pageurl"
                )
                Helper.openGmail(this)
            }
        }
    }

    /**
     * Relaunches when any handler marked a change or EXAM_SELECTED is stored as true. It starts
     * SplashActivity in a fresh task, then ends the process with System.exit(0).
     * super.onBackPressed is therefore reached only when no relaunch is needed or the launch
     * throws.
     */
    override fun onBackPressed() {
        if (languageChange || manageNotificationUsed || fontModeUsed || nightModeUsed || soundModeUsed
            || Helper.getBooleanValueFromPrefs(
                this,
                Constants.EXAM_SELECTED
            )
        ) {
            // restart the app from the splash screen so changed settings take effect
            try {
                var intent = Intent(this, SplashActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                System.exit(0)
            } catch (_: java.lang.Exception) {

            }
        }
        super.onBackPressed()
    }

    /**
     * Applies the locale through Helper, then re-inflates and rewires this screen, then finishes
     * and relaunches it with its own intent. The new instance sees SELECTED_LANGUAGE as true in
     * its first language callback and sets languageChange. An exception skips the remaining steps.
     */
    private fun setLocaleURLS(locale: String) {
        try {
            Helper.setLocaleURLS(this, locale)
            setContentView(R.layout.activity_settings)
            connectId()
            finish()
            startActivity(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * Runs for user toggles and for every setChecked call made after connectId attached the
     * listeners.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.switch_notification -> {
                // Offline, only a toast is shown. The preference, the subscription and
                // manageNotificationUsed stay as they were, while the switch keeps its new
                // position.
                if (Helper.isConnected(this)) {
                    manageNotificationUsed = true

                    // Turning on always writes the flag and subscribes, even when the flag is
                    // already true.
                    if (isChecked) {
                        Helper.sendEventNameToGA(
                            this,
                            "Notification",
                            "Setting",
                            "On",
                            ""
                        )
                        Helper.setBooleanValueinPrefs(
                            this, getResources().getString(R.string.notification_all_flag),
                            true
                        )
                        ApplicationUtil.subscribe(
                            true, findViewById<Spinner?>(R.id.spn_language)?.getSelectedItem()
                                .toString()
                        )
                    } else {
                        // Turning off acts only while the stored flag is true. If the flag was
                        // already cleared, for example by onClick just before moving the switch,
                        // no event is sent and no unsubscribe is made.
                        if (Helper.getBooleanValueFromPrefsTrue(
                                this,
                                getResources().getString(R.string.notification_all_flag)
                            )
                        ) {
                            Helper.sendEventNameToGA(
                                this,
                                "Notification",
                                "Setting",
                                "Off",
                                ""
                            )
                            Helper.setBooleanValueinPrefs(
                                this, getResources().getString(R.string.notification_all_flag),
                                false
                            )
                            ApplicationUtil.subscribe(
                                false, findViewById<Spinner?>(R.id.spn_language)?.getSelectedItem()
                                    .toString()
                            )
                        }
                    }
                } else {
                    MyToast.getToast(this, resources.getString(R.string.no_internet))
                }
            }

            // Writes "on" or "off" to match the switch and sends no analytics event.
            R.id.switch_sound -> {
                soundModeUsed = true
                if (!isChecked) {
                    Helper.setStringPref(
                        this,
                        Constants.SOUND_MODE,
                        "off"
                    )
                } else {
                    Helper.setStringPref(
                        this,
                        Constants.SOUND_MODE,
                        "on"
                    )
                }
            }

            // Each toggle saves the mode, applies it through AppCompatDelegate, then relaunches
            // the app from SplashActivity in a cleared task. This instance finishes right away, so
            // nightModeUsed only matters if back press arrives first.
            R.id.switch_night_mode -> {
                nightModeUsed = true
                if (!isChecked) {
                    Helper.sendEventNameToGA(
                        this,
                        "Night mode",
                        "Setting",
                        "Off",
                        ""
                    )
                    Helper.setBooleanValueinPrefs(this, Constants.NIGHT_MODE, false)
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO
                    )
                } else {
                    Helper.sendEventNameToGA(
                        this,
                        "Night mode",
                        "Setting",
                        "On",
                        ""
                    )
                    Helper.setBooleanValueinPrefs(this, Constants.NIGHT_MODE, true)
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES
                    )
                }
                val i = Intent(this, SplashActivity::class.java)
                i.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(i)
                finish()
            }
        }
    }

    /**
     * Hides the toolbar action groups this screen does not use and keeps the back arrow visible.
     * Each optional id is null-checked before use.
     */
    private fun changeToolbarForWebPage() {
        if (findViewById<RelativeLayout?>(R.id.rl_bookmark_toolbar) != null) {
            findViewById<RelativeLayout?>(R.id.rl_bookmark_toolbar)!!.setVisibility(View.GONE)
        }
        if (findViewById<RelativeLayout?>(R.id.rl_brightness_toolbar) != null) {
            findViewById<RelativeLayout?>(R.id.rl_brightness_toolbar)!!.setVisibility(View.GONE)
        }
        if (findViewById<RelativeLayout?>(R.id.rl_profile_toolbar) != null) {
            findViewById<RelativeLayout?>(R.id.rl_profile_toolbar)!!.setVisibility(View.GONE)
        }
        if (findViewById<RelativeLayout?>(R.id.rl_help_toolbar) != null) {
            findViewById<RelativeLayout?>(R.id.rl_help_toolbar)!!.setVisibility(View.GONE)
        }
        if (findViewById<RelativeLayout?>(R.id.rl_notify_toolbar) != null) {
            findViewById<RelativeLayout?>(R.id.rl_notify_toolbar)!!.setVisibility(View.GONE)
        }
        if (findViewById<RelativeLayout?>(R.id.rl_fontsize_toolbar) != null) {
            findViewById<RelativeLayout?>(R.id.rl_fontsize_toolbar)!!.setVisibility(View.GONE)
        }
        if (findViewById<RelativeLayout?>(R.id.rl_share_toolbar) != null) {
            findViewById<RelativeLayout?>(R.id.rl_share_toolbar)!!.setVisibility(View.GONE)
        }
        if (findViewById<ImageView?>(R.id.iv_back_toolbar) != null) {
            findViewById<ImageView?>(R.id.iv_back_toolbar)!!.setVisibility(View.VISIBLE)
        }
        if (findViewById<ImageView?>(R.id.iv_drawer_toolbar) != null) {
            findViewById<ImageView?>(R.id.iv_drawer_toolbar)!!.setVisibility(View.GONE)
        }
        // These two lookups have no null check, so the layout must contain both ids. Otherwise the
        // exception reaches connectId's catch and the remaining setup there is skipped.
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).setVisibility(View.GONE)
    }

    /**
     * Overrides the two-bundle variant with an empty body that calls no super, so this override
     * writes nothing to either bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }
}
