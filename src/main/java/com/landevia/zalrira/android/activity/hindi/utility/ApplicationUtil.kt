/*
 * Keeps state shared across the whole app process: category, news and quiz lists, a quiz-tab flag
 * and answer maps. It also holds helpers for preferences, storage space, connectivity, file and
 * asset reading, bookmark lookups and Firebase topic subscriptions. Because these are fields of
 * one object, every caller reads and changes the same lists for as long as the process lives. The
 * news and quiz setters copy into a fresh list and ignore null. The clear methods empty a list in
 * place, so any caller still holding that list sees it empty. Most helpers return "", false or
 * null on failure instead of throwing.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

object ApplicationUtil {


    /**
     * The result lies in [minimum, maximum) because Math.random() is in [0, 1) and toInt()
     * truncates; for example, maximum 10 and minimum 5 give 5 plus int(r·5), which is 5 to 9.
     * Equal bounds always return minimum. Note that maximum is the first argument.
     */
    fun getRandomInteger(maximum: Int, minimum: Int): Int {
        return ((Math.random() * (maximum - minimum)).toInt()) + minimum
    }


    /**
     * Stays null until it is assigned directly.
     */
    var categoriesList: ArrayList<SubCategory>? = null

    var categories: ArrayList<SubCategory>?
        get() = categoriesList

        set(categorieslist) {
            if(categoriesList != null) {
                this.categoriesList = categorieslist
            }
        }

    /**
     * Returns 0 while the list is null.
     */
    fun returnListSize():Int{
        return if(categoriesList != null) {
            categoriesList!!.size
        } else {
            0
        }
    }


    /**
     * Empties the existing list instead of setting it to null, so the list stays non-null and
     * every holder of that list sees it empty.
     */
    fun clearList(){
        if(categoriesList != null){
            categoriesList!!.clear()
        }
    }


    var isQuizTabSelected = false

    /**
     * Returns the value just stored so a caller can set the flag and test it in one expression.
     */
    fun setQuizSelectionStatus(bool_value: Boolean):Boolean{
        isQuizTabSelected = bool_value
        return isQuizTabSelected
    }

    var mNewsList : ArrayList<Doc>? = null

    fun returnNewsListSize():Int{
        return if(mNewsList != null){
            mNewsList!!.size
        } else {
            0
        }
    }

    /**
     * Returns the stored list itself, so changes made by a caller change the shared state.
     */
    fun getmNewsList():ArrayList<Doc>?{
        return mNewsList
    }

    /**
     * Copies into a new list so later changes to the caller's list don't show here; passing null
     * keeps the previous list.
     */
    fun setmNewsList(newsList: ArrayList<Doc>?){
        if(newsList != null){
            mNewsList = ArrayList()
            mNewsList!!.addAll(newsList)
        }

    }

    /**
     * Clears in place, the same as clearList.
     */
    fun clearNewsList(){
       if(mNewsList != null){
           mNewsList!!.clear()
       }
    }


    var mQuizItemList: ArrayList<QuizDocItem>? = null
    var questionCount : Int = 0
        set(value) {
        }

   fun getQuizList(): ArrayList<QuizDocItem>? {
        return mQuizItemList
    }

    /**
     * Same copy rule as setmNewsList: a null argument leaves mQuizItemList unchanged.
     */
    fun setQuizList(quizItemList: ArrayList<QuizDocItem>?) {
        if(quizItemList != null) {
            mQuizItemList = ArrayList<QuizDocItem>()
            mQuizItemList!!.addAll(quizItemList)
        }
    }

    var cat_Type = ""



    /**
     * Three separate edits, each written with a blocking commit. The registration flag is written
     * last, so isDeviceGCMRegistered only reports true once the ID and token commits have run.
     */
    fun saveDeviceGCMRegistered(context: Context, deviceId: String?, token: String?) {
        val prefs = context.getSharedPreferences(context.resources
                .getString(R.string.PREFERENCE_NAME), Context.MODE_PRIVATE)
        prefs.edit().putString("gcm_deviceId", deviceId).commit()
        prefs.edit().putString("gcm_token", token).commit()
        prefs.edit().putBoolean("flag_gcm_registration", true).commit()
    }

    /**
     * Returns false when saveDeviceGCMRegistered has never run in the preference file named by
     * R.string.PREFERENCE_NAME.
     */
    fun isDeviceGCMRegistered(context: Context): Boolean {
        val prefs = context.getSharedPreferences(context.resources
                .getString(R.string.PREFERENCE_NAME), Context.MODE_PRIVATE)
        return prefs.getBoolean("flag_gcm_registration", false)
    }

    /**
     * These maps and counters have no logic here; their contents are read and written only by
     * callers.
     */
    var hashMap: HashMap<Int, Boolean> = HashMap()
    var mapChoice: HashMap<Int, String> = HashMap()
    var position: Int = 0
    var startNum: Int = 0
    var isClicked: HashMap<Int, Boolean>? = null

    /**
     * Free bytes on primary external storage, found as available blocks times block size; for
     * example, 1000 blocks of 4096 bytes give 4,096,000.0. Before API 18 only the int getters
     * exist, so the long getters are used only from API 18 on.
     */
    fun getFreeSpaceExternal(): Double {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val sdAvailSize: Double
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val availableBlocks = stat.availableBlocks.toDouble()
            val blockSize = stat.blockSize.toDouble()
            sdAvailSize = availableBlocks * blockSize
        } else {
            val availableBlocksLong = stat.availableBlocksLong.toDouble()
            val blockSizeLong = stat.blockSizeLong.toDouble()
            sdAvailSize = availableBlocksLong * blockSizeLong
        }
        return sdAvailSize
    }


    /**
     * Returns the largest run of digits as text; for example, "Set 12 of 150" gives "150". A
     * string with no digits gives "0". A run too large for an Int makes parseInt throw, which
     * returns "".
     */
    fun digitFromStringNew(str: String?): String {
        var biggestnum = 0
        try {
            val m = Pattern.compile("\\d+").matcher(str)


            while (m.find()) {
                val crtnum = Integer.parseInt(m.group())
                if (crtnum > biggestnum) {
                    biggestnum = crtnum
                }
            }
        }catch (e:NumberFormatException){
            return ""
        }
        return "" + biggestnum
    }


    /**
     * Returns true only when there is an active network that is connected or connecting; a null
     * context returns false.
     */
    fun isConnected(context: Context?): Boolean {
        if (context != null) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting
        }else{
            return false
        }
    }


    /**
     * CA_Quiz is always dropped first. With true, the CAH topics are subscribed. With false, both
     * the CAH and the CA topics are unsubscribed, so a language switch clears both sets.
     */
    fun subscribe(b: Boolean, langFlag: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_Quiz")
        if (b) {
            println("..... subscribing")
            FirebaseMessaging.getInstance().subscribeToTopic("CAH_All")
            FirebaseMessaging.getInstance().subscribeToTopic("CAH_1.0")
            FirebaseMessaging.getInstance().subscribeToTopic("CAH_testcontestquiz")
            FirebaseMessaging.getInstance().subscribeToTopic("CAH_H")
            FirebaseMessaging.getInstance().subscribeToTopic("CAH_Shop")
            FirebaseMessaging.getInstance().subscribeToTopic("CAH_CurrentAffairsHindi")
            FirebaseMessaging.getInstance().subscribeToTopic("CAH_Quiz_New")
            FirebaseMessaging.getInstance().subscribeToTopic("CAH_GK")
        } else {
            println("..... unsubscribing")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CAH_All")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CAH_1.0")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CAH_testcontestquiz")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CAH_H")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CAH_Shop")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CAH_CurrentAffairsHindi")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CAH_Quiz_New")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CAH_GK")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_All")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_1.0")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_E")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_GK")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_Quiz_New")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_CurrentAffairs")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_TrendingNews")
        }
    }

    /**
     * getFileStreamPath looks in the app's private files directory and throws on a name that
     * contains a path separator; that exception is caught and the method returns false.
     */
    fun fileExists(context: Context, filename: String?): Boolean {
        try{
            val file: File? = context.getFileStreamPath(filename)
            if (file != null && file.exists()) {
                return true
            }
        }catch (e:Exception){
        }
        return false
    }

    /** True when the bookmark file's list (cahindibookmarks.txt) holds an entry with this ID. */
    fun isArticleBookmarked(fileContent: String?, id: String?): Boolean {
        // Parses the whole content as a bookmark list and matches on exact ID string equality.
        // Malformed JSON, a null bookmark list or no match all return false.
        if (fileContent.isNullOrEmpty() || id.isNullOrEmpty()) return false
        return try {
            Gson().fromJson(fileContent, ArticleBookmarkListResponse::class.java)?.bookmarks?.any { it?.ID == id } == true
        } catch (e: Exception) {
            false
        }
    }

    /** True when the question bookmark file holds an entry with this question id and quiz id. */
    fun isQuestionBookmarked(fileContent: String?, questionId: String?, quizId: String): Boolean {
        // Both the question ID and the quiz ID must match the same entry; an empty quizId is
        // compared as it is.
        if (fileContent.isNullOrEmpty() || questionId.isNullOrEmpty()) return false
        return try {
            Gson().fromJson(fileContent, QuizBookmarkListResponse::class.java)?.bookmarks
                ?.any { it.ID == questionId && it.QUIZ_ID == quizId } == true
        } catch (e: Exception) {
            false
        }
    }

    // Returns only the first line of the file, or "" on failure
    fun readFile(context: Context, fileName: String?): String {
        var ret = ""
        try {
            // A missing file throws FileNotFoundException here, which is caught and leaves ret as
            // "".
            val inputStream = context.openFileInput(fileName)
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            val receiveString: String? = bufferedReader.readLine()
            if (receiveString != null) {
                ret = receiveString
            }
            bufferedReader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }


    /**
     * Opens a bundled asset and leaves closing the stream to the caller. A missing asset or a null
     * name, which makes the !! throw, is caught and returns null.
     */
    fun returnInputStream(context: Context, filename: String?): InputStream? {
        var inputStream: InputStream? = null
        try {
            val assetManager = context.assets
            inputStream = assetManager.open(filename!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return inputStream
    }

    /**
     * Position 0 subscribes the CAH topics, and position 1 subscribes the CA topics and drops
     * CA_H. Any other position only drops CA_Quiz. The subscribe calls run asynchronously, so the
     * try blocks catch only errors thrown while starting a call; for CA_All, the listeners only
     * log the outcome.
     */
    fun subscribeByLang(position: Int) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_Quiz")

        when (position) {
            0 -> try {
                FirebaseMessaging.getInstance().subscribeToTopic("CAH_All")
                FirebaseMessaging.getInstance().subscribeToTopic("CAH_1.0")
                FirebaseMessaging.getInstance().subscribeToTopic("CAH_testcontestquiz")
                FirebaseMessaging.getInstance().subscribeToTopic("CAH_H")
                FirebaseMessaging.getInstance().subscribeToTopic("CAH_Shop")
                FirebaseMessaging.getInstance().subscribeToTopic("CAH_CurrentAffairsHindi")
                FirebaseMessaging.getInstance().subscribeToTopic("CAH_Quiz_New")
                FirebaseMessaging.getInstance().subscribeToTopic("CAH_GK")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            1 -> try {

                FirebaseMessaging.getInstance().subscribeToTopic("CA_All")
                        .addOnSuccessListener { v -> Log.e("Success::", "Subscribed") }
                        .addOnFailureListener { e -> Log.e("Exception::", e.toString()) }
                        .addOnCanceledListener { Log.e("Success::", "Cancelled") }

                FirebaseMessaging.getInstance().subscribeToTopic("CA_1.0")
                FirebaseMessaging.getInstance().subscribeToTopic("CA_E")

                FirebaseMessaging.getInstance().unsubscribeFromTopic("CA_H")
                FirebaseMessaging.getInstance().subscribeToTopic("CA_GK")
                FirebaseMessaging.getInstance().subscribeToTopic("CA_Quiz_New")

                FirebaseMessaging.getInstance().subscribeToTopic("CA_CurrentAffairs")
                FirebaseMessaging.getInstance().subscribeToTopic("CA_TrendingNews")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


}
