package com.landevia.zalrira.android.activity.hindi

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.io.File

/**
 * What Android and the app's servers would provide, for the tests and the start: the stand-in
 * server (stubs/standin), with the app's config setting pointed at it before the app reads it,
 * and the manifest's content providers created as Android creates them at process start.
 */
object AppHost {
    val server: StandInServer by lazy {
        StandInServer.start(File("stubs/data")).also { System.setProperty("config.url", it.baseUrl()) }
    }

    fun prepare(): StandInServer {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        return server
    }
}
