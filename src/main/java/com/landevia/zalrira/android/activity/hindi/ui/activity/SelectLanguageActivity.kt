/*
 * Shows a two-option language picker and, on submit, saves the choice and moves on to
 * SelectExamCategory. The starting selection comes from the int preference "preferred_language".
 * Two cross-wired check listeners keep at most one option checked. Submitting first checks
 * connectivity. It then writes the preference, sets locale URLs, subscribes by language and turns
 * the all-notifications flag on before starting the next screen and finishing this one.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.Toast
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class SelectLanguageActivity : ActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.layout_select_language)

            // The stored value is compared with the English constant first. Any value matching
            // neither constant, such as when nothing has been saved yet, falls through to the last
            // branch and checks English.
            if (Helper.getIntValueFromPrefs(
                    this,
                    "preferred_language"
                ) == Constants.KEY_LANG_ENGLISH
            ) {
                findViewById<RadioButton>(R.id.engRadioBtn)?.isChecked = true
            } else if (Helper.getIntValueFromPrefs(
                    this,
                    "preferred_language"
                ) == Constants.KEY_LANG_Hindi
            ) {
                findViewById<RadioButton>(R.id.hindiRadioBtn).isChecked = true
            } else {
                findViewById<RadioButton>(R.id.engRadioBtn).isChecked = true
            }

            // keep the two language options mutually exclusive
            findViewById<RadioButton>(R.id.engRadioBtn).setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    findViewById<RadioButton>(R.id.hindiRadioBtn).isChecked = false
                }
            }

            findViewById<RadioButton>(R.id.hindiRadioBtn).setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    findViewById<RadioButton>(R.id.engRadioBtn).isChecked = false
                }
            }

            findViewById<MontTextViewSemiBold>(R.id.tv_submit_language).setOnClickListener {
                // The intent is built up front but only started in one of the two checked
                // branches.
                val intent = Intent(this, SelectExamCategory::class.java)
                intent.putExtra("isFromSplash", true)
                // When offline, nothing is saved and the screen stays open behind a toast.
                if (Helper.isConnected(this)) {
                    if (findViewById<RadioButton>(R.id.hindiRadioBtn).isChecked) {
                        // The steps run in a fixed order: preference, locale URLs with "hi",
                        // subscribeByLang(0), notification flag, then navigation. All state is
                        // therefore written before the next screen reads it.
                        Helper.saveIntValueInPrefs(
                            this,
                            "preferred_language",
                            Constants.KEY_LANG_Hindi
                        )
                        Helper.setLocaleURLS(this,"hi")
                        ApplicationUtil.subscribeByLang(0);
                        Helper.setBooleanValueinPrefs(
                            this, resources.getString(R.string.notification_all_flag),
                            true
                        );
                        startActivity(intent)
                        // Finishing removes the picker from the back stack, so Back from the next
                        // screen does not return here.
                        finish()
                    } else if (findViewById<RadioButton>(R.id.engRadioBtn).isChecked) {

                        // Same sequence as the Hindi branch, but with the English constant, "en"
                        // and subscribeByLang(1).
                        Helper.saveIntValueInPrefs(
                            this,
                            "preferred_language",
                            Constants.KEY_LANG_ENGLISH
                        )
                        Helper.setLocaleURLS(this,"en")

                        ApplicationUtil.subscribeByLang(1);
                        Helper.setBooleanValueinPrefs(
                            this, resources.getString(R.string.notification_all_flag),
                            true
                        );

                        startActivity(intent)
                        finish()
                    } else {
                        // Reached only when neither button is checked at submit time.
                        Toast.makeText(
                            applicationContext,
                            resources.getString(R.string.please_select_your_language),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                } else {
                    Toast.makeText(
                        applicationContext,
                        resources.getString(R.string.noInternet),
                        Toast.LENGTH_LONG
                    ).show()
                }


            }

            // Runs once per creation, after the listeners are set. It sends fixed labels, two
            // empty values and the literal "pageurl".
            Helper.sendCustomDimensiontoGA(
                this,
                "Language Selection",
                "Language",
                "Language Selection",
                "",
                "",
                "Listing",
                "pageurl"
            )
        } catch (e: Exception) {

        }
    }
}
