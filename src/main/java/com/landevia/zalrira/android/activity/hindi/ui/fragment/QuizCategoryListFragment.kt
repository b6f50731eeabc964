package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subcat
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizCategoryListingActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.QuizCategoryListAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The quizzes of one tab of QuizCategoryListingActivity (every tab but the subject-wise one): the
 * quiz list of the category for the tab's quiz type, paged by "page=N" as the list is scrolled,
 * with pull-to-refresh, banner rows at 1 and 12, the sticky banner, and offline download of a
 * quiz's questions into the local database. Login and purchase are handled by the adapter and the
 * activity (request 1234).
 */
class QuizCategoryListFragment : Fragment(), QuizCategoryListAdapter.OnDownloadListener {
    var mSubCat: Subcat? = null
    private var mAdapter: QuizCategoryListAdapter? = null
    private var mHomeJSON: RootJsonCategory? = null
    var mContext: Context? = null
    var subUrl: String = ""
    private var loadMore = false
    private val visibleThreshold = 4
    var layoutManager: LinearLayoutManager? = null
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    var loadmore_Index = 0
    // What the adapter shows: QuizListItem rows with AdsBannerCategory entries mixed in. Positions
    // handed back by the adapter index into this list, ads included.
    private val quizListData: ArrayList<Any> = ArrayList()
    // The same server rows without ads, so the list can be rebuilt and the banners placed again.
    private val quizListData_withoutads: ArrayList<Any> = ArrayList()
    var mSubCategory: SubCategory? = null
    var mCategory: Category? = null
    var is_bottom_added = false
    var is_top_added = false
    var quiz_type: String = ""
    var mPosition = 0
    var shouldExecuteOnResume = false
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            try {
                if (activity != null) mContext = activity
                mPosition = requireArguments().getInt(ARG_POSITION, 0)
                quiz_type = requireArguments().getString(ARG_QUIZTYPE) ?: ""
                mSubCat = requireArguments().getParcelable(ARG_DATA_SUB)
                mHomeJSON = caapplication.instance?.mHomeJsonFile
                mSubCategory = requireArguments().getParcelable(ARG_DATA)
                mCategory = requireArguments().getParcelable(ARG_CATEGORY_DATA)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_quiz_category_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subject filter of the shared layout belongs to the subject-wise tab only.
        view.findViewById<View>(R.id.tv_filter_quiz_subject)?.visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.rv_quiz_catList)?.let { recyclerView ->
            layoutManager = LinearLayoutManager(requireContext())
            recyclerView.layoutManager = layoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        val manager = recyclerView.layoutManager as LinearLayoutManager? ?: return
                        totalItemCount = manager.itemCount
                        lastVisibleItem = manager.findLastVisibleItemPosition()
                        // The next page is asked for when the end of the list comes near. loadMore
                        // is set before the request so further scroll events don't ask again; a
                        // page that comes back empty leaves it set, which ends the paging.
                        if (mAdapter != null && !loadMore && totalItemCount > 0
                                && totalItemCount <= lastVisibleItem + visibleThreshold) {
                            loadMore = true
                            getMoreFeed()
                            Log.e(QuizCategoryListFragment::class.java.simpleName, "Load data$loadmore_Index")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
        }
        view.findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.setOnRefreshListener {
            // A refresh starts over from page 0; clearing the ad flags lets the banners go in again.
            if (activity != null && Helper.isConnected(requireActivity())) {
                resetAds()
                loadMore = false
                loadmore_Index = 0
                quizListData.clear()
                quizListData_withoutads.clear()
                mAdapter?.notifyDataSetChanged()
                getFeedFromServer()
                load_bottom_sticky()
            } else {
                view.findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.isRefreshing = false
                context?.let { Toast.makeText(it, R.string.no_internet, Toast.LENGTH_SHORT).show() }
            }
        }
        // A view made again for a fragment that already holds pages shows them without asking again.
        if (quizListData.isNotEmpty()) bindAdapter()
        else if (mContext != null) getFeedFromServer()
    }

    /**
     * Builds the listing URL for the current page: quiz_url + category name + the tab's quiz type
     * (4 when the tab has none) + the page index + the reader's language (as the other quiz lists
     * send it), on base_url_quiz, for categories served from the quiz host (url_domain
     * "quiz_baseurl").
     */
    private fun getFeedFromServer() {
        val context = mContext ?: return
        if (!Utils.isInternetAvailable(context)) {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
            setRefreshing(false)
            // The page not fetched may be asked for again on the next scroll.
            if (loadmore_Index > 0) {
                loadmore_Index--
                loadMore = false
            }
            return
        }
        var service: NetworkService? = null
        subUrl = ""
        if (mSubCat?.url_domain?.lowercase(Locale.getDefault()).equals("quiz_baseurl", ignoreCase = false)) {
            val baseUrlQuiz = mHomeJSON?.items?.base_url_quiz
            if (!baseUrlQuiz.isNullOrEmpty()) service = RestHttpApiClient.getClient(baseUrlQuiz).create(NetworkService::class.java)
            if (!mHomeJSON?.items?.quiz_url.isNullOrEmpty()) {
                val type = if (quiz_type.isNotEmpty() && quiz_type != "0") quiz_type else "4"
                subUrl = mHomeJSON?.items?.quiz_url!! + (mSubCat?.catName ?: "") +
                        "&search[0][quiztype]=" + type + "&search[0][page]=" + loadmore_Index +
                        if (Helper.getIntValueFromPrefs(context, "preferred_language") == Constants.KEY_LANG_ENGLISH) "&search[0][lang]=en" else "&search[0][lang]=hi"
            }
        }

        if (service != null && subUrl.isNotEmpty()) {
            val requestedPage = loadmore_Index
            val disposable = service.getQuizListData(subUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { setRefreshing(true) }
                    .doOnComplete { setRefreshing(false) }
                    .doOnError {
                        setRefreshing(false)
                        // The failed page may be asked for again on the next scroll.
                        if (requestedPage > 0 && loadmore_Index == requestedPage) {
                            loadmore_Index--
                            loadMore = false
                        }
                    }
                    .subscribe({ value ->
                        if (value != null && value.isNotEmpty()) {
                            for (item in value) {
                                // A quiz counts as downloaded when the database holds its questions.
                                item.is_downloaded = DBHelper.getQuizwithquizID(mContext, item.testId).isNotEmpty()
                            }
                            quizListData.addAll(value)
                            quizListData_withoutads.addAll(value)
                            bindAdapter()
                        } else if (requestedPage == 0 && quizListData.isEmpty()) {
                            MyToast.getToast(mContext, mContext?.resources?.getString(R.string.no_data_available))
                        }
                    }, ProviderUtitlity.onErrorLog())
            disposables.add(disposable)
        } else {
            setRefreshing(false)
            Toast.makeText(context, R.string.try_again, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getMoreFeed() {
        loadmore_Index++
        getFeedFromServer()
    }

    private fun setRefreshing(refreshing: Boolean) {
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.isRefreshing = refreshing
    }

    private fun bindAdapter() {
        // The banners go in once each: at 1 when the list holds more than 3 entries, at 12 when it
        // holds more than 15 (the index counted after the top banner).
        if (quizListData.size > 3) {
            val ca_top_index = Amd.getInstance().ca_listing_top_300x250
            if (!ca_top_index.isNullOrEmpty() && ca_top_index != "N/A" && !is_top_added) {
                val mAdsCat = AdsBannerCategory()
                mAdsCat.adCode = ca_top_index
                quizListData.add(1, mAdsCat)
                is_top_added = true
            }
        }
        if (quizListData.size > 15) {
            val ca_mid_index = Amd.getInstance().ca_listing_bottom_300x250
            if (!ca_mid_index.isNullOrEmpty() && ca_mid_index != "N/A" && !is_bottom_added) {
                val mAdsCat = AdsBannerCategory()
                mAdsCat.adCode = ca_mid_index
                quizListData.add(12, mAdsCat)
                is_bottom_added = true
            }
        }
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        } else {
            load_bottom_sticky()
            // The adapter needs both the sub-category and the category; without them the list
            // stays empty.
            if (mSubCategory != null && mCategory != null && mContext != null) {
                mAdapter = QuizCategoryListAdapter(mContext!!, quizListData, mSubCategory!!, mCategory!!, this)
                view?.findViewById<RecyclerView>(R.id.rv_quiz_catList)?.adapter = mAdapter
            }
        }
        loadMore = false
    }

    private fun resetAds() {
        is_bottom_added = false
        is_top_added = false
        (activity as? QuizCategoryListingActivity)?.let {
            it.is_top_adloaded = false
            it.is_bottom_adloaded = false
            it.findViewById<LinearLayout>(R.id.bottomadscontainer)?.visibility = View.GONE
        }
    }

    /**
     * Downloads all questions of the quiz (rows=2000) into the local database, with the list entry
     * itself, so the quiz can be played offline.
     */
    override fun onDownload(quiz_id: String, position: Int, title: String?) {
        val context = mContext ?: return
        if (!Utils.isInternetAvailable(context)) {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        val url = if (!mHomeJSON?.items?.questionurl.isNullOrEmpty() && quiz_id.isNotEmpty()) mHomeJSON?.items?.questionurl!! + quiz_id + "&rows=2000" else ""
        val baseUrlCA = mHomeJSON?.items?.baseUrlCA
        val service = if (!baseUrlCA.isNullOrEmpty()) RestHttpApiClient.getClient(baseUrlCA).create(NetworkService::class.java) else null
        if (service != null && url.isNotEmpty()) {
            val disposable = service.getQuizData(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { showDownloadProgress(true) }
                    .doOnError { showDownloadProgress(false) }
                    .subscribe({ value ->
                        val docs = value?.response?.docs
                        if (!docs.isNullOrEmpty()) {
                            val docList: ArrayList<QuizDocItem> = ArrayList()
                            for (item in docs) {
                                // Each question carries its quiz id and title so the stored rows
                                // can be matched to their quiz.
                                item.quiz_id = quiz_id
                                item.title = title ?: ""
                                docList.add(item)
                            }
                            DBHelper.insertAllQuizDocs(mContext, docList)
                            if (position in quizListData.indices && quizListData[position] is QuizListItem) {
                                val listItem = quizListData[position] as QuizListItem
                                // row_count records how many quizzes were downloaded before this one.
                                listItem.row_count = DBHelper.getAllListDownloadedQuizzes(mContext).size.toString()
                                DBHelper.insertAllListQuizDocs(mContext, arrayListOf(listItem))
                                listItem.is_downloaded = true
                                mAdapter?.notifyDataSetChanged()
                            }
                            MyToast.getToast(mContext, mContext?.resources?.getString(R.string.offline_successfully_downloaded))
                        }
                        showDownloadProgress(false)
                    }, ProviderUtitlity.onErrorLog())
            disposables.add(disposable)
        } else {
            Toast.makeText(context, R.string.try_again, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showDownloadProgress(show: Boolean) {
        view?.findViewById<LinearLayout>(R.id.ll_progress_bar_quiz_catList)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the tab rebuilds the list from the copy without ads, so the banners are
        // placed fresh, and picks up downloads made meanwhile.
        if (shouldExecuteOnResume && quizListData_withoutads.isNotEmpty() && activity != null) {
            resetAds()
            quizListData.clear()
            quizListData.addAll(quizListData_withoutads)
            for (item in quizListData) {
                if (item is QuizListItem) {
                    item.is_downloaded = DBHelper.getQuizwithquizID(mContext, item.testId).isNotEmpty()
                }
            }
            bindAdapter()
            load_bottom_sticky()
        }
        shouldExecuteOnResume = false
    }

    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true
    }

    override fun onDestroyView() {
        disposables.clear()
        mAdapter = null
        super.onDestroyView()
    }

    // The sticky banner is shown only when the category has an ad bucket value.
    fun load_bottom_sticky() {
        val listingActivity = activity as? QuizCategoryListingActivity ?: return
        mCategory?.ad_bucket_value?.let {
            Helper.showStickyAds(mContext,
                    listingActivity.findViewById<LinearLayout>(R.id.bottomadscontainer),
                    Amd.getInstance().ca_listing_sticky_320x50, it, "")
        }
    }

    companion object {
        const val ARG_POSITION = "position"
        const val ARG_DATA = "Data"
        const val ARG_CATEGORY_DATA = "categoryData"
        const val ARG_DATA_SUB = "QuizCategoryData"
        const val ARG_QUIZTYPE = "quiztype"

        @JvmStatic
        fun newInstance(mSubcat: Subcat, quiz_type: String, position: Int, mSubCategory: SubCategory?, category: Category?)
                : QuizCategoryListFragment {
            val fragment = QuizCategoryListFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            args.putString(ARG_QUIZTYPE, quiz_type)
            args.putParcelable(ARG_DATA_SUB, mSubcat)
            args.putParcelable(ARG_DATA, mSubCategory)
            args.putParcelable(ARG_CATEGORY_DATA, category)
            fragment.arguments = args
            return fragment
        }
    }
}
