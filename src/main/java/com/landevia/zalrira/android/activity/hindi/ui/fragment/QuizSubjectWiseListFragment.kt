/*
 * Shows a paged list of quizzes for one subject of a quiz category, with a subject filter, inline
 * and sticky ads, and offline download of a single quiz. Once the view exists,
 * getSubjectDataFromServer loads the category's subjects and picks the first one that suits the
 * preferred language. It then calls getFeedFromServer, which fetches one page and passes it to
 * bindAdapter; the scroll listener installed there calls getMoreFeed for later pages. quizListData
 * is what the adapter shows, ads included, while quizListData_withoutads keeps only quizzes so the
 * ads can be rebuilt. Refresh, filter change and resume all reset the paging and ad flags the same
 * way and then fetch page 0. Network results are delivered on the main thread and are held in one
 * CompositeDisposable that is cleared with the view.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.appinterface.SubjectIdSelectedListener
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subcat
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.SubjectData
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
 * Acts as the subject filter dialog's callback through onDataReceived and as the adapter's
 * download callback through onDownload, so both dialog and adapter receive this fragment as their
 * listener.
 */
class QuizSubjectWiseListFragment : Fragment(), SubjectIdSelectedListener
    , QuizCategoryListAdapter.OnDownloadListener {
    var mSubCat: Subcat? = null
    private var mAdapter: QuizCategoryListAdapter? = null
    // Home configuration taken from the application instance in onCreate; every base URL and path
    // used for requests is read from its items, so a null value here means no request is built.
    private var mHomeJSON: RootJsonCategory? = null
    // Subjects of the current category for the preferred language, filled by
    // getSubjectDataFromServer and handed to the filter dialog; element 0 is the subject selected
    // by default.
    var arrSubjectData: ArrayList<SubjectData> = ArrayList()
    var mContext: Context? = null
    // Request path shared by the subject request and the feed request, so each of them overwrites
    // the value left by the other.
    var subUrl: String = ""
    // Guards paging: it is set when a next page is requested and cleared only in bindAdapter or on
    // refresh, so a page that comes back empty leaves it set and no further pages are asked for
    // until a reset.
    private var loadMore = false
    // Number of rows from the end at which the next page is requested.
    private val visibleThreshold = 4
    var layoutManager: LinearLayoutManager? = null
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    // Zero-based page number appended to the feed URL; it is reset to 0 before every fresh load
    // and incremented by getMoreFeed.
    var loadmore_Index = 0
    // Backing list passed by reference to the adapter, holding QuizListItem rows plus inserted
    // AdsBannerCategory rows, so adapter positions equal indices here, ads included.
    private val quizListData: ArrayList<Any> = ArrayList()
    var mSubCategory: SubCategory? = null
    var mCategory: Category? = null
    // Together with is_top_added, keeps each inline ad inserted at most once per list build; both
    // must be cleared whenever the list is rebuilt.
    var is_bottom_added = false
    var is_top_added = false
    var quiz_type: String = ""
    var subject_id: String = ""
    // Category name from the subject response, placed in the feed URL straight after the base quiz
    // path.
    var category_name = ""
    var mPosition = 0
    // Same quiz rows as quizListData without ads, used to rebuild the visible list on resume.
    private val quizListData_withoutads: ArrayList<Any> = ArrayList()
    // Set in onPause, so onResume can tell a return from the background apart from the first
    // start.
    var shouldExecuteOnResume = false
    // Holds every network subscription so that onDestroyView can cancel them, because their
    // callbacks call requireView.
    private val disposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // All arguments are read inside one try, in order, so an exception from any read stops
            // the reads after it and is swallowed, leaving those fields at their defaults.
            try {
                if (activity != null) mContext = activity
                mPosition = requireArguments().getInt(ARG_POSITION, 0)
                // The not-null assertion throws when no quiz type was supplied; newInstance always
                // puts one.
                quiz_type = requireArguments().getString(ARG_QUIZTYPE)!!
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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Everything here is skipped when onCreate found no activity, so no request is made and no
        // listener is set.
        mContext?.let {
            getSubjectDataFromServer()
            requireView().findViewById<MontTextViewSemiBold>(R.id.tv_filter_quiz_subject)?.setOnClickListener { showFilterDialog(mContext!!) }
            // Pull-to-refresh discards every loaded page and inline ad, hides the activity's
            // sticky container and clears its ad-loaded flags, then loads page 0 again.
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.setOnRefreshListener {
                if (activity != null && Helper.isConnected(requireActivity())) {
                    loadMore = false
                    is_bottom_added = false
                    is_top_added = false

                    (activity as QuizCategoryListingActivity).is_top_adloaded = false
                    (activity as QuizCategoryListingActivity).is_bottom_adloaded = false
                    (activity as QuizCategoryListingActivity).findViewById<LinearLayout>(R.id.bottomadscontainer)
                            .setVisibility(View.GONE)
                    loadmore_Index = 0
                    quizListData.clear()
                    quizListData_withoutads.clear()
                    // Notifying right after the clear keeps the RecyclerView from holding
                    // positions that no longer exist while the new page is loading.
                    mAdapter?.notifyDataSetChanged()
                    getFeedFromServer()
                    load_bottom_sticky()
                } else {
                    // Without a connection the spinner is stopped at once, so the gesture does not
                    // leave it running.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.isRefreshing = false
                    Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun getFeedFromServer() {
        if (mContext != null) {
            // Returns before any URL is built, so the page index and lists stay as they were.
            if (!Utils.isInternetAvailable(mContext!!)) {
                Toast.makeText(mContext,
                        R.string.no_internet,
                        Toast.LENGTH_SHORT).show()
                return
            }
            var baseUrlCA: String? = null
            var service: NetworkService? = null
            // The domain is lowercased and then compared case-sensitively, so "QUIZ_BaseUrl"
            // matches; for any other domain service stays null and no request is made.
            if (mSubCat?.url_domain?.lowercase(Locale.getDefault()).equals("quiz_baseurl", ignoreCase = false)) {
                baseUrlCA = mHomeJSON?.items?.base_url_quiz
                if (baseUrlCA != null) service = NetworkService::class.java.let(RestHttpApiClient.getClient(baseUrlCA)::create)
                if (!mHomeJSON?.items?.quiz_url.isNullOrEmpty()) {
                    subUrl = mHomeJSON?.items?.quiz_url!!
                    // A quiz type of "0" or empty is sent as quiztype 4; for example quiz_type
                    // "0", subject_id "12" and page 1 end in
                    // "&search[0][quiztype]=4&search[0][subcatid]=12&search[0][page]=1".
                    subUrl = if (!quiz_type.isNullOrEmpty() && quiz_type != "0")
                        subUrl + category_name + "&search[0][quiztype]=" + quiz_type + "&search[0][subcatid]=" + subject_id + "&search[0][page]=" + loadmore_Index
                    else subUrl + category_name + "&search[0][quiztype]=4" + "&search[0][subcatid]=" + subject_id + "&search[0][page]=" + loadmore_Index
                }
            }

            if (!subUrl.isNullOrEmpty())
                service?.getQuizListData(subUrl)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnSubscribe {
                            // The refresh spinner doubles as the loading indicator; it is turned
                            // off on completion or error.
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.isRefreshing = true
                        }
                        ?.doOnComplete {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.isRefreshing = false
                        }
                        ?.doOnError {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.isRefreshing = false
                        }
                        ?.subscribe({ value ->
                            if (value != null) {
                                if (!value.isEmpty()) {
                                    for (i in value.indices) {
                                        if (value[i] != null) {
                                            // Marks a quiz as downloaded when the local database
                                            // already holds rows for its testId, so the adapter
                                            // can show the offline state.
                                            val quizwithquizID = DBHelper.getQuizwithquizID(mContext, value[i]!!.testId)
                                            value[i]?.is_downloaded = quizwithquizID!!.size > 0
                                        }
                                    }
                                    // The page is appended to both lists; an empty page adds
                                    // nothing and bindAdapter is not called.
                                    quizListData.addAll(value)
                                    quizListData_withoutads.addAll(value)
                                    bindAdapter()
                                }
                            }
                        }, ProviderUtitlity.onErrorLog())?.let { disposables.add(it) }
            else mContext?.let {
                Toast.makeText(it,
                        R.string.try_again,
                        Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Asks for the next page; on failure the index has already moved on, so the page after it is
    // requested next time.
    private fun getMoreFeed() {
        loadmore_Index++
        getFeedFromServer()
    }

    private fun bindAdapter() {
        // Ad banners are inserted once into the list when it is long enough
        if (quizListData.size > 3) {
            // Ad codes come from the Amd singleton; an empty code or "N/A" turns the inline ad
            // off.
            val ca_top_index = Amd.getInstance().ca_listing_top_300x250

            if (!ca_top_index.isNullOrEmpty() && ca_top_index != "N/A" && !is_top_added) {
                val mAdsCat = AdsBannerCategory()
                mAdsCat.adCode = Amd.getInstance().ca_listing_top_300x250
                // For example, a first page of 10 quizzes puts the ad at index 1 and the list
                // grows to 11 rows.
                quizListData.add(1, mAdsCat)
                is_top_added = true
            }
        }
        if (quizListData.size > 15) {
            val ca_mid_index = Amd.getInstance().ca_listing_bottom_300x250

            if (!ca_mid_index.isNullOrEmpty() && ca_mid_index != "N/A" && !is_bottom_added) {
                val mAdsCat = AdsBannerCategory()
                mAdsCat.adCode = Amd.getInstance().ca_listing_bottom_300x250
                // For example, after a second page of 10 the list holds 21 rows, more than 15, so
                // the second ad goes in at index 12.
                quizListData.add(12, mAdsCat)
                is_bottom_added = true
            }
        }
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        } else {
            load_bottom_sticky()
            // The adapter is created only when both the sub category and the category arguments
            // are present; otherwise mAdapter stays null and the next bind tries again.
            mAdapter = if (mSubCategory != null && mCategory != null) QuizCategoryListAdapter(mContext!!, quizListData, mSubCategory!!, mCategory!!, this) else null
            layoutManager = LinearLayoutManager(mContext)
            requireView().findViewById<RecyclerView>(R.id.rv_quiz_catList)?.layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rv_quiz_catList)?.itemAnimator = DefaultItemAnimator()
            requireView().findViewById<RecyclerView>(R.id.rv_quiz_catList)?.isNestedScrollingEnabled = false
            requireView().findViewById<RecyclerView>(R.id.rv_quiz_catList)?.adapter = mAdapter

            // The filter label is shown only after a list has been bound.
            requireView().findViewById<MontTextViewSemiBold>(R.id.tv_filter_quiz_subject)?.setVisibility(View.VISIBLE)
        }
        loadMore = false
        // Removing earlier listeners before adding a new one keeps one listener per RecyclerView,
        // so a single scroll cannot start two page loads.
        requireView().findViewById<RecyclerView>(R.id.rv_quiz_catList)?.clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.rv_quiz_catList)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    totalItemCount = layoutManager!!.itemCount
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    synchronized(this) {
                        // Load the next page when the end of the list comes near
                        if (!loadMore && totalItemCount > 0
                                && totalItemCount <= lastVisibleItem + visibleThreshold
                        ) {
                            Log.e(QuizSubjectWiseListFragment::class.java.simpleName, "Load data")
                            loadMore = true
                            getMoreFeed()
                            Log.e(QuizSubjectWiseListFragment::class.java.simpleName,
                                    "Load data$loadmore_Index")
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }


    // Loads the subject list for the current category from the other base URL, fills
    // arrSubjectData and then starts the first feed load.
    private fun getSubjectDataFromServer() {
        if (mContext != null) {
            if (!Utils.isInternetAvailable(mContext!!)) {
                Toast.makeText(mContext,
                        R.string.no_internet,
                        Toast.LENGTH_SHORT).show()
                return
            }
            var baseUrlCA: String? = null
            var service: NetworkService? = null
            baseUrlCA = mHomeJSON?.items?.baseUrlCA_other
            // Without that base URL no service is created, so nothing is requested and no message
            // is shown.
            if (!baseUrlCA.isNullOrEmpty()) {
                service = RestHttpApiClient.getClient(baseUrlCA).create(NetworkService::class.java)
                if (!mHomeJSON?.items?.url_quiz_subjectwise.isNullOrEmpty()) {
                    subUrl = mHomeJSON?.items?.url_quiz_subjectwise!!
                }
                if (!subUrl.isNullOrEmpty())
                    service?.getQuizSubjectData(subUrl)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.doOnSubscribe {
                                // The spinner turned on here is turned off by the feed request
                                // that follows, or by an error of this request.
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.isRefreshing = true
                            }
                            ?.doOnComplete {

                            }
                            ?.doOnError {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_quiz_catList)?.isRefreshing = false
                            }
                            ?.subscribe({ response ->
                                if (response != null && !response.isEmpty()) {
                                    for (i in response.indices) {
                                        // Only the first category whose catID matches the current
                                        // sub category is used; the loop breaks after it.
                                        if (response[i]?.catID == mSubCat?.catID) {
                                            category_name = response[i].catName
                                            for (j in response[i].subCat!!.indices) {
                                                // A subject is kept only when it has an id for the
                                                // preferred language: id for English, id_hn for
                                                // Hindi; a subject lacking that id is dropped.
                                                if (Helper.getIntValueFromPrefs(mContext!!, "preferred_language") == Constants.KEY_LANG_ENGLISH
                                                        && !response[i].subCat!![j].id.isNullOrEmpty()) {
                                                    response[i].subCat?.let { arrSubjectData.add(it[j]) }

                                                } else if (Helper.getIntValueFromPrefs(mContext!!, "preferred_language") == Constants.KEY_LANG_Hindi
                                                        && !response[i].subCat!![j].id_hn.isNullOrEmpty()) {
                                                    response[i].subCat?.let { arrSubjectData.add(it[j]) }

                                                }
                                            }
                                            break
                                        }
                                    }

                                    if (mContext != null) {
                                        if (!arrSubjectData.isEmpty()) {
                                            // The feed only loads when the first subject has a
                                            // non-empty English or Hindi id. The
                                            // Hindi branch then uses id_hn as the subject.
                                            if (!arrSubjectData[0].id.isNullOrEmpty() || !arrSubjectData[0].id_hn.isNullOrEmpty()) {
                                                // Any preferred language other than English takes
                                                // the Hindi id and name.
                                                if (Helper.getIntValueFromPrefs(mContext!!, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                                                    subject_id = arrSubjectData[0].id
                                                    requireView().findViewById<MontTextViewSemiBold>(R.id.tv_filter_quiz_subject)?.text = arrSubjectData[0].name
                                                } else {
                                                    subject_id = arrSubjectData[0].id_hn
                                                    requireView().findViewById<MontTextViewSemiBold>(R.id.tv_filter_quiz_subject)?.setText(arrSubjectData[0].name_hn)
                                                }
                                                getFeedFromServer()

                                            }
                                        }
                                    }

                                }
                            }, ProviderUtitlity.onErrorLog())?.let { disposables.add(it) }
                else mContext?.let {
                    Toast.makeText(it,
                            R.string.try_again,
                            Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    // The dialog opens only when subjects are loaded and the category has an English name, which
    // is passed to the dialog along with the current subject_id.
    private fun showFilterDialog(context: Context) {
        if (!arrSubjectData.isEmpty()) {
            if (!mSubCat?.catName_en.isNullOrEmpty()) {
                val mSubjectDataList: ArrayList<Any> = ArrayList()
                mSubjectDataList.addAll(arrSubjectData)
                val dialog = QuizSubjectFilterDialog(context, mSubjectDataList, subject_id, mSubCat?.catName_en!!, this)
                dialog.show(childFragmentManager, "filterdialog")
            }
        }
    }

    // Does nothing until a first subject has been chosen, so a selection coming before the subject
    // list has loaded is ignored.
    override fun onDataReceived(data: SubjectData, msubjectid: String) {
        if (!subject_id.isNullOrEmpty()) {
            if (Helper.getIntValueFromPrefs(mContext!!, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                subject_id = msubjectid
                requireView().findViewById<MontTextViewSemiBold>(R.id.tv_filter_quiz_subject)?.text = data.name
            } else {
                subject_id = msubjectid
                requireView().findViewById<MontTextViewSemiBold>(R.id.tv_filter_quiz_subject)?.text = data.name_hn
            }
            // Switching subject starts a fresh list from page 0 with the inline ads allowed again.
            is_top_added = false
            is_bottom_added = false
            quizListData.clear()
            quizListData_withoutads.clear()
            mAdapter?.notifyDataSetChanged()
            loadmore_Index = 0
            getFeedFromServer()

            // Analytics get the English subject name whatever the display language.
            data.name?.let { sendSubjectGA(it) }

        }
    }

    // Reports the chosen filter value with the category's English name; it is sent only while
    // attached and when that name exists.
    fun sendSubjectGA(filteredtype: String) {
        if (activity != null) {
            if (mSubCat?.catName_en != null) {
                Helper.sendCustomDimensiontoGA(activity!!,
                        "Quiz",
                        "Quiz",
                        mSubCat!!.catName_en!!,
                        "Subject wise",
                        filteredtype,
                        "Quiz",
                        "pageurl")
            }
        }
    }

    override fun onDownload(quizid: String, position: Int, title: String?) {
        if (mContext != null) {
            var url: String? = null
            if (!Utils.isInternetAvailable(mContext!!)) {
                Toast.makeText(mContext,
                        R.string.no_internet,
                        Toast.LENGTH_SHORT).show()
                return
            }
            // The question URL is the configured prefix plus the quiz id and a request for up to
            // 2000 rows; an empty id or prefix yields an empty URL, and a "try again" toast
            // appears instead.
            url = if (!mHomeJSON?.items?.questionurl.isNullOrEmpty() && !quizid.isNullOrEmpty()) mHomeJSON?.items?.questionurl!! + quizid + "&rows=2000" else ""
            val baseUrlCA = mHomeJSON?.items?.baseUrlCA
            // This request uses baseUrlCA, a different base URL from the feed and subject
            // requests.
            val service = baseUrlCA?.let { RestHttpApiClient.getClient(it).create(NetworkService::class.java) }
            if (!url.isNullOrEmpty())
                service?.getQuizData(url)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnSubscribe {
                            requireView().findViewById<LinearLayout>(R.id.ll_progress_bar_quiz_catList)?.visibility = View.VISIBLE

                        }
                        ?.doOnComplete {

                        }
                        ?.doOnError {
                            requireView().findViewById<LinearLayout>(R.id.ll_progress_bar_quiz_catList)?.visibility = View.GONE

                        }
                        ?.subscribe({ value ->
                            if (value?.response != null) {
                                if (!value.response?.docs.isNullOrEmpty()) {
                                    value.response?.docs?.let {
                                        val docList: ArrayList<QuizDocItem>? = ArrayList()
                                        val docListQuiz: ArrayList<QuizListItem>? = ArrayList()
                                        for (item in it) {
                                            // Each question is tagged with its quiz id and title
                                            // before storing, which ties the stored rows to the
                                            // quiz.
                                            item.quiz_id = quizid
                                            item.title = title ?: ""
                                            docList!!.add(item)
                                        }
                                        DBHelper.insertAllQuizDocs(mContext, docList)
                                        // The position comes from the adapter and so counts ad
                                        // rows; the row is stored only when it is still in range
                                        // and is a quiz, not an ad.
                                        if (quizListData.size > position && quizListData[position] is QuizListItem) {// insert entry in db
                                            // row_count is the number of list entries already
                                            // downloaded before this one is added; for example
                                            // three saved quizzes give "3".
                                            val arrlistofongoing = DBHelper.getAllListDownloadedQuizzes(mContext) as ArrayList<QuizListItem?>
                                            if (arrlistofongoing.isNotEmpty()) {
                                                (quizListData[position] as QuizListItem).row_count = arrlistofongoing.size.toString()
                                            } else {
                                                (quizListData[position] as QuizListItem).row_count = "0"
                                            }
                                            docListQuiz!!.add(quizListData[position] as QuizListItem)
                                            DBHelper.insertAllListQuizDocs(mContext, docListQuiz)
                                        }
                                    }
                                    requireView().findViewById<LinearLayout>(R.id.ll_progress_bar_quiz_catList)?.visibility = View.GONE

                                    MyToast.getToast(mContext, mContext?.resources?.getString(R.string.offline_successfully_downloaded))

                                    // Marks the row as downloaded and redraws, so the adapter can
                                    // show the offline state without a reload.
                                    if (!quizListData.isEmpty() && quizListData.size > position) {
                                        if (quizListData[position] is QuizListItem) {
                                            (quizListData[position] as QuizListItem).is_downloaded = true
                                            mAdapter?.notifyDataSetChanged()
                                        }
                                    }
                                } else {
                                    requireView().findViewById<LinearLayout>(R.id.ll_progress_bar_quiz_catList)?.visibility = View.GONE
                                }
                            } else
                                requireView().findViewById<LinearLayout>(R.id.ll_progress_bar_quiz_catList)?.visibility = View.GONE


                        }, ProviderUtitlity.onErrorLog())?.let { disposables.add(it) }
            else mContext?.let {
                Toast.makeText(it,
                        R.string.try_again,
                        Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The activity's swipe flag is consumed here; a set flag forces a full reload from page 0,
        // but only when a list and adapter already exist.
        if (activity != null && (activity as QuizCategoryListingActivity).is_swipeto_subject) {
            (activity as QuizCategoryListingActivity).is_swipeto_subject = false
            if (!quizListData.isEmpty() && mAdapter != null) {
                is_bottom_added = false
                is_top_added = false

                (activity as QuizCategoryListingActivity).is_top_adloaded = false
                (activity as QuizCategoryListingActivity).is_bottom_adloaded = false

                (activity as QuizCategoryListingActivity).findViewById<LinearLayout>(R.id.bottomadscontainer)
                        .setVisibility(View.GONE)

                loadmore_Index = 0
                quizListData.clear()
                quizListData_withoutads.clear()
                getFeedFromServer()
                load_bottom_sticky()
                shouldExecuteOnResume = false
            }


            // The subject label is read one second later and sent to analytics; any exception,
            // such as the view already being gone, is swallowed.
            Handler(Looper.getMainLooper()).postDelayed({
                try {

                    val selectedTitle: String = requireView().findViewById<MontTextViewSemiBold>(R.id.tv_filter_quiz_subject)?.text.toString()
                    sendSubjectGA(selectedTitle)

                } catch (ex: Exception) {
                }
            }, 1000)

        } else {
            // Coming back from a pause rebuilds the visible list from the ad-free copy and
            // rechecks every quiz against the database, so downloads made elsewhere show up.
            if (shouldExecuteOnResume) {
                if (!quizListData_withoutads.isEmpty() && activity != null) {
                    is_top_added = false
                    is_bottom_added = false
                    (activity as QuizCategoryListingActivity).is_top_adloaded = false
                    (activity as QuizCategoryListingActivity).is_bottom_adloaded = false

                    // Rebuild the list without ads and refresh the download state of each quiz
                    quizListData.clear()
                    quizListData.addAll(quizListData_withoutads)
                    if (!quizListData.isEmpty()) {
                        for (i in quizListData.indices) {
                            if (quizListData[i] is QuizListItem) {
                                (quizListData[i] as QuizListItem).is_downloaded = DBHelper.getQuizwithquizID(mContext, (quizListData[i] as QuizListItem).testId)!!.size > 0
                            }
                        }
                    }
                    // bindAdapter inserts the ads again, because both inline ad flags were cleared
                    // above.
                    bindAdapter()
                    load_bottom_sticky()
                }
            }
        }
    }

    // Shows the sticky banner in the host activity's bottom container, which requires the host to
    // be QuizCategoryListingActivity; it is skipped when the category has no ad bucket value.
    fun load_bottom_sticky() {
        mCategory?.ad_bucket_value?.let {
            Helper.showStickyAds(mContext,
                    (activity as QuizCategoryListingActivity).findViewById<LinearLayout>(R.id.bottomadscontainer),
                    Amd.getInstance().ca_listing_sticky_320x50, it, "")
        }
    }

    // Arms the resume path that rebuilds the list without ads.
    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true
    }

    override fun onDestroyView() {
        // Cancels pending requests before the view goes away, because their callbacks call
        // requireView, which throws once the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    // Argument keys shared by newInstance and onCreate, so the two must use the same constants.
    companion object {
        const val ARG_POSITION = "position"
        const val ARG_DATA = "Data"
        const val ARG_CATEGORY_DATA = "categoryData"
        const val ARG_DATA_SUB = "QuizCategoryData"
        const val ARG_QUIZTYPE = "quiztype"

        /**
         * Builds the fragment with every argument onCreate reads; the sub category and category
         * may be null, in which case no adapter is created.
         */
        fun newInstance(mSubcat: Subcat, quiz_type: String, position: Int, mSubCategory: SubCategory?, category: Category?)
                : QuizSubjectWiseListFragment {
            val fragment = QuizSubjectWiseListFragment()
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
