/*
 * Shows a dialog where the user picks an edition and, when a stored date list exists, a date, then
 * hands a query string of the form "ecode=…&edate=…" to the host activity's listener when the
 * dialog is dismissed. The edition list comes from the arguments bundle or, if that is empty, from
 * the bundled editions.json asset parsed with Gson. onCreateView builds the spinners, and their
 * listeners fill editionRes, dateRes and the two indexes. The save button, or an edition pick when
 * there are no dates, sets isSave and dismisses. onDismiss then builds the string and writes the
 * choice to SharedPreferences, which also supply the starting spinner positions the next time the
 * dialog opens.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.Button
import android.widget.Spinner

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.gson.GsonBuilder
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.Edition
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.DateAdapter
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.EditionAdapter
import com.landevia.zalrira.android.activity.hindi.utility.SpinnerPlus

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class EditionSelection : DialogFragment() {
    private var mEditions: Array<Edition>? = null

    /**
     * Each spinner fires once for the selection made during setup. This flag and isDateSelceted
     * swallow that first callback, so only a real user pick changes the result.
     */
    private var isSelected = false
    /**
     * Only the save button, or an edition pick with no date list, sets this to true. onDismiss
     * writes preferences and reports a choice only when it is true.
     */
    private var isSave = false
    private var isDateSelceted = false
    private var dateRes: String = ""
    /**
     * Holds the edition code as a decimal string, which onDismiss parses back with toInt().
     */
    private var editionRes: String = ""
    private var responce: String = ""
    private var date: Array<String>? = null
    /**
     * -1 means no edition was picked while the dialog was open, so onDismiss skips storing the
     * city name.
     */
    private var indexEditorial: Int = -1
    private var indexDate:Int=0
    private var mListener: OnFragmentInteractionListener? = null
    private var sharedPreferences: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFragment = EditionSelection()

        if (arguments != null) {
            // getParcelableArray returns Parcelable[], so each element is cast to Edition. Any
            // element of another type throws ClassCastException here.
            mEditions = requireArguments().getParcelableArray("editions")?.map { it as Edition }?.toTypedArray()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mFragment!!.isAdded) {
            val fragmentManager = requireActivity()?.supportFragmentManager
            fragmentManager?.putFragment(outState, "mFragment", mFragment!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The preferences are opened here, and onDismiss dereferences them with !!, so onDismiss
        // relies on onCreateView having run first.
        sharedPreferences =
            requireContext().getSharedPreferences(
                requireContext().resources.getString(R.string.PREFERENCE_NAME),
                Context.MODE_PRIVATE)

        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)
        val rootView = inflater.inflate(R.layout.edition_pop, container, false)
        // This and the two close handlers below clear the results and dismiss without setting
        // isSave, so onDismiss takes its not-saved branch.
        rootView.findViewById<View>(R.id.rl_close).setOnClickListener {
            dateRes = ""
            editionRes = ""
            responce = ""
            dismiss()
        }
        rootView.findViewById<View>(R.id.close_bg).setOnClickListener {
            dateRes = ""
            editionRes = ""
            responce = ""
            dismiss()
        }
        rootView.findViewById<View>(R.id.close).setOnClickListener {
            dateRes = ""
            editionRes = ""
            responce = ""
            dismiss()
        }
        try {
            // Fall back to the bundled edition list when none were passed in
            if (mEditions.isNullOrEmpty()) {
                val builder = GsonBuilder()
                try {
                    val inputStream = context?.assets?.open("editions.json")

                    // If the asset cannot be opened, the IOException is caught and mEditions stays
                    // null or empty, so the edition spinner below is not set up.
                    val json = getStringFromInputStream(inputStream)
                    val gson = builder.create()
                    mEditions = gson.fromJson(json, Array<Edition>::class.java)

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (mEditions!==null && mEditions!!.isNotEmpty() && mEditions?.size!! > 0) {

                val spEdition = rootView.findViewById<View>(R.id.spEdition) as SpinnerPlus
                val tmpEditorial = context?.let { EditionAdapter(it, android.R.layout.simple_dropdown_item_1line) }

                if(!mEditions.isNullOrEmpty()){
                    for (edition: Edition? in mEditions!!) {
                        tmpEditorial?.add(edition)
                    }
                }

                spEdition.adapter = tmpEditorial
                // Restores the last saved edition position, defaulting to 0. This is the selection
                // whose callback isSelected swallows.
                spEdition.setSelection(sharedPreferences?.getInt("edPos", 0)!!)
                spEdition.onItemSelectedListener = object : OnItemSelectedListener {
                    override fun onItemSelected(p1: AdapterView<*>?, p2: View?, position: Int, p4: Long) {
                        if (!isSelected) {
                            isSelected = true
                            return
                        }
                        indexEditorial = position
                        // Takes the code from the Int tag on the selected row view; without a view
                        // it falls back to the first edition's key. The position is used only for
                        // indexEditorial.
                        editionRes = if (p2 == null) "" + mEditions!![0].key else "" + (p2.tag as Int)

                        // With no date list there is nothing more to choose, so an edition pick
                        // saves and closes at once.
                        if (date == null) {
                            isSave = true
                            dismiss()
                        }
                    }

                    override fun onNothingSelected(p1: AdapterView<*>?) {
                    }
                }
            }

            // "savedate" holds a comma-separated list; for example "d1,d2,d3" yields three spinner
            // entries. When it is missing or empty, the date row is not made visible and date
            // stays null.
            val dates = sharedPreferences?.getString("savedate", "")
            if (!dates.isNullOrEmpty()) {

                date = dates.split(",").toTypedArray()

                rootView.findViewById<View>(R.id.layoutspDate).visibility = View.VISIBLE

                val spDate = rootView.findViewById<Spinner>(R.id.spDate)
                val saveDate = rootView.findViewById<Button>(R.id.saveEditorialBtn)

                saveDate.visibility = View.VISIBLE

                val dateAdapter = context?.let {
                    DateAdapter(it, android.R.layout.select_dialog_item)
                }

                if (!date.isNullOrEmpty()) {
                    for (edition: String? in date!!) {
                        dateAdapter?.add(edition)
                    }
                }

                spDate.adapter = dateAdapter
                sharedPreferences?.run { spDate.setSelection(this.getInt("edate",0)) }
                // Presets dateRes from the stored "edate" index, so saving without touching the
                // date spinner still sends a date. An index past the list leaves dateRes
                // empty.
                dateRes = date?.getOrNull(sharedPreferences?.getInt("edate",0)!!) ?: ""
                // indexDate starts at the stored index, so saving without touching the date
                // spinner writes the same "edate" value back.
                sharedPreferences?.run {
                    indexDate = this.getInt("edate" , 0)
                }
                spDate.onItemSelectedListener = object : OnItemSelectedListener {
                    override fun onItemSelected(p1: AdapterView<*>?, p2: View?, position: Int, p4: Long) {

                        if (!isDateSelceted) {
                            isDateSelceted = true
                            return
                        }
                        dateRes = ""
                        dateRes = "" + date!![position]
                        indexDate = position

                    }

                    override fun onNothingSelected(p1: AdapterView<*>?) {
                    }
                }
                // When dates exist this button is the only way to save, including after an
                // edition-only change.
                saveDate.setOnClickListener {
                    isSave = true
                    dismiss()
                }
            }

        } catch (ex: Exception) {
        }

        return rootView
    }

    /**
     * Saved outcomes, with editionRes "7" and dateRes "d2": both set gives "ecode=7&edate=d2". An
     * empty editionRes takes the key at the stored "edPos". An empty dateRes falls back to the
     * first date, or to just "ecode=7" when there are no dates. If both are empty, nothing is
     * applied.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (isSave) {
            val editor = sharedPreferences!!.edit()
            // This put is persisted only when one of the apply() branches below runs; in the
            // both-empty case the editor is dropped.
            if (indexEditorial >= 0)
                editor?.putString("edition_city_name", mEditions!![indexEditorial].name)
            if (editionRes.isEmpty() && dateRes.isEmpty()) {
                responce = ""
            } else {
                if (editionRes.isNotEmpty() && dateRes.isNotEmpty()) {
                    editor.putInt("editionName", editionRes.toInt())
                    editor.putInt("edPos", indexEditorial)
                    editor.putInt("edate", indexDate)
                    responce = "ecode=$editionRes&edate=$dateRes"
                    editor.apply()
                } else if (editionRes.isEmpty()) {
                    editor.putInt("edate", indexDate)
                    // Indexes mEditions with the stored "edPos", so the edition list must still
                    // hold at least that many entries.
                    responce = "ecode=${mEditions!![sharedPreferences!!.getInt("edPos", 0)].key}&edate=$dateRes"
                    editor.apply()
                } else if (dateRes.isEmpty()) {
                    if (date != null && date!!.isNotEmpty()) {
                        indexDate = 0
                        // In this branch dateRes carries its own "&edate=" separator, so the next
                        // line concatenates it directly: first date "d0" gives "ecode=7&edate=d0".
                        dateRes = "&edate=${date!![0]}"
                        editor.putInt("edate", 0)
                    }
                    responce = "ecode=$editionRes$dateRes"
                    editor.putInt("editionName", editionRes.toInt())
                    editor.putInt("edPos", indexEditorial)
                    editor.apply()
                }
            }
        } else {
            // On a dismiss without saving, if no city name has ever been stored, the first edition
            // becomes the default, is persisted and is reported, for example "ecode=K". Otherwise
            // an empty string is reported.
            if (TextUtils.isEmpty(sharedPreferences!!.getString("edition_city_name", ""))) {
                editionRes = "${mEditions!![0].key}"
                responce = if (dateRes.isEmpty()) "ecode=$editionRes" else "ecode=$editionRes&edate=$dateRes"
                sharedPreferences?.edit()?.run {
                    this.putInt("editionName", mEditions!![0].key)
                    this.putInt("edPos", 0)
                    this.putString("edition_city_name", mEditions!![0].name)
                    apply()
                }
            } else
                responce = ""
        }

        try {
            // An empty string means no change. Exceptions thrown by the listener are caught and
            // dropped.
            mListener?.onFragmentInteraction(responce)
        } catch (e: Exception) {
            e.message
        }

        super.onDismiss(dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the host activity only; if the activity does not implement
        // the interface, onDismiss reports to nobody.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(res: String)
    }

    companion object {

        /**
         * Static, so it is shared by every instance; both newInstance and onCreate overwrite it.
         */
        private var mFragment: EditionSelection? = null

        @JvmStatic
        fun newInstance(editions: Array<Edition>?): EditionSelection? {
            mFragment = EditionSelection()
            val args = Bundle()
            args.putParcelableArray("editions", editions)
            mFragment!!.arguments = args
            return mFragment
        }
        /**
         * Joins all lines without line separators, which leaves JSON content intact. On a read
         * error it returns whatever was read before the failure.
         */
        fun getStringFromInputStream(inputStreamResponse: InputStream?): String {
            val isr = InputStreamReader(inputStreamResponse)
            val sb = StringBuilder()
            val br = BufferedReader(isr)
            var line: String? = null
            try {
                line = br.readLine()
                while (line != null) {
                    sb.append(line)
                    line = br.readLine()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    br.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return sb.toString()
        }

    }


}
