/*
 * Shows quiz subjects in a vertical list, labels each row in English or Hindi depending on the
 * stored language preference, and highlights the row whose id equals selectedsubject_id. All data
 * comes in through the secondary constructor, and the inner adapter reads the dialog's
 * arrsubFilter, selectedsubject_id and callbackListener directly. Tapping a row stores the id for
 * the current language in mselectedkey, passes it with the row's SubjectData to the listener and
 * dismisses. The close button dismisses without calling the listener.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.SubjectIdSelectedListener
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.SubjectData
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.setDivider

/**
 * Subject picker for quizzes. Every item in arrsubFilter must be a SubjectData, because binding
 * casts each one. Picking a row reports it to callbackListener and closes the dialog. A dialog the
 * system re-creates, which has no subjects or listener, closes at once.
 */
class QuizSubjectFilterDialog() : DialogFragment(){
    private lateinit var mContext: Context
    private lateinit var arrsubFilter: ArrayList<Any>
    private lateinit var selectedsubject_id: String
    private lateinit var catName_en: String
    private lateinit var callbackListener: SubjectIdSelectedListener

    /**
     * Only this constructor fills the lateinit fields; the framework's no-argument constructor
     * leaves them all unset, and reading any of them would then throw
     * UninitializedPropertyAccessException.
     */
    constructor(mContext: Context, arrsubFilter: ArrayList<Any>,
                selectedsubject_id: String, catName_en: String,
                callbackListener: SubjectIdSelectedListener) : this() {
        this.mContext = mContext
        this.arrsubFilter = arrsubFilter
        this.selectedsubject_id = selectedsubject_id
        this.catName_en = catName_en
        this.callbackListener = callbackListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // callbackListener stands in for all five fields, since the secondary constructor assigns
        // them together.
        if (!::callbackListener.isInitialized) dismiss()
    }

    /**
     * Starts as an empty string; a row tap sets it to the id or id_hn of that row, and the close
     * button sets it to the original selectedsubject_id.
     */
    private var mselectedkey: String? = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With cancel disabled, back press and outside touches do nothing, so the close button or
        // a row tap are the only ways out.
        isCancelable = false
        return inflater.inflate(R.layout.layout_filter_quiz_subject, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops setup when onCreate already dismissed, because everything below reads lateinit
        // fields.
        if (!::callbackListener.isInitialized) return
        requireView().findViewById<RecyclerView>(R.id.rv_filter_categories_quiz)?.setLayoutManager(LinearLayoutManager(mContext, RecyclerView.VERTICAL, false))
        requireView().findViewById<RecyclerView>(R.id.rv_filter_categories_quiz)?.setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rv_filter_categories_quiz)?.setItemAnimator(DefaultItemAnimator())
        requireView().findViewById<RecyclerView>(R.id.rv_filter_categories_quiz)?.setNestedScrollingEnabled(false)
        // The adapter keeps the same list object passed to the dialog, so changes to that list
        // show up on the next bind.
        requireView().findViewById<RecyclerView>(R.id.rv_filter_categories_quiz)?.setAdapter(FilterAdapter(mContext, arrsubFilter))
        requireView().findViewById<RecyclerView>(R.id.rv_filter_categories_quiz)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_white_1000))
        requireView().findViewById<RecyclerView>(R.id.rv_filter_categories_quiz)?.setDivider(R.drawable.recycler_view_divider)

        // Ends the dialog without notifying callbackListener, so the caller's selection stays as
        // it was.
        requireView().findViewById<AppCompatButton>(R.id.btn_close_filter_dialog_quiz).setOnClickListener {
            mselectedkey = selectedsubject_id
            dismiss()
        }

        // The Helper call runs only while attached to an activity and when catName_en is
        // non-empty, once per view creation.
        activity?.let {
            if (catName_en.isNotEmpty()) {
                Helper.sendCustomDimensiontoGA(it, "Filter Screen", "Quiz", catName_en, "", "", "Quiz", "pageurl")
            }
        }
    }
    /**
     * DialogFragment uses this style when it builds the dialog window.
     */
    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    /**
     * Saves the typeface and colours the text view had when inflated, so binding can undo a
     * highlight left on a recycled row.
     */
    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var tv_filter_name: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tv_filter_name)
        val defaultTypeface = tv_filter_name.typeface
        val defaultTextColors = tv_filter_name.textColors
    }

    inner class FilterAdapter(context: Context, filter_data_list: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        private var mfilter_data_list: ArrayList<Any>? = filter_data_list
        private val VIEW_LIST_FILTER = 1
        private val mContext: Context

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
            return FilterViewHolder(view = viewItem)
        }

        override fun getItemCount(): Int {
            // The list comes from the constructor argument and is never set to null, so the
            // assertion holds.
            return mfilter_data_list!!.size
        }

        override fun getItemViewType(position: Int): Int {
            return VIEW_LIST_FILTER
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is FilterViewHolder) {
                    val data = mfilter_data_list!![position] as SubjectData
                    // The reset has to come first because holders are reused: without it a row
                    // that once showed the selected subject would stay semibold red.
                    holder.tv_filter_name.setTypeface(holder.defaultTypeface)
                    holder.tv_filter_name.setTextColor(holder.defaultTextColors)
                    // The preference is read on every bind. With English, name and id are used;
                    // any other value uses name_hn and id_hn. Example: selectedsubject_id "5" in
                    // English mode highlights the row whose id is "5"; in Hindi mode the same
                    // value is compared with id_hn instead.
                    if (Helper.getIntValueFromPrefs(mContext, "preferred_language")==Constants.KEY_LANG_ENGLISH) {
                        if(data?.name!=null && data?.name?.length!! >0) {
                            holder.tv_filter_name.setText(data?.name)
                        }
                        // highlight the currently selected subject
                        if(selectedsubject_id.isNotEmpty()){
                            if(data?.id!=null && data.id==selectedsubject_id){
                                // The font file is loaded from assets again each time a matching
                                // row binds.
                                val typeface = Typeface.createFromAsset(mContext.assets, "fonts/poppins_semibold.ttf")
                                holder.tv_filter_name.setTypeface(typeface)
                                holder.tv_filter_name.setTextColor(ContextCompat.getColor(mContext,R.color.md_red_500))
                            }
                        }
                    } else {
                        if(data?.name_hn!=null && data?.name_hn?.length!! >0) {
                            holder.tv_filter_name.setText(data?.name_hn)
                        }
                        if(selectedsubject_id.isNotEmpty()){
                            if(data?.id_hn!=null && data.id_hn==selectedsubject_id){
                                val typeface = Typeface.createFromAsset(mContext.assets, "fonts/poppins_semibold.ttf")
                                holder.tv_filter_name.setTypeface(typeface)
                                holder.tv_filter_name.setTextColor(ContextCompat.getColor(mContext,R.color.md_red_500))
                            }
                        }
                    }

                    // The listener captures the SubjectData of this bind and reads the language
                    // preference at tap time, not bind time.
                    holder.itemView.setOnClickListener {
                        try{
                            mselectedkey = if (Helper.getIntValueFromPrefs(mContext, "preferred_language")==Constants.KEY_LANG_ENGLISH) {
                                data?.id
                            } else {
                                data?.id_hn
                            }
                            // If the chosen id is null, the assertion throws, the catch below
                            // absorbs it, and neither the callback nor the dismiss runs.
                            callbackListener?.onDataReceived(data,mselectedkey!!)
                            dismiss()
                        }catch(ex: Exception){
                            ex.printStackTrace()
                        }
                    }
            }
        }
        /**
         * Assigns the adapter's own mContext, which shadows the dialog's field inside the adapter.
         */
        init {
            mContext = context
        }
    }
}
