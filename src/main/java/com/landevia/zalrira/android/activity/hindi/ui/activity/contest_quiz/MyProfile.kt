/*
 * Lists the user's past quiz results and lets them claim a prize for one entry. The history
 * travels into the fragment as a Gson JSON string in the arguments and is turned back into
 * quizList in onViewCreated. That list feeds RecyclerQuizResultAdapter, which gets this fragment
 * as its click listener, so a claim tap comes back to onViewClick with a row position that indexes
 * quizList. The screen also greets the user by the name stored in preferences, opens a prefilled
 * mail for queries, and shows a sticky banner ad at the bottom.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.OnViewClickListener
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizHistory
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.RecyclerQuizResultAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

import io.reactivex.disposables.CompositeDisposable

class MyProfile : Fragment(),OnViewClickListener {

    private  val disposable = CompositeDisposable()
    private var rvQuizResultList: RecyclerView? = null
    var tvWelcome: TextView? = null
    var contactUs: TextView? = null
    /**
     * Rows are shown in this list's order, so onViewClick can only look entries up by position
     * while it stays in step with the adapter.
     */
    var quizList: ArrayList<QuizHistory> = ArrayList()
    private var mContext: Context? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    var mAdapter: RecyclerQuizResultAdapter? = null
    var mLayoutManager: RecyclerView.LayoutManager? = null

    /**
     * Declared on the instance rather than in a companion, so a caller needs an existing MyProfile
     * in order to build the one it returns.
     */
    fun newInstance(list: List<QuizHistory>?): MyProfile {
        val fragment = MyProfile()
        val gson = Gson()
        val jsonString = gson.toJson(list)
        val args = Bundle()
        args.putString("quiz_history",jsonString)

        fragment.setArguments(args)
        return fragment
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view: View? = inflater.inflate(R.layout.my_profile, container, false)
        rvQuizResultList = view?.findViewById<RecyclerView>(R.id.rvQuizResultList)
        tvWelcome = view?.findViewById(R.id.tvWelcome)
        contactUs = view?.findViewById(R.id.contactUs)
        bottomadscontainer=view?.findViewById(R.id.bottomadscontainer)
        return view
    }
    var bottomadscontainer: LinearLayout? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        if (arguments != null) {
            val gson = Gson()
            // The TypeToken keeps the generic element type, so Gson builds QuizHistory objects
            // instead of plain maps.
            val type = object : TypeToken<ArrayList<QuizHistory>>() {}.type
            val msg = requireArguments().getString("quiz_history")

            quizList = gson.fromJson(msg, type)
        }

        if (tvWelcome != null) {

            // tvWelcome is checked for null here, but mContext!! still throws if the fragment is
            // not attached.
            tvWelcome!!.text = "Welcome: " + Helper.getStringValuefromPrefs(mContext!!, Constants.NAME)
        }

        // Passing this as the listener sends row clicks to onViewClick with the clicked view's id
        // and the row position.
        mAdapter = RecyclerQuizResultAdapter(quizList, mContext!!,this)
        mLayoutManager = LinearLayoutManager(mContext)
        if (rvQuizResultList != null) rvQuizResultList!!.setLayoutManager(mLayoutManager)
        if (rvQuizResultList != null) rvQuizResultList!!.setItemAnimator(DefaultItemAnimator())
        if (rvQuizResultList != null) rvQuizResultList!!.setAdapter(mAdapter)
        contactUs?.setOnClickListener {
          try {
              // The version is null when the fragment has no activity, and it is then added to the
              // text as "null".
              val version = activity?.let { Helper.getCurrentAppVersion(it) }
              Helper.openGmail(mContext!!, "Acme Learn Quiz - " + resources.getString(R.string.ask_queries) + "\n \nCurrent Affairs App : Version  "+ version, "")
          }catch (e:Exception){
              e.printStackTrace()
          }
        }
        // bottomadscontainer must already have been bound in onCreateView; it is made visible
        // after the ad request.
        Helper.showStickyAds(mContext, bottomadscontainer, Amd.getInstance().ca_detail_sticky_320x50, "test_center", "");
        bottomadscontainer?.visibility = View.VISIBLE
    }

    override fun onViewClick(id: Int, pos: Int) {
        // Only taps on tvClaim open the claim screen; clicks on other views in a row are ignored.
        if(id==R.id.tvClaim) {
            val intent = Intent(mContext, QuizPriceClaimActivity::class.java)
            // The position picks the entry directly, so a tap on the third row (pos 2) sends
            // quizList[2].quizId under the "quizid" extra.
            val quiz = quizList.get(pos)
            intent.putExtra("quizid",quiz?.quizId)
            startActivity(intent);


        }
    }
}
