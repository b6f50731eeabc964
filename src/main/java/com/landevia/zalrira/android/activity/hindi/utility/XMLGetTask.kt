/*
 * Downloads an ebook XML feed on a background thread, parses it into Ebook objects and passes a
 * status string plus the list to a URLResponse callback. onPreExecute can show a dialog.
 * doInBackground waits one second and then calls loadXmlFromNetwork if the connectivity check made
 * at construction passed. onPostExecute maps the text to "Fail", "No Network" or leaves it
 * unchanged, then dismisses the dialog and calls back. ebookArrayList is written on the background
 * thread and read in onPostExecute, which AsyncTask runs after doInBackground finishes.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.URLResponse
import com.landevia.zalrira.android.activity.hindi.data.model.Ebook
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParserException

class XMLGetTask(private val mContext: Context, private val showProgress: Boolean, private val mRestUrl: String, callback: URLResponse) : AsyncTask<String, Void, String>() {


    var mCallback: URLResponse
    private var mProgress: ProgressDialog? = null
    /**
     * Connectivity is sampled once when the task object is built, not when it executes.
     */
    private val isConnected = ApplicationUtil.isConnected(mContext)
    var ebookArrayList: ArrayList<Ebook>? = null

    init {
        mCallback = callback
        isShow = showProgress
    }

    override fun onPreExecute() {
        super.onPreExecute()
        try {
            if (showProgress) {
                mProgress = ProgressDialog(mContext)
                mProgress!!.setMessage("Please wait...")
                mProgress!!.setCanceledOnTouchOutside(false)
                if (mProgress != null) {
                    if (!mProgress!!.isShowing) {
                        mProgress!!.show()
                    }
                }
            }

        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns either the concatenated ebook fields, an empty string, or one of the fixed messages
     * that onPostExecute looks for.
     */
    override fun doInBackground(vararg urls: String): String {
        try {
            Thread.sleep(1000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        var msgStatus = ""
        if (isConnected) {
            try {
                msgStatus = "Error parsing XML."
                msgStatus = loadXmlFromNetwork(mRestUrl, mContext)
            } catch (e: IOException) {
                e.printStackTrace()
                e.message
                // This marker is matched in onPostExecute and turned into "Fail".
                msgStatus = "socket is closed"
            } catch (e: XmlPullParserException) {
            }

        } else {
            msgStatus = "Network is unreachable"
        }
        return msgStatus

    }


    override fun onPostExecute(result: String) {

        var result = result
        // Empty output, the socket marker, an error code, DNS or timeout text, or "[]" all become
        // "Fail". For example, when no ebooks are parsed the result is "" and so maps to "Fail".
        if (result.length == 0 || result.contains("socket is closed") || result.contains("socket is closed") || result.contains("errorcode") || result.contains("No address associated with hostname") || result.contains("Connection timed out") || result == "[]") {
            result = "Fail"
        } else if (result.contains("Network is unreachable")) {
            result = "No Network"
        }
        try {
            if (showProgress) {
                if (mProgress != null) {
                    if (mProgress!!.isShowing) {
                        mProgress!!.dismiss()
                    }
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The callback receives the mapped status and the list, which stays null if loading failed
        // before parsing.
        mCallback.onReceived(result, ebookArrayList)
        Log.d("Result:", "" + result)
        super.onPostExecute(result)
    }

    override fun onCancelled() {
        super.onCancelled()
    }


    @Throws(IOException::class, XmlPullParserException::class)
    private fun loadXmlFromNetwork(urlString: String, mContext: Context): String {
        val xmlParser = Ebook_XMLParser()
        val stringBuilder = StringBuilder()
        var stream: InputStream? = null
        val msg = arrayOfNulls<String>(1)
        msg[0] = ""
        try {
            stream = ServerConnection.openHttpConnection(urlString)
            // The parser reports its status through its own callback. An "OK" status is kept in
            // the one-element msg array so it can be read after parse returns.
            ebookArrayList = Ebook_XMLParser.parse(stream, mContext, object : URLResponse() {
                override fun onReceived(str: String, ebooklist: ArrayList<Ebook>?) {
                    if (str == "OK") {
                        msg[0] = str
                    }


                }
            })
            if (listOf(*msg).contains("OK")) {
                // The success preference is stored only when the parser said "OK" and returned at
                // least one ebook.
                if (ebookArrayList?.size!! > 0) {
                    Helper.setStringPref(mContext, mContext.resources.getString(R.string.ebook_parse), mContext.resources.getString(R.string.success))
                }
            }
        } catch (e: Exception) {
            // Any failure here is logged and not rethrown, so the returned text depends only on
            // the list that parse left.
            Log.d("Exception:", "" + e.message)
        } finally {
            if (stream != null) {
                stream!!.close()
            }
        }
        // Each ebook's seven fields are appended with no separator. onPostExecute only checks the
        // result for markers and emptiness, so no ebooks give "" and any ebook gives non-empty
        // text.
        var i = 0
        // The list stays null when the connection or parsing failed.
        val size = ebookArrayList?.size ?: 0
        while (i < size) {
            val ebook = ebookArrayList?.get(i)
            stringBuilder.append(ebook?.id)
            stringBuilder.append(ebook?.name)
            stringBuilder.append(ebook?.description)
            stringBuilder.append(ebook?.price)
            stringBuilder.append(ebook?.spl_price)
            stringBuilder.append(ebook?.link)
            stringBuilder.append(ebook?.image)
            i++
        }
        return stringBuilder.toString()
    }

    companion object {
        private var isShow = false
    }
}
