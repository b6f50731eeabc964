/*
 * A screen where the user picks exam categories with checkboxes and saves the choice. onCreate
 * finds the views and restores each checkbox from a boolean preference. It then attaches
 * checked-change listeners that keep the news option apart from the exam categories. The proceed
 * button writes every checkbox state back to preferences, rebuilds an in-memory list of exam ids
 * and stores it as a string set. It also subscribes to or unsubscribes from three messaging
 * topics, one per exam group, and then leaves the screen. onBackPressed decides what message to
 * show before the screen closes, based on whether a selection was ever saved.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.messaging.FirebaseMessaging
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class SelectExamCategory : ActivityBase() {
    private var cglCheckBox: CheckBox? = null
    private var cshlCheckBox: CheckBox? = null
    private var ibpsPoCheckBox: CheckBox? = null
    private var sbiPoCheckBox: CheckBox? = null
    private var rbiCheckBox: CheckBox? = null
    private var sbilerkCheckBox: CheckBox? = null
    private var ibpsClerkCheckBox: CheckBox? = null
    private var ias_ca_checkBox: CheckBox? = null
    private var newsCheckBox: CheckBox? = null
    private var proceedBtn: TextView? = null
    /**
     * Becomes true on any label tap or any checked-change event after the listeners are attached.
     * Restoring states from preferences in onCreate happens before that, so it leaves this false;
     * onBackPressed reads it.
     */
    var isChanged = false
    private var cglTxt: TextView? = null
    private var cshlTxt: TextView? = null
    private var ibpsPoTxt: TextView? = null
    private var sbiPoTxt: TextView? = null
    private var rbiTxt: TextView? = null
    private var ibpsClerkTxt: TextView? = null
    private var sbilerkTxt: TextView? = null
    private var newsTxt: TextView? = null
    private var ias_ca_textView: TextView? = null
    /**
     * Set to true only when proceed saves a selection that has at least one box checked.
     */
    var isSaved = false
    /**
     * Each group flag is recomputed on every proceed tap, so its final value is true exactly when
     * at least one box of its group is checked. It decides whether the group's topic is subscribed
     * or unsubscribed.
     */
    var isSSCChecked = false
    var isBankingChecked = false
    var isIASChecked = false
    var isFromSplash = false

    /**
     * Holds the ids of the checked exams for one proceed tap. The list is cleared at startup, so
     * the saved set reflects only the current checkbox states.
     */
    private val selectedExamList:ArrayList<String> = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            setContentView(R.layout.activity_select_exam)
            Helper.sendCustomDimensiontoGA(this, "Exam Selection", "Exam","Exam Selection","","","Listing","pageurl")
            if (intent != null) {
                // Defaults to false when the extra is absent. It decides whether a successful
                // proceed opens MainActivity.
                isFromSplash = intent.getBooleanExtra("isFromSplash", false)
            }

            cglCheckBox = findViewById(R.id.cglCheckBox) as CheckBox
            cshlCheckBox = findViewById(R.id.chslCheckBox) as CheckBox
            ibpsPoCheckBox = findViewById(R.id.ibpsPo) as CheckBox
            sbiPoCheckBox = findViewById(R.id.sbiPo) as CheckBox
            rbiCheckBox = findViewById(R.id.rbi) as CheckBox
            ibpsClerkCheckBox = findViewById(R.id.ibpsClerk) as CheckBox
            sbilerkCheckBox = findViewById(R.id.sbiClerk) as CheckBox
            newsCheckBox = findViewById(R.id.newsCheckBox) as CheckBox
            ias_ca_checkBox = findViewById(R.id.ias_ca_checkBox) as CheckBox
            proceedBtn = findViewById(R.id.proceedBtn) as TextView

            cglTxt = findViewById(R.id.cglText) as TextView
            cshlTxt = findViewById(R.id.chslText) as TextView
            ibpsPoTxt = findViewById(R.id.ibpsPoText) as TextView
            sbiPoTxt = findViewById(R.id.sbiPoText) as TextView
            rbiTxt = findViewById(R.id.rbiText) as TextView
            ibpsClerkTxt = findViewById(R.id.ibpsClerkText) as TextView
            sbilerkTxt = findViewById(R.id.sbiClerkText) as TextView
            newsTxt = findViewById(R.id.newsText) as TextView
            ias_ca_textView = findViewById(R.id.ias_ca_textView) as TextView

            // Starts with an empty list before any addToList call.
            defaultListInitialiazation() //so as to make no list left and form a fresh one from current
            // Tapping a label toggles its checkbox, so the whole row responds. The toggle also
            // fires the checked-change listener attached further down, with the same effects as
            // tapping the box itself.
            cglTxt?.setOnClickListener(View.OnClickListener {
                isChanged = true
                Helper.log("..... isChanged = " +isChanged)
                cglCheckBox?.isChecked = !(cglCheckBox!!.isChecked)
            })

            cshlTxt?.setOnClickListener(View.OnClickListener {
                isChanged = true
                cshlCheckBox?.isChecked = !(cshlCheckBox!!.isChecked)
            })
            ibpsPoTxt?.setOnClickListener(View.OnClickListener {
                isChanged = true
                ibpsPoCheckBox?.isChecked = !(ibpsPoCheckBox!!.isChecked)
            })
            ibpsClerkTxt?.setOnClickListener(View.OnClickListener {
                isChanged = true
                ibpsClerkCheckBox?.isChecked = !(ibpsClerkCheckBox!!.isChecked)
            })
            sbiPoTxt?.setOnClickListener(View.OnClickListener {
                isChanged = true
                sbiPoCheckBox?.isChecked = !(sbiPoCheckBox!!.isChecked)
            })
            sbilerkTxt?.setOnClickListener(View.OnClickListener {
                isChanged = true
                sbilerkCheckBox?.isChecked = !(sbilerkCheckBox!!.isChecked)
            })
            rbiTxt?.setOnClickListener(View.OnClickListener {
                isChanged = true
                rbiCheckBox?.isChecked = !(rbiCheckBox!!.isChecked)
            })
            newsTxt?.setOnClickListener(View.OnClickListener {
                isChanged = true
                newsCheckBox?.isChecked = !(newsCheckBox!!.isChecked)
            })
            ias_ca_textView?.setOnClickListener(View.OnClickListener {
                isChanged = true
                ias_ca_checkBox?.isChecked = !(ias_ca_checkBox!!.isChecked)
            })

            // Restoring runs before any checked-change listener is attached, so setting a box here
            // neither triggers the news/category exclusion nor marks the screen as changed.
            if (Helper.getBooleanValueFromPrefs(this, Constants.SUBSCRIBE_CGL)==true) {
                cglCheckBox?.isChecked =true
            }
            if (Helper.getBooleanValueFromPrefs(this, Constants.SUBSCRIBE_CHSL)==true) {
                cshlCheckBox?.isChecked = true
            }
            if (Helper.getBooleanValueFromPrefs(this, Constants.SUBSCRIBE_IBPS_PO)==true) {
                ibpsPoCheckBox?.isChecked = true
            }
            if (Helper.getBooleanValueFromPrefs(this, Constants.SUBSCRIBE_SBI_PO)==true) {
                sbiPoCheckBox?.isChecked = true
            }
            if (Helper.getBooleanValueFromPrefs(this, Constants.SUBSCRIBE_RBI)==true) {
                rbiCheckBox?.isChecked = true
            }
            if (Helper.getBooleanValueFromPrefs(this, Constants.SUBSCRIBE_IBPS_CLERK)==true) {
                ibpsClerkCheckBox?.isChecked = true
            }
            if (Helper.getBooleanValueFromPrefs(this, Constants.SUBSCRIBE_SBI_CLERK)==true) {
                sbilerkCheckBox?.isChecked = true
            }
            if (Helper.getBooleanValueFromPrefs(this, Constants.SUBSCRIBE_NEWS)==true) {
                newsCheckBox?.isChecked = true
            }
            // The IAS preference key comes from a string resource rather than Constants. The save
            // step in the proceed handler uses the same resource, so both must stay in sync.
            if (Helper.getBooleanValueFromPrefs(this, resources.getString(R.string.ias))==true) {
                ias_ca_checkBox?.isChecked = true
            }

            // Checking news unchecks all eight category boxes. Each of those changes fires the
            // category listener with false, which sets news to true again. Since news is already
            // true, that changes nothing, and the recursion stops there.
            newsCheckBox?.setOnCheckedChangeListener { compoundButton, b ->
                isChanged = true
                if (newsCheckBox!!.isChecked) {
                    cglCheckBox?.isChecked=false
                    cshlCheckBox?.isChecked=false
                    ibpsPoCheckBox?.isChecked=false
                    sbiPoCheckBox?.isChecked=false
                    rbiCheckBox?.isChecked=false
                    ibpsClerkCheckBox?.isChecked=false
                    sbilerkCheckBox?.isChecked=false
                    ias_ca_checkBox?.isChecked=false

                }
            }

            // Shared by all eight category boxes, it sets news to the opposite of the new state.
            // Checking CGL turns news off. Unchecking any category turns news on, and the news
            // listener then unchecks every other category as well. For example, with CGL and RBI
            // checked, unchecking CGL leaves only news checked.
            val categorylistener = CompoundButton.OnCheckedChangeListener { compoundButton, b ->
                isChanged = true
                newsCheckBox?.isChecked = !b

            }

            cglCheckBox?.setOnCheckedChangeListener(categorylistener)
            cshlCheckBox?.setOnCheckedChangeListener(categorylistener)
            ibpsPoCheckBox?.setOnCheckedChangeListener(categorylistener)
            sbiPoCheckBox?.setOnCheckedChangeListener(categorylistener)
            rbiCheckBox?.setOnCheckedChangeListener(categorylistener)
            ibpsClerkCheckBox?.setOnCheckedChangeListener(categorylistener)
            sbilerkCheckBox?.setOnCheckedChangeListener(categorylistener)
            ias_ca_checkBox?.setOnCheckedChangeListener(categorylistener)

            proceedBtn?.setOnClickListener(View.OnClickListener {
                // Each checked box stores true under its preference key and adds its id; each
                // unchecked box stores false and removes its id. An unchecked branch clears the
                // group flag only if the group's other boxes are also unchecked. Example: CGL off
                // and CHSL on; the CGL branch leaves the flag alone, and the CHSL branch sets it
                // true.
                if (cglCheckBox!!.isChecked) {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_CGL, true)
                    addToList(Constants.ID_CGL)
                    isSSCChecked=true
                } else {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_CGL, false)
                    removeFromList(Constants.ID_CGL)
                    if(cshlCheckBox?.isChecked == false){
                        isSSCChecked=false
                    }
                }

                if (cshlCheckBox!!.isChecked) {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_CHSL, true)
                    addToList(Constants.ID_CHSL)
                    isSSCChecked=true
                } else {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_CHSL, false)
                    removeFromList(Constants.ID_CHSL)
                    if(cglCheckBox?.isChecked == false){
                        isSSCChecked=false
                    }
                }

                if (ibpsPoCheckBox!!.isChecked) {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_IBPS_PO, true)
                    addToList(Constants.ID_IBPS_PO)
                    isBankingChecked=true
                } else {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_IBPS_PO, false)
                    removeFromList(Constants.ID_IBPS_PO)
                    // The banking flag ends true if any of the five banking boxes is checked. A
                    // checked box sets it, and a later unchecked box only clears it when all four
                    // others are unchecked. If none is checked, every branch clears it.
                    if(!(sbiPoCheckBox!!.isChecked) && !(rbiCheckBox!!.isChecked) && !(ibpsClerkCheckBox!!.isChecked) && !(sbilerkCheckBox!!.isChecked)){
                        isBankingChecked=false
                    }
                }

                if (sbiPoCheckBox!!.isChecked) {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_SBI_PO, true)
                    addToList(Constants.ID_SBI_PO)
                    isBankingChecked=true
                } else {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_SBI_PO, false)
                    removeFromList(Constants.ID_SBI_PO)
                    if(!(ibpsPoCheckBox!!.isChecked) && !(rbiCheckBox!!.isChecked) && !(ibpsClerkCheckBox!!.isChecked) && !(sbilerkCheckBox!!.isChecked)){
                        isBankingChecked=false
                    }
                }

                if (rbiCheckBox!!.isChecked) {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_RBI, true)
                    addToList(Constants.ID_RBI)
                    isBankingChecked=true
                } else {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_RBI, false)
                    removeFromList(Constants.ID_RBI)
                    if(!(ibpsPoCheckBox!!.isChecked) && !(sbiPoCheckBox!!.isChecked) && !(ibpsClerkCheckBox!!.isChecked) && !(sbilerkCheckBox!!.isChecked)){
                        isBankingChecked=false
                    }
                }

                if (ibpsClerkCheckBox!!.isChecked) {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_IBPS_CLERK, true)
                    addToList(Constants.ID_IBPS_CLERK)
                    isBankingChecked=true
                } else {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_IBPS_CLERK, false)
                    removeFromList(Constants.ID_IBPS_CLERK)
                    if(!(ibpsPoCheckBox!!.isChecked) && !(sbiPoCheckBox!!.isChecked) && !(rbiCheckBox!!.isChecked) && !(sbilerkCheckBox!!.isChecked)){
                        isBankingChecked=false
                    }
                }

                if (sbilerkCheckBox!!.isChecked) {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_SBI_CLERK, true)
                    addToList(Constants.ID_SBI_CLERK)
                    isBankingChecked=true
                } else {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_SBI_CLERK, false)
                    removeFromList(Constants.ID_SBI_CLERK)
                    if(!(ibpsPoCheckBox!!.isChecked) && !(sbiPoCheckBox!!.isChecked) && !(rbiCheckBox!!.isChecked) && !(ibpsClerkCheckBox!!.isChecked)){
                        isBankingChecked=false
                    }
                }

                // IAS is a group of one box, so its flag simply follows the box.
                if (ias_ca_checkBox!!.isChecked) {
                    Helper.setBooleanValueinPrefs(this, resources.getString(R.string.ias), true)
                    addToList(Constants.ID_IAS)
                    isIASChecked=true
                } else {
                    Helper.setBooleanValueinPrefs(this, resources.getString(R.string.ias), false)
                    removeFromList(Constants.ID_IAS)
                    isIASChecked=false
                }


                // News excludes every category, so clearing the list here leaves an empty id list
                // whenever news is saved.
                if (newsCheckBox!!.isChecked) {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_NEWS, true)
                    defaultListInitialiazation()
                } else {
                    Helper.setBooleanValueinPrefs(this, Constants.SUBSCRIBE_NEWS, false)
                }

                // If nothing at all is checked, only a toast is shown and the screen stays open.
                // Execution still continues past this block, so the id set below is written
                // anyway.
                if (!(cglCheckBox!!.isChecked) && !(cshlCheckBox!!.isChecked) && !(ibpsPoCheckBox!!.isChecked)
                    && !(sbiPoCheckBox!!.isChecked) && !(rbiCheckBox!!.isChecked)
                    && !(sbilerkCheckBox!!.isChecked)
                    && !(ibpsClerkCheckBox!!.isChecked) && !(newsCheckBox!!.isChecked)
                    && !(ias_ca_checkBox!!.isChecked))
                {
                    Toast.makeText(applicationContext, "Please Choose Any Exam Option", Toast.LENGTH_SHORT).show()
                } else {
                    isSaved = true
                    // Marks that a non-empty selection has been saved at least once; onBackPressed
                    // branches on this key.
                    Helper.setBooleanValueinPrefs(this, Constants.EXAM_CHOOSED, true)

                   // Example: only CGL checked gives a subscription to CA_SSC and unsubscriptions
                   // from CA_BANKING and CA_IAS. Both calls run on every save, so the topics
                   // always match the current flags.
                   if(isSSCChecked){
                       Helper.log(".....subscribing ssc")
                       FirebaseMessaging.getInstance().subscribeToTopic("CA_SSC")
                   }else{
                       Helper.log(".....unsubscribing ssc")
                       FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_SSC")
                   }
                    if(isBankingChecked){
                        Helper.log(".....subscribing banking")
                        FirebaseMessaging.getInstance().subscribeToTopic("CA_BANKING")
                    }else{
                        Helper.log(".....unsubscribing banking")
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_BANKING")
                    }
                    if(isIASChecked){
                        Helper.log(".....subscribing IAS")
                        FirebaseMessaging.getInstance().subscribeToTopic("CA_IAS")
                    }else{
                        Helper.log(".....unsubscribing IAS")
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_IAS")
                    }

                    // If the caller passed "edit", the screen sets EXAM_SELECTED and closes
                    // without starting anything. If it was opened from the splash, MainActivity is
                    // started with CLEAR_TOP first. Otherwise it just closes.
                    if (intent.getStringExtra("coming4m") != null && intent.getStringExtra("coming4m").equals("edit")) {
                        Helper.setBooleanValueinPrefs(this, Constants.EXAM_SELECTED, true)
                    } else if (isFromSplash) {
                        // This local intent hides the activity's own intent property for the rest
                        // of this block.
                        val intent = Intent(this, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent)
                    }
                    finish()
                }

                // Runs after finish() in the success path as well, because finish() does not stop
                // this handler. Converting to a HashSet gives no order, but no ids are lost, since
                // addToList keeps them unique.
                val preferences = Helper.getSharedPref(this)
                val set = HashSet(selectedExamList)
                val editor = preferences.edit()
                editor.putStringSet("examSelectedList", set).apply()


            })
        }catch (e:Exception){

        }
    }

    /*-------------------------------------------------------------------
    	Function that clears all occurence and forms a fresh list
    --------------------------------------------------------------------*/
    private fun defaultListInitialiazation() {
        // Called at startup and when news is saved, so the list only ever gains ids from the
        // current proceed tap.
        selectedExamList.clear()
    }

    /*-------------------------------------------------------------------
    	Function that adds the exam id to the list of selected exams
    --------------------------------------------------------------------*/
    private fun addToList(exam: String) {
        // The contains check keeps each id at most once, even after repeated proceed taps.
        if (!selectedExamList.contains(exam!!)) {
            selectedExamList?.add(exam)
        }
    }

    /*-------------------------------------------------------------------
    	Function that removes the exam id from the list of selected exams
    --------------------------------------------------------------------*/
    private fun removeFromList(exam: String) {
        // Removing an id that is absent is skipped. ArrayList.remove takes out the first match,
        // and that is the only one because of addToList.
        if (selectedExamList.contains(exam!!)) {
            selectedExamList.remove(exam)
        }
    }

    override fun onBackPressed() {
        // In every path the activity ends up finishing: the final finish() below runs after the
        // toast and also after super.onBackPressed(). The toasts only tell the user what happened.
        if (Helper.getBooleanValueFromPrefs(this, Constants.EXAM_CHOOSED) == true) {

            // Leaving through the default back handling is only done when nothing was toggled
            // since the screen opened.
            if (!isChanged) {
                super.onBackPressed()
            } else {
                Toast.makeText(applicationContext, "Please save the exam selected", Toast.LENGTH_LONG).show()
            }
        } else {

            // With no saved selection and nothing checked, the screen shows a toast and closes
            // right away. If something is checked but was never saved, the other toast is shown
            // and the final finish() closes the screen.
            if (!(cglCheckBox!!.isChecked) && !(cshlCheckBox!!.isChecked) && !(ibpsPoCheckBox!!.isChecked)
                && !(sbiPoCheckBox!!.isChecked) && !(rbiCheckBox!!.isChecked)
                && !(sbilerkCheckBox!!.isChecked)
                && !(ibpsClerkCheckBox!!.isChecked) && !(newsCheckBox!!.isChecked)
                && !(ias_ca_checkBox!!.isChecked)
            ) {
                Toast.makeText(applicationContext, "Please Choose Any Exam Option", Toast.LENGTH_LONG).show()
                finish()
                return
            } else {
                Toast.makeText(applicationContext, "Please save the exam selected", Toast.LENGTH_LONG).show()
            }

        }
        finish()
    }

    /**
     * Overrides the two-argument variant with an empty body and no super call, so nothing is
     * written to either bundle when this variant is called.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {

    }

}
