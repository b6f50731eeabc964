/*
 * Shows a mixed list of monthly e-books and ad rows, with the runtime type of each list item
 * choosing its row: getItemViewType maps the item to a view type, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. Tapping an e-book row opens its PDF through an
 * embedded viewer URL in WebViewActivity and logs a GA event. The download icon streams the PDF
 * into the shared Downloads collection on an IO coroutine. Banner ad rows keep their loaded state
 * in flags on NewEbookActivity, so ads load only when the context is that activity.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.OnLoadMoreListener
import com.landevia.zalrira.android.activity.hindi.data.model.MonthlyEbook
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.activity.NewEbookActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.Helper.Companion.getIntValueFromPrefs
import com.landevia.zalrira.android.activity.hindi.utility.Helper.Companion.getStringValuefromPrefs
import com.landevia.zalrira.android.activity.hindi.utility.Helper.Companion.sendCustomDimensiontoGA
import com.landevia.zalrira.android.activity.hindi.utility.Helper.Companion.showAds300x250withCallBack

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The list holds items of any type. MonthlyEbook, AdsBannerCategory and String items get their own
 * rows, and every other type falls back to the e-book row. mCategory supplies the ad bucket value
 * for every banner request.
 */
class NewEBookAdapter(
    var mContext: Context, private val m_ebookArrayList: ArrayList<Any>,
    var mCategory: Category
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * These codes are what getItemViewType returns and what onCreateViewHolder switches on, so the
     * two must stay in step.
     */
    private val VIEW_LIST_ARTICLE = 1
    private val VIEW_LIST_ADS = 2

    private val VIEW_MGID_ADS = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_LIST_ARTICLE) {
            EbookViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.ebook_list_item, parent, false
                )
            )
        } else if (viewType == VIEW_LIST_ADS) {
            AdViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.news_listing_ads, parent, false
                )
            )
        } else if (viewType == VIEW_MGID_ADS) {
            MGIDAdViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mgidad_listing, parent, false)
            )
        } else {
            null!!
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EbookViewHolder) {
            // The item is fetched once and captured by both click listeners. getItemViewType also
            // sends unknown types to this row, so each use checks for MonthlyEbook first.
            val m_ebook_position = m_ebookArrayList[position]
            if (m_ebook_position is MonthlyEbook) {
                // The label follows the stored language preference: label_en when it equals
                // KEY_LANG_ENGLISH, otherwise label.
                if (getIntValueFromPrefs(
                        mContext,
                        "preferred_language"
                    ) == Constants.KEY_LANG_ENGLISH
                ) {
                    holder.txt_ebook_name.setText(m_ebook_position.label_en)
                } else {
                    holder.txt_ebook_name.setText(m_ebook_position.label)
                }
            }
            holder.itemView.setOnClickListener {

                if (m_ebook_position is MonthlyEbook) {
                    // Only a non-null, non-empty URL opens the viewer; anything else shows a
                    // toast.
                    if (m_ebook_position.ebook_url != null && m_ebook_position.ebook_url?.length != 0) {
                        val intent = Intent(
                            mContext,
                            WebViewActivity::class.java
                        )
                        intent.putExtra("coming_4mWebview", true)
                        // The raw PDF address is appended to the docs.google.com gview prefix with
                        // embedded=true, so the WebView shows a rendered viewer rather than
                        // downloading the file.
                        intent.putExtra("url", "http://docs.google.com/gview?embedded=true&url=" + m_ebook_position.ebook_url)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mContext.startActivity(intent)
                        val pageType = m_ebook_position.ebook_url ?: "pageurl"
                        // The GA detail event is sent only when label_en is non-null; the page
                        // type falls back to "pageurl" when the URL is null.
                        m_ebook_position.label_en?.let { it1 ->
                            sendCustomDimensiontoGA(
                                mContext,
                                "E-Book Details",
                                "E-Book Details",
                                it1,
                                "", "Side Menu",
                                "Detail",
                                pageType
                            )
                        }

                    } else {
                        Toast.makeText(mContext, "Pdf is not available", Toast.LENGTH_SHORT).show()
                    }
                }

            }
            // The download icon stores the PDF in Downloads, named after the English label, or
            // after label when the English one is missing.
            holder.iv_download_ebook.setOnClickListener {
                // For example, label_en "March" produces "March.pdf", and a null label_en with
                // label "Maarch" produces "Maarch.pdf".
                if (m_ebook_position is MonthlyEbook && m_ebook_position.ebook_url.isNotEmpty())
                    downloadPdfWithMediaStore(m_ebook_position.ebook_url, (m_ebook_position.label_en ?: m_ebook_position.label) + ".pdf")
            }
        } else if (holder is AdViewHolder) {
            if (mContext is NewEbookActivity) {
                // Ad slots sit at fixed list positions 2, 7 and 13, and each loads once per
                // NewEbookActivity. The activity flags are set before the request, so rebinding on
                // scroll does not request again unless a load came back after its row was
                // recycled, and a failed load is not retried.
                if ((position == 2 && !(mContext as NewEbookActivity).is_top_adloaded) ||
                    (position == 7 && !(mContext as NewEbookActivity).is_middle_adloaded) ||
                    (position == 13 && !(mContext as NewEbookActivity).is_bottom_adloaded)
                ) {
                    // The item at an ad slot position must be an AdsBannerCategory, or this cast
                    // throws.
                    val ORG_AD_BANNER = m_ebookArrayList?.get(position) as AdsBannerCategory
                    holder.articleAds.removeAllViews()
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    layoutParams.setMargins(5, 20, 5, 5)
                    holder.articleAds.setPadding(0, 0, 0, 10)
                    // Each flag is set before the request, so scrolling back to the row while the
                    // load is in flight does not start a second one.
                    if (position == 2) {
                        (mContext as NewEbookActivity).is_top_adloaded = true
                    }
                    if (position == 7) {
                        (mContext as NewEbookActivity).is_middle_adloaded = true
                    }
                    if (position == 13) {
                        (mContext as NewEbookActivity).is_bottom_adloaded = true
                    }

                    // The request passes the "EbookListing" placement name and the category's
                    // bucket value together with the success and failure callbacks.
                    showAds300x250withCallBack(
                        mContext,
                        ORG_AD_BANNER.adCode, object : AdLoadCallBack {
                            override fun adsLoaded(publisherAdView: PublisherAdView, isSuccess: Boolean) {
                                // The callback can arrive after the holder has been recycled for
                                // another row. In that case the slot's flag is cleared so the next
                                // bind of that position requests again, and the ad view is not
                                // attached to the wrong row.
                                if (holder.adapterPosition != position) {
                                    when (position) {
                                        2 -> (mContext as NewEbookActivity).is_top_adloaded = false
                                        7 -> (mContext as NewEbookActivity).is_middle_adloaded = false
                                        13 -> (mContext as NewEbookActivity).is_bottom_adloaded = false
                                    }
                                    return
                                }
                                // The container is cleared before the new ad is added, so one row
                                // never stacks two ads. Failures while attaching the view are
                                // swallowed.
                                holder.articleAds.removeAllViews()
                                try {
                                    holder.articleAds.addView(publisherAdView)
                                    holder.articleAds.visibility = View.VISIBLE
                                    holder.adContainer.visibility = View.VISIBLE
                                    holder.tvAd.visibility = View.VISIBLE
                                } catch (e: Exception) {
                                }
                            }
                        }, object : AdFailedToLoadCallBack {
                            override fun adFailedToLoadCallBack(errorCode: Int) {}
                        }, "EbookListing",
                        mCategory.ad_bucket_value
                    )
                }


            }
        } else if (holder is MGIDAdViewHolder) {

        }
    }

    /**
     * Ad and string items count as rows too, so this is the full mixed list size.
     */
    override fun getItemCount(): Int {
        return m_ebookArrayList.size
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * For example, [MonthlyEbook, MonthlyEbook, AdsBannerCategory] gives 1, 1, 2. A String maps to
     * 3, and any other type maps to 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (m_ebookArrayList?.get(position) is MonthlyEbook) {
            VIEW_LIST_ARTICLE
        } else if (m_ebookArrayList?.get(position) is AdsBannerCategory) {
            VIEW_LIST_ADS
        } else if (m_ebookArrayList?.get(position) is String) {
            VIEW_MGID_ADS
        } else {
            VIEW_LIST_ARTICLE
        }
    }

    /**
     * Caches the row's views once per inflation. Binding sets only the name text and the two click
     * listeners.
     */
    inner class EbookViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val iv_download_ebook: ImageView
        val img_ebook: ImageView
        val txt_ebook_name: TextView

        init {
            img_ebook = mView.findViewById(R.id.img_ebook)
            iv_download_ebook = mView.findViewById(R.id.iv_download_ebook)
            txt_ebook_name = mView.findViewById(R.id.txt_ebook_name)
        }
    }

    /**
     * The ad container, label and ad layout become visible only in the success callback.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adContainer: LinearLayout
        var tvAd: AppCompatTextView
        val articleAds: LinearLayout

        init {
            adContainer = view.findViewById(R.id.list_ad_container)
            tvAd = view.findViewById(R.id.tv_advertisement)
            articleAds = view.findViewById(R.id.layout_listing_ad)
        }
    }

    /**
     * The web ad page loads in init, so it runs once per created holder rather than on each bind.
     * It loads only when a connection exists and the "adfree" preference does not exactly equal
     * AD_FREE_STATUS_EXISTING, with a case-sensitive comparison.
     */
    inner class MGIDAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ad_mgid_list: WebView

        init {
            ad_mgid_list = view.findViewById(R.id.ad_mgid_list)
            // The MGID ad is only loaded when online and the user is not ad-free
            if (Helper.isConnected(mContext)) {
                if (!getStringValuefromPrefs(mContext, "adfree").equals(
                        Constants.AD_FREE_STATUS_EXISTING,
                        ignoreCase = false
                    )
                ) {
                    // JavaScript is enabled only on this path, just before the bundled listing
                    // page loads.
                    ad_mgid_list.settings.setJavaScriptEnabled(true)
                    ad_mgid_list.loadUrl("file:///android_asset/mgid_listing.html")
                }
            }

        }
    }

    /**
     * Runs on a new IO coroutine and returns at once. The whole response body is read into memory
     * and written to a Downloads entry. Errors are only printed, and the user gets no success or
     * failure message. MediaStore.Downloads requires API 29 or later.
     */
    fun downloadPdfWithMediaStore(url: String, fileName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            var connection: HttpURLConnection? = null
            try {
                val url = URL(url)
                connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.doOutput = false
                connection.connect()

                val inputStream = connection.inputStream


                // IS_PENDING set to 1 keeps the entry hidden from other apps until the write
                // completes.
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                    put(
                        MediaStore.MediaColumns.IS_PENDING, 1
                    )
                }

                val resolver = mContext.contentResolver
                // A null URI from insert means nothing is written, and the method ends quietly
                // after disconnecting.
                val uri = resolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues)

                if (uri != null) {
                    // use closes the descriptor when the write ends, whether it succeeds or
                    // throws.
                    resolver.openFileDescriptor(uri, "w").use { pfd ->
                        val outputStream = ParcelFileDescriptor.AutoCloseOutputStream(pfd)
                        outputStream.write(inputStream.readBytes())
                    }
                    // Clearing first makes the update change only IS_PENDING, which publishes the
                    // finished file.
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The connection is closed on both the success path and the error path.
                connection?.disconnect()
            }
        }
    }

}
