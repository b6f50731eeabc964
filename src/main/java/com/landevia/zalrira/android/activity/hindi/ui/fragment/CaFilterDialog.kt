/*
 * A dialog fragment builds a first RecyclerView from the filter list and hands it an inner
 * FilterAdapter that treats the fragment itself as its OnItemClickListener. When a Subfilter row
 * with children is tapped, the adapter calls back into onItemClicked, which fills the second
 * RecyclerView with a fresh FilterAdapter over those children. The rows and the fragment share
 * state. A first-level tap stores mselectedkey and mparent_selectedkey, and a later second-level
 * tap reads both when it calls onDataReceived. Every field the dialog needs is lateinit and set
 * only by the five-argument constructor, so each lifecycle hook checks callbackListener before
 * using any of them.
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
import com.landevia.zalrira.android.activity.hindi.data.appinterface.CaFilterCallbackListener
import com.landevia.zalrira.android.activity.hindi.data.appinterface.OnItemClickListener
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subfilter
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubfilterCategory
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.setDivider

/**
 * Shows the filters from arrsubFilter in a first list; tapping a filter with sub categories fills
 * a second list, and a final pick is sent to callbackListener before the dialog closes. A dialog
 * the system re-creates, which has no filters or listener, closes at once.
 */
class CaFilterDialog() : DialogFragment(), OnItemClickListener {
    /**
     * Each lateinit field here is set only by the secondary constructor. An instance made with the
     * no-argument constructor leaves them unset, and reading one would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private lateinit var arrsubFilter: ArrayList<Any>
    /**
     * selectedsubkey marks which second-level row to highlight and selectedkey which first-level
     * row. An empty string highlights no row.
     */
    private lateinit var selectedsubkey: String
    private lateinit var selectedkey: String
    private lateinit var callbackListener: CaFilterCallbackListener

    constructor(
        mContext: Context, arrsubFilter: ArrayList<Any>,
        selectedsubkey: String, selectedkey: String, callbackListener: CaFilterCallbackListener
    ) : this() {
        this.mContext = mContext
        this.arrsubFilter = arrsubFilter
        this.selectedsubkey = selectedsubkey
        this.selectedkey = selectedkey
        this.callbackListener = callbackListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks the dialog to close when the fragment was created without the secondary
        // constructor. The later guard in onViewCreated then keeps the view setup from touching
        // the unset fields.
        if (!::callbackListener.isInitialized) dismiss()
    }

    /**
     * The first-level key is passed as the second argument of onDataReceived. The parent's English
     * label is the third argument, and an empty value sends "" instead.
     */
    private var mselectedkey: String? = ""
    private var mparent_selectedkey: String? = ""

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside taps no longer close the dialog, so it closes only through the
        // close button or a pick.
        this.setCancelable(false)
        return inflater.inflate(R.layout.layout_filter_ca, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can still run after the dismiss request in onCreate. Returning here avoids
        // reading mContext and arrsubFilter while they are unset.
        if (!::callbackListener.isInitialized) return
        val rv_filter_categories = requireView().findViewById<RecyclerView>(R.id.rv_filter_categories)

        rv_filter_categories?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv_filter_categories?.setHasFixedSize(false)
        rv_filter_categories?.itemAnimator = DefaultItemAnimator()
        rv_filter_categories?.isNestedScrollingEnabled = false
        rv_filter_categories?.adapter = FilterAdapter(mContext, arrsubFilter, this)
        rv_filter_categories?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_white_1000))
        rv_filter_categories?.setDivider(R.drawable.recycler_view_divider)
        // The close button dismisses without calling callbackListener, so the caller hears nothing
        // from a close.
        requireView().findViewById<AppCompatButton>(R.id.btn_close_filter_dialog).setOnClickListener {
            mselectedkey = selectedkey
            dismiss()
        }
        // The analytics call has fixed labels and is made only while the fragment has an activity.
        activity?.let { Helper.sendCustomDimensiontoGA(it, "Filter Screen", "Current Affairs", "Filter Screen", "", "", "Listing", "pageurl") }
    }

    /**
     * An empty or null child list leaves the second RecyclerView as it was. Each non-empty tap
     * builds a new adapter and replaces the old one. The children are copied into an
     * ArrayList<Any> because FilterAdapter takes that type.
     */
    override fun onItemClicked(pos: Int, arrsubFilter: ArrayList<SubfilterCategory>) {
        if (!arrsubFilter.isNullOrEmpty()) {
            val list = ArrayList<Any>()
            list.addAll(arrsubFilter)
            val rv_sub_filter_categories = requireView().findViewById<RecyclerView>(R.id.rv_sub_filter_categories)

            rv_sub_filter_categories?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            rv_sub_filter_categories?.setHasFixedSize(false)
            rv_sub_filter_categories?.itemAnimator = DefaultItemAnimator()
            rv_sub_filter_categories?.isNestedScrollingEnabled = false
            rv_sub_filter_categories?.adapter = FilterAdapter(mContext, list, this)
            rv_sub_filter_categories?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_white_1000))
            rv_sub_filter_categories?.setDivider(R.drawable.recycler_view_divider)
        }
    }

    /**
     * As an inner class, the adapter reads the fragment's selectedkey, selectedsubkey and
     * callbackListener. It also writes mselectedkey and mparent_selectedkey. A Subfilter item is
     * drawn as a first-level row, and any other item is cast to SubfilterCategory, which throws
     * for another type.
     */
    inner class FilterAdapter(context: Context, filter_data_list: ArrayList<Any>, val itemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val VIEW_LIST_FILTER = 1
        private var mfilter_data_list: ArrayList<Any>? = ArrayList()
        private val layoutInflater: LayoutInflater
        private val mContext: Context

        init {
            this.layoutInflater = LayoutInflater.from(context)
            this.mfilter_data_list = filter_data_list
            this.mContext = context
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view: View? =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_filter, parent, false)
            // The inflated view is forced non-null before the holder looks up its text view.
            return FilterViewHolder(view!!)
        }

        override fun getItemCount(): Int {
            return if (mfilter_data_list == null) {
                0
            } else mfilter_data_list!!.size
        }

        override fun getItemViewType(position: Int): Int {
            // Every row uses the same layout, so one view type is enough.
            return VIEW_LIST_FILTER
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is FilterViewHolder) {
                var isselected: Boolean
                if (mfilter_data_list?.get(position) is Subfilter) {
                    val list = mfilter_data_list?.get(position) as Subfilter
                    if (list != null) {
                        if (list.sub_filter_label_en != null && list.sub_filter_label_en.length > 0) {
                            // The language preference decides which label is shown, English or the
                            // other one. Either label is set only when the English label is
                            // non-empty.
                            if (Helper.getIntValueFromPrefs(
                                    mContext,
                                    "preferred_language"
                                ) == Constants.KEY_LANG_ENGLISH
                            ) {
                                holder.tv_filter_name.text = list.sub_filter_label_en
                            } else {
                                holder.tv_filter_name.text = list.sub_filter_label

                            }
                        }


                        // A first-level row is always drawn in the semibold font, and the font is
                        // loaded from assets on each bind.
                        val tf = Typeface.createFromAsset(
                            mContext.assets,
                            "fonts/poppins_semibold.ttf"
                        )
                        holder.tv_filter_name.typeface = tf
                        // The colour is reset before any highlight because holders are recycled.
                        // Without the reset, a reused row could stay red.
                        holder.tv_filter_name.setTextColor(holder.defaultTextColors)
                        // With selectedkey "k1", only the row whose sub_filter_key is "k1" turns
                        // red. With an empty selectedkey, no row turns red.
                        isselected = selectedkey.isEmpty()
                        if (!isselected) {
                            if (list.sub_filter_key != null && list.sub_filter_key == selectedkey) {
                                holder.tv_filter_name.setTextColor(
                                    ContextCompat.getColor(
                                        mContext,
                                        R.color.md_red_500
                                    )
                                )
                            }
                        }


                        holder.itemView.setOnClickListener {
                            // A filter with sub categories opens them in the second list instead of closing the dialog
                            if (list.sub_filter_categories != null && !list.sub_filter_categories.isNullOrEmpty()) {
                                itemClickListener.onItemClicked(
                                    position,
                                    list.sub_filter_categories!!
                                )
                                // The key and English label are stored so that a later child pick
                                // can report this parent. For example, tapping parent key "k1"
                                // labelled "Exam" makes the child's callback send ("k1", "Exam").
                                mselectedkey = list.sub_filter_key
                                mparent_selectedkey = list.sub_filter_label_en
                            } else {
                                // A first-level row with no children is treated as the final pick.
                                // It is copied into a SubCategory and sent with an empty parent
                                // label.
                                val mSubcategory = SubCategory()
                                mSubcategory.subLabelEn = list.sub_filter_label_en
                                mSubcategory.subLabel = list.sub_filter_label
                                mSubcategory.subKey = list.sub_filter_key
                                mSubcategory.urlDomain = list.url_domain
                                mSubcategory.type = list.type
                                mselectedkey = list.sub_filter_key

                                callbackListener?.onDataReceived(
                                    mSubcategory,
                                    mselectedkey ?: "",
                                    ""
                                )
                                dismiss()
                            }
                        }
                    }

                } else {
                    // Any non-Subfilter item reaches this branch, and the cast fails for anything
                    // other than SubfilterCategory.
                    val list = mfilter_data_list?.get(position) as SubfilterCategory

                    if (list != null) {
                        if (list.sub_label_en != null && list.sub_label_en.length > 0) {

                            if (Helper.getIntValueFromPrefs(
                                    mContext,
                                    "preferred_language"
                                ) == Constants.KEY_LANG_ENGLISH
                            ) {
                                holder.tv_filter_name.text = list.sub_label_en
                            } else {
                                holder.tv_filter_name.text = list.sub_label

                            }
                        }
                        // The holder's own default typeface is restored, so a recycled row doesn't
                        // keep the semibold font from an earlier highlight.
                        holder.tv_filter_name.typeface = holder.defaultTypeface
                        holder.tv_filter_name.setTextColor(holder.defaultTextColors)
                        isselected = selectedsubkey.isEmpty()
                        if (!isselected) {
                            // Only the child whose key equals selectedsubkey gets the semibold
                            // font and red text.
                            if (list.key != null && list.key == selectedsubkey) {
                                val tf = Typeface.createFromAsset(
                                    mContext.assets,
                                    "fonts/poppins_semibold.ttf"
                                )
                                holder.tv_filter_name.typeface = tf
                                holder.tv_filter_name.setTextColor(
                                    ContextCompat.getColor(
                                        mContext,
                                        R.color.md_red_500
                                    )
                                )
                            }
                        }


                        holder.itemView.setOnClickListener {
                            try {
                                val mSubcategory = SubCategory()
                                mSubcategory.subLabelEn = list.sub_label_en
                                mSubcategory.subLabel = list.sub_label
                                mSubcategory.subKey = list.key
                                mSubcategory.urlDomain = list.url_domain
                                mSubcategory.type = list.type

                                // A null or empty mparent_selectedkey sends "" as the third
                                // argument. Otherwise the stored parent label is sent, after the
                                // key from the earlier first-level tap.
                                if (mparent_selectedkey.isNullOrEmpty()) {
                                    callbackListener?.onDataReceived(mSubcategory, mselectedkey ?: "", "")
                                } else {
                                    callbackListener?.onDataReceived(
                                        mSubcategory,
                                        mselectedkey ?: "",
                                        mparent_selectedkey!!
                                    )
                                }
                                dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                    }
                }
            }
        }

        /**
         * The default colours and typeface are captured once, when the holder is created from the
         * freshly inflated layout. Each later bind can then reset the row to them before applying
         * a highlight.
         */
        inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var tv_filter_name: AppCompatTextView = view.findViewById(R.id.tv_filter_name)
            val defaultTextColors = tv_filter_name.textColors
            val defaultTypeface: Typeface? = tv_filter_name.typeface
        }
    }
}
