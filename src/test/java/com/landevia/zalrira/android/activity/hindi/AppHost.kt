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
        retrofitAsOnAndroid
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        return server
    }

    /**
     * Retrofit chooses its platform once, by the VM's name: on Android ("Dalvik") a call's
     * callbacks run on the main thread; on the JVM Robolectric runs in, on OkHttp's threads. So
     * Retrofit's platform is chosen here, before any call, as on a phone (OkHttp's is untouched).
     */
    private val retrofitAsOnAndroid: Unit by lazy {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
            Unit
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }
}
