/*
 * Fills each row of a quiz history list from a QuizHistory entry: its date, score and rank, plus a
 * claim area whose look depends on the entry's claim_status. The view holder keeps the claim
 * view's text, background and text colours, and the status view's visibility, as they were when
 * inflated. This lets a recycled row be put back into its first state before it is bound again.
 * Taps on the claim view go to the OnViewClickListener with the view id and the row position, and
 * the caller handles the claim.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.OnViewClickListener
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizHistory
import com.landevia.zalrira.android.activity.hindi.utility.Helper

/**
 * Adapter for the quiz result history list
 *
 */
class RecyclerQuizResultAdapter(
        var quizList: ArrayList<QuizHistory>?, private val mContext: Context,
        private val listener: OnViewClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * This is the only view type that gets a layout, and getItemViewType returns it for every
     * QuizHistory entry.
     */
    private val VIEW_ITEM = 1


    /**
     * getItemCount reports 0 for a null list, so this is only reached when quizList holds entries
     * and the !! holds.
     */
    override fun getItemViewType(position: Int): Int {
        return if (quizList!![position] is QuizHistory) VIEW_ITEM else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_ITEM -> {
                val v =
                    LayoutInflater.from(parent.context).inflate(R.layout.quiz_result_item, parent, false)
                return NewsViewHolder(v)
            }
        }
        return null!!
    }


    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Only NewsViewHolder rows are bound, and any other holder is left untouched.
        if (holder is NewsViewHolder) {
            // A null, empty or "0" date hides both the date value and its label. Any other value
            // must parse as a Long, or toLong throws NumberFormatException.
            if(!TextUtils.isEmpty(quizList!![position].quizDate)) {
                if (quizList!![position].quizDate != "0") {
                    // The date string is read as a Long and passed to Helper.getDate with the
                    // pattern "dd MMM yyyy".
                    holder.tvQuizDate.text = Helper.getDate(quizList!![position].quizDate.toLong(), "dd MMM yyyy")
                    holder.tvQuizDate.visibility = View.VISIBLE
                    holder.titleQuizDate.visibility = View.VISIBLE
                } else {
                    holder.tvQuizDate.visibility= View.GONE
                    holder.titleQuizDate.visibility = View.GONE
                }
            }else{
                holder.tvQuizDate.visibility= View.GONE
                holder.titleQuizDate.visibility = View.GONE
            }
            holder.tvQuizScore.text = quizList!![position].points
            holder.tvQuizRank.text= quizList!![position].rank
            // This restores the status view to its inflated visibility first. The final else
            // branch hides it, and a recycled row would otherwise stay hidden.
            holder.status_text.visibility = holder.statusTextVisibility
            // Status "1" makes the claim view a tappable button again, using the text, background
            // and colours kept in the holder. Statuses 2 to 4 overwrite all of these on the same
            // view.
            if(quizList!![position] .claim_status == "1"){
                holder.tvClaim.visibility = View.VISIBLE
                holder.tvClaim.isClickable = true
                holder.tvClaim.isEnabled = true
                holder.tvClaim.text = holder.claimText
                holder.tvClaim.background = holder.claimBackground
                holder.tvClaim.setTextColor(holder.claimTextColors)
            }
            else if(quizList!![position] .claim_status == "2"){
                // Statuses "2", "3" and "4" take the same steps: full-width layout with margins
                // 20/10/10/0, padding 0/10/10/10, a fixed Hindi message, no background, black
                // text, and not clickable or enabled. Only the message differs between them.
                val params : LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(20, 10, 10, 0)
                holder.tvClaim.layoutParams = params
                holder.tvClaim.visibility = View.VISIBLE
                holder.tvClaim.setPadding(0,10,10,10)
                holder.tvClaim.text = "आपके द्वारा दी गयी जानकारी की जांच की जा रही है। जाँच होते ही हम आपको सूचित करेंगे|"
                holder.tvClaim.isClickable = false
                holder.tvClaim.isEnabled = false
                holder.tvClaim.background = null
                holder.tvClaim.setTextColor(ContextCompat.getColor(mContext , R.color.md_black_1000))


            }
            else if(quizList!![position] .claim_status == "3"){
                val params : LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(20, 10, 10, 0)
                holder.tvClaim.layoutParams = params
                holder.tvClaim.visibility = View.VISIBLE
                holder.tvClaim.setPadding(0,10,10,10)
                holder.tvClaim.text = "आपके द्वारा भेजी गयी जानकारी की जाँच हो गयी है, हमने आपके ई मेल पर ईनाम से जुड़ी जानकारी भेज दी है"
                holder.tvClaim.isClickable = false
                holder.tvClaim.isEnabled = false
                holder.tvClaim.background = null
                holder.tvClaim.setTextColor(ContextCompat.getColor(mContext , R.color.md_black_1000))

            }
            else if(quizList!![position] .claim_status == "4"){
                val params : LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(20, 10, 10, 0)
                holder.tvClaim.layoutParams = params
                holder.tvClaim.visibility = View.VISIBLE
                holder.tvClaim.setPadding(0,10,10,10)
                holder.tvClaim.text = "आपने  अपना ईनाम  क्लेम कर लिया है"
                holder.tvClaim.isClickable = false
                holder.tvClaim.isEnabled = false
                holder.tvClaim.background = null

                holder.tvClaim.setTextColor(ContextCompat.getColor(mContext , R.color.md_black_1000))

            }
            else{
                // Any other status, including null, hides both the claim view and the status view.
                holder.status_text.visibility = View.GONE
                holder.tvClaim.visibility = View.GONE
            }

            // The listener is set again on every bind, so a reused holder reports the position it
            // was last bound to. R.id.tvClaim lets the listener tell this tap apart.
            holder.tvClaim.setOnClickListener { listener.onViewClick(R.id.tvClaim, position) }
        }
    }

    /**
     * A null list counts as empty, so no rows are requested.
     */
    override fun getItemCount(): Int {
        return if (quizList == null) 0 else quizList!!.size
    }


    /**
     * Each row's views are looked up once, when the holder is created.
     */
    inner class NewsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var tvQuizDate: TextView = v.findViewById(R.id.tvQuizDate)
        var titleQuizDate: TextView = v.findViewById(R.id.QuizDate)
        var tvQuizScore: TextView = v.findViewById(R.id.tvQuizScore)
        var tvQuizRank: TextView = v.findViewById(R.id.tvQuizRank)
        var tvClaim: TextView = v.findViewById(R.id.tvClaim)
        var status_text : TextView = v.findViewById(R.id.status_text)
        /**
         * These values are read right after inflation, before any bind changes the views. They
         * serve as the defaults restored for status "1" and for the status view's visibility.
         */
        val claimText = tvClaim.text
        val claimBackground = tvClaim.background
        val claimTextColors = tvClaim.textColors
        val statusTextVisibility = status_text.visibility


    }
}
