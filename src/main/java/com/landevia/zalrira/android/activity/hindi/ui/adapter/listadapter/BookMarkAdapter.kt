/*
 * Shows bookmarked documents in a RecyclerView, with one row layout for documents whose doc_type
 * is quiz_doc_type and another for everything else. Binding fills each row from its BookmarkDoc.
 * Checking a row's box flips that document's is_checked flag, adds or removes it in a shared
 * checked list, and reports the whole list with a type tag to the OnCheckListener. Tapping an
 * article row converts every bookmark into a feed Doc and stores that list, plus a fixed bookmark
 * category and subcategory, in the DetailPageList singleton. It then starts ArticleDetailActivity
 * at the tapped position, so the docs must be stored before the activity is launched.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.ui.activity.ArticleDetailActivity
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

/**
 * The list passed in is kept by reference, so is_checked writes made here land in the caller's own
 * BookmarkDoc objects.
 */
class BookMarkAdapter(
    dataList: ArrayList<BookmarkDoc>, context: Context,
    listener: OnCheckListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mNewsList: List<BookmarkDoc>
    /**
     * Overwritten on every bind, so it holds the most recently bound position, which follows
     * scrolling rather than any user choice.
     */
    var itemPostion: Int = 0
    /**
     * Filled only by checkbox changes in this adapter, not from the is_checked values the
     * documents arrive with; the same instance goes to every onChecked call.
     */
    private val mCheckedList = ArrayList<BookmarkDoc>()
    var context: Context
    var listener: OnCheckListener? = null


    /**
     * getItemViewType returns one of these, and onCreateViewHolder inflates the article layout for
     * VIEW_LIST_ARTICLE and the quiz layout for any other value.
     */
    private val VIEW_LIST_ARTICLE = 1
    private val VIEW_LIST_QUIZ = 2

    init {
        this.mNewsList = dataList
        this.context = context
        this.listener = listener
    }

    /**
     * Called after every checkbox change with the full checked list; the second argument is
     * "article_doc_type" or "quiz_doc_type" depending on which row kind fired it.
     */
    interface OnCheckListener {
        fun onChecked(checked_list: ArrayList<BookmarkDoc>, docType: String)
    }

    /**
     * doc_type is lowercased before comparing, so "QUIZ_DOC_TYPE" also yields a quiz row; a null
     * doc_type makes the nullable equals return false, giving an article row.
     */
    override fun getItemViewType(position: Int): Int {
        if (mNewsList.get(position) != null) {
            return if (mNewsList.get(position).doc_type?.toLowerCase()
                    .equals("quiz_doc_type")
            ) VIEW_LIST_QUIZ
            else VIEW_LIST_ARTICLE
        }
        return VIEW_LIST_ARTICLE
    }

    // inits the item custom ui components
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == VIEW_LIST_ARTICLE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bookmark_article, parent, false)
            holder = ArticleViewHolderRow(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quiz_bookmark, parent, false)
            holder = QuizViewHolderRow(view)
        }
        return holder
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        itemPostion = position
        val doc = mNewsList?.get(position)
        val adapter = this
        if (holder is ArticleViewHolderRow) {
            if (!doc?.PATH.isNullOrEmpty() && doc?.PATH!!.contains("https://")) {
                // The host is swapped to the image host before loading. Each policy call adds its
                // flag, so the request neither reads nor writes the memory or disk cache, and
                // every bind downloads the image again.
                Picasso.get().load(
                    doc?.PATH
                        ?.replace("www.newsportal.example", "img.newsportal.example")
                )
                    .memoryPolicy(MemoryPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_STORE)
                    .placeholder(R.drawable.jagranjosh_logo).into(holder.mNewsImage)
            } else {
                if (!doc?.THUMBNAIL_PATH.isNullOrEmpty()) {
                    Picasso.get().load(
                        doc?.THUMBNAIL_PATH
                            ?.replace("www.newsportal.example", "img.newsportal.example")
                    )
                        .memoryPolicy(MemoryPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_STORE)
                        .placeholder(R.drawable.jagranjosh_logo).into(holder.mNewsImage)
                } else {
                    Picasso.get().cancelRequest(holder.mNewsImage)
                    holder.mNewsImage.setImageResource(R.drawable.jagranjosh_logo)
                }
            }

            if (!doc?.TITLE.isNullOrEmpty()) {
                // The flag form of fromHtml exists from API 24; the OR-ed separator flags put a
                // single line break after paragraphs, headings, lists, list items, divs and
                // blockquotes instead of the legacy double break.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.title.text =
                        Html.fromHtml(
                            doc?.TITLE,
                            Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                        )
                } else {
                    holder.title.text =
                        Html.fromHtml(doc?.TITLE)
                }
            } else {
                // Cleared explicitly because a recycled holder would otherwise keep the previous
                // row's title.
                holder.title.text = ""
            }
            if (!doc?.PUBLISH_DATE.isNullOrEmpty()) {
                holder.news_Time.text = Helper.convertDate(doc?.PUBLISH_DATE)
                holder.news_Time.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so a missing date leaves no blank gap in the row.
                holder.news_Time.visibility = View.GONE
            }
            // The old listener must be removed before setting isChecked; otherwise the listener
            // left from this holder's previous position would fire and toggle that other document.
            holder.checkBox?.setOnCheckedChangeListener(null)
            // doc and its is_checked must be non-null here, since the !! throws otherwise.
            holder.checkBox?.isChecked = doc?.is_checked!!
            // The read-state file is checked and read again on every bind; if it is missing, the
            // row gets the unread colour.
            val readFile: Boolean =
                ApplicationUtil.fileExists(context, "cahindireadunreadfile.txt")
            if (readFile) {
                val data: String? = ApplicationUtil.readFile(context, "cahindireadunreadfile.txt")
                // Empty file contents or a missing ID fall through to the unread colour.
                if (!data.isNullOrEmpty() && !doc?.ID.isNullOrEmpty()) {
                    // The file holds the read IDs separated by commas; the ID must be one of them.
                    if (data.split(",").contains(doc?.ID!!)) {
                        // With contents "12,45,7", ID 45 gets the read colour and ID 4 does not,
                        // because whole items are compared rather than substrings; a space after a
                        // comma would prevent a match.
                        holder?.title?.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.md_readunread
                            )
                        )
                        holder?.news_Time?.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.md_readunread
                            )
                        )
                    } else {
                        // Each non-read branch sets dark grey explicitly, since a recycled row may
                        // still carry the read colour from another document.
                        holder?.title?.setTextColor(
                            ContextCompat.getColor(context, R.color.md_grey_900)
                        )
                        holder?.news_Time?.setTextColor(
                            ContextCompat.getColor(context, R.color.md_grey_900)
                        )
                    }
                } else {
                    holder?.title?.setTextColor(
                        ContextCompat.getColor(context, R.color.md_grey_900)
                    )
                    holder?.news_Time?.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.md_grey_900
                        )
                    )
                }
            } else {
                holder?.title?.setTextColor(
                    ContextCompat.getColor(context, R.color.md_grey_900)
                )
                holder?.news_Time?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.md_grey_900
                    )
                )
            }
            // The listener captures this bind's position. Example: checking rows 0 and 2 reports a
            // two-item list; unchecking row 0 then reports only row 2's document.
            holder.checkBox.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, newChecked: Boolean) {
                    mNewsList?.get(position)?.is_checked = newChecked
                    if (newChecked) {
                        // Requires the item at the captured position to be non-null, or the !!
                        // throws.
                        mCheckedList?.add(mNewsList?.get(position)!!)
                    } else {
                        mCheckedList?.remove(mNewsList?.get(position)!!)
                    }
                    listener?.onChecked(mCheckedList, "article_doc_type")
                }
            })
            // Only article rows get a click handler, so tapping a quiz row opens nothing.
            holder?.itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    adapter?.onArticleClick(position)
                }
            })
        } else if (holder is QuizViewHolderRow) {
            // Quiz text fields use the same API-level split and separator flags as the article
            // title.
            if (!doc?.TITLE.isNullOrEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.txtQuestion.text =
                        Html.fromHtml(
                            doc?.TITLE,
                            Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                        )
                } else {
                    holder.txtQuestion.text =
                        Html.fromHtml(doc?.TITLE)
                }
            } else {
                holder.txtQuestion.text = ""
            }

            if (!doc?.SUMMARY.isNullOrEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.tv_quiz_explain_bookmark.text =
                        Html.fromHtml(
                            doc?.SUMMARY,
                            Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                        )
                } else {
                    holder.tv_quiz_explain_bookmark.text =
                        Html.fromHtml(doc?.SUMMARY)
                }
            } else {
                holder.tv_quiz_explain_bookmark.text = ""
            }

            // The label is prepended before HTML parsing, so markup inside quiz_correct_answer is
            // rendered as well.
            if (!doc?.quiz_correct_answer.isNullOrEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.tv_quiz_answer_bookmark.text =
                        Html.fromHtml(
                            "Answer : ${doc?.quiz_correct_answer}",
                            Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                        )
                } else {
                    holder.tv_quiz_answer_bookmark.text =
                        Html.fromHtml("Answer : ${doc?.quiz_correct_answer}")
                }
            } else {
                holder.tv_quiz_answer_bookmark.text = ""
            }
            // Detached for the same recycling reason as the article checkbox before isChecked is
            // restored.
            holder.cb_quiz_bookmark?.setOnCheckedChangeListener(null)
            holder.cb_quiz_bookmark?.isChecked = doc?.is_checked!!
            holder.cb_quiz_bookmark.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, newChecked: Boolean) {
                    mNewsList?.get(position)?.is_checked = newChecked
                    if (newChecked) {
                        mCheckedList?.add(mNewsList?.get(position)!!)
                    } else {
                        mCheckedList?.remove(mNewsList?.get(position)!!)
                    }
                    // Reports the same shared list as article rows, tagged as quiz, so one list
                    // can mix both kinds.
                    listener?.onChecked(mCheckedList, "quiz_doc_type")
                }
            })

        }
    }

    // Copies all bookmarks into the detail page list and opens the clicked one
    private fun onArticleClick(position: Int) {
        // Every bookmark is converted, quizzes included, so indices in the new list match adapter
        // positions and the tapped position can be reused as the detail index.
        var docList = ArrayList<Doc>()
        for (i in 0..(mNewsList?.size!! - 1)) {
            val bookmarkDoc = mNewsList?.get(i)!!
            val doc = Doc()
            // Appending "" turns a null field into the text "null", so these fields are never
            // null; fields copied without it, such as ID and URL_TITLE, keep their nulls.
            doc.PUBLISH_DATE = bookmarkDoc.PUBLISH_DATE + ""
            doc.ID = bookmarkDoc.ID
            doc.TITLE = bookmarkDoc.TITLE + ""
            doc.URL_TITLE = bookmarkDoc.URL_TITLE
            doc.LANGUAGE_ID = bookmarkDoc.LANGUAGE_ID
            doc.PATH = bookmarkDoc.PATH + ""
            doc.WHAT = bookmarkDoc.WHAT + ""
            doc.WHERE = bookmarkDoc.WHERE + ""
            doc.QUIZ_ID = bookmarkDoc.QUIZ_ID + ""
            doc.WHO = bookmarkDoc.WHO + ""
            doc.WHY = bookmarkDoc.WHY + ""
            doc.YOUTUBE_VIDEO_ID = bookmarkDoc.YOUTUBE_VIDEO_ID + ""
            doc.SUMMARY = bookmarkDoc.SUMMARY + ""
            doc.BODY = bookmarkDoc.BODY + ""
            doc.INDEXED_TYPE = bookmarkDoc.INDEXED_TYPE + ""
            doc.WHEN = bookmarkDoc.WHEN + ""
            doc.doc_type = bookmarkDoc.doc_type
            doc.SHARE_URL = bookmarkDoc.SHARE_URL
            doc.THUMBNAIL_PATH = bookmarkDoc.THUMBNAIL_PATH
            // If URL_TITLE or SHARE_URL contains "general-knowledge" in any case, the type is
            // "gk", otherwise "ca"; for example, URL_TITLE "x-general-knowledge" with a null
            // SHARE_URL gives "gk". The stored type is kept only when both are null or empty.
            if (!bookmarkDoc.URL_TITLE.isNullOrEmpty() || !bookmarkDoc.SHARE_URL.isNullOrEmpty()) {
                if (bookmarkDoc.URL_TITLE?.toLowerCase()?.contains("general-knowledge") != true && bookmarkDoc.SHARE_URL?.toLowerCase()
                        ?.contains("general-knowledge") != true
                ) {
                    doc.type = "ca"
                } else {
                    doc.type = "gk"
                }
            } else {
                doc.type = bookmarkDoc.type
            }
            docList.add(doc)
        }
        // Must run before callforArticleDetails, which reads the doc back from this list by
        // position.
        DetailPageList.getInstance().setDocs(docList)

        callforArticleDetails(position)
    }

    override fun getItemCount(): Int {
        // An empty bookmark list gives zero rows.
        return if (mNewsList == null) 0 else mNewsList?.size!!
    }

    /**
     * Each lookup is cast with as, so a layout missing one of these IDs fails when the holder is
     * created rather than later during binding.
     */
    class ArticleViewHolderRow(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView
        var news_Time: TextView
        var mNewsImage: ImageView
        var cardView: CardView
        var checkBox: CheckBox
        var videoIcon: ImageView

        init {
            title = itemView.findViewById(R.id.tv_bookmark_article_title) as TextView
            news_Time = itemView.findViewById(R.id.tv_news_time_article_bookmark) as TextView
            mNewsImage = itemView.findViewById(R.id.iv_news_list_image) as ImageView
            cardView = itemView.findViewById(R.id.article_card) as CardView
            checkBox = itemView.findViewById(R.id.cb_article_bookmark) as CheckBox
            videoIcon = itemView.findViewById(R.id.videoIcon) as ImageView
        }
    }

    /**
     * Built only for rows whose view type is not VIEW_LIST_ARTICLE, and it inflates the quiz
     * bookmark layout.
     */
    class QuizViewHolderRow(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtQuestion: TextView
        var tv_quiz_answer_bookmark: TextView
        var tv_quiz_explain_bookmark: TextView
        var cb_quiz_bookmark: CheckBox

        init {
            txtQuestion = itemView.findViewById(R.id.tv_quiz_question_bookmark) as TextView
            tv_quiz_answer_bookmark = itemView.findViewById(R.id.tv_quiz_answer_bookmark) as TextView
            tv_quiz_explain_bookmark = itemView.findViewById(R.id.tv_quiz_explain_bookmark) as TextView
            cb_quiz_bookmark = itemView.findViewById(R.id.cb_quiz_bookmark) as CheckBox

        }
    }

    /**
     * Without a connection only a toast is shown: no activity starts and no document is passed to
     * markArticleRead.
     */
    fun callforArticleDetails(clickPostionVal: Int) {
        // Click action
        if (context != null && Helper.isConnected(context)) {
            // The category and subcategory are fixed bookmark values, the same on every click,
            // since bookmarks do not come from a real feed category.
            val category = Category()
            var subcategory = SubCategory()
            category.id = "BookMark"
            category.labelEn = "BookMark"
            category.label = "बुकमार्क"
            category.type = "BookMark"
            subcategory.subLabelEn = "BookMark"
            subcategory.subLabel = "बुकमार्क"
            subcategory.type = "bookmark"
            subcategory.contenttype = "BookMark"
            subcategory.designType = "bookmark"
            subcategory.urlDomain = "ca_baseurl"
            var intent = Intent(context, ArticleDetailActivity::class.java)
            // The subcategory is stored as a Gson JSON string, while the category is stored as an
            // object.
            DetailPageList.getInstance().setmSubcategory(Gson().toJson(subcategory))
            DetailPageList.getInstance().setmCategory(category)
            // The detail screen receives the subcategory type and the tapped index as extras; the
            // documents themselves go through DetailPageList, not the intent.
            intent!!.putExtra("type", subcategory.type)
            intent!!.putExtra("clickPostion", clickPostionVal)
            context.startActivity(intent)
            // Looks the doc up at the tapped index in the list stored by onArticleClick; an ID
            // that is null or empty skips the markArticleRead call.
            val doc = DetailPageList.getInstance().docs?.get(clickPostionVal)
            if (!doc?.ID.isNullOrEmpty()) {
                Helper.markArticleRead(
                    context,
                    DetailPageList.getInstance().docs?.get(clickPostionVal)?.ID
                )
            }
        } else {
            // Shows the no_internet string resource briefly, leaving the current screen unchanged
            // and the tapped document unmarked.
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
        }
    }

}
