package com.landevia.zalrira.android.activity.hindi.service

import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import androidx.core.app.JobIntentService
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateAMSFileServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val amsFile = "amsfilenew_ver1.txt"

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun startHome() = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get()

    /** What the job scheduler does with the job the home screen scheduled: runs the service's work. */
    private fun runScheduledRefresh() {
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(1005)!!
        assertEquals(UpdateAMSFileService::class.java.name, job.service.className)
        val service = Robolectric.buildService(UpdateAMSFileService::class.java).create().get()
        UpdateAMSFileService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent(app, UpdateAMSFileService::class.java))
        waitFor { ApplicationUtil.fileExists(app, amsFile) }
    }

    /** The ad units live in a process-wide singleton, which outlasts a test. */
    @After
    fun clearAdUnits() {
        Amd.instance = null
    }

    /**
     * JobIntentService keeps, in a static map, each service's enqueuer with the job scheduler of
     * the application that first used it: an earlier test's, in this JVM.
     */
    @Before
    fun freshStart() {
        clearAdUnits()
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun theHomeScreensRefreshWritesTheAdConfigOfTheLanguageAndLookupsReadItBack() {
        val server = AppHost.prepare()
        Helper.setBooleanValueinPrefs(app, Constants.EXAM_CHOOSED, true)
        Helper.saveIntValueInPrefs(app, "preferred_language", Constants.KEY_LANG_Hindi)
        startHome()
        waitFor { caapplication.getInstance()?.mHomeJsonFile != null }

        runScheduledRefresh()
        assertTrue(server.requests().contains("GET /ads/ams.json?lang=hn"))
        assertTrue(ApplicationUtil.readFile(app, amsFile).contains("ca_hin_listing_sticky_320x50"))
        assertEquals("/0000/standin/{c}/hin_detail_top_300x250", Amd.getInstance().ca_detail_top_300x250)

        // The next start binds the ad units from the file before any list asks for them.
        clearAdUnits()
        startHome()
        assertEquals("/0000/standin/{c}/hin_listing_sticky_320x50", Amd.getInstance().ca_listing_sticky_320x50)
        assertEquals("/0000/standin/quiz_interstitial_320x480", Amd.getInstance().quiz_Interstitial_320_480)

        // Run with no config in memory (a restarted process), the refresh takes the cached config.
        app.deleteFile(amsFile)
        caapplication.getInstance()!!.mHomeJsonFile = null
        runScheduledRefresh()
        assertTrue(ApplicationUtil.readFile(app, amsFile).contains("ca_hin_detail_top_300x250"))
    }
}
