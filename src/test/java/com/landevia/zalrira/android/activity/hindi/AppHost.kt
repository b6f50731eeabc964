package com.landevia.zalrira.android.activity.hindi

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * What Android and the app's servers would provide, for the tests and the start: the stand-in
 * server (stubs/standin), with the app's config setting pointed at it before the app reads it,
 * and the manifest's content providers created as Android creates them at process start. Also,
 * once: Retrofit answering on the main thread as on Android, and no traffic off this machine.
 */
object AppHost {
    val server: StandInServer by lazy {
        keepTrafficOnThisMachine()
        answerOnTheMainThreadAsOnAndroid()
        StandInServer.start(File("stubs/data")).also { System.setProperty("config.url", it.baseUrl()) }
    }

    /**
     * Hosts written in the app (e.g. video thumbnails at img.youtube.com) can't be had here: every
     * connection to a host other than the loopback goes to a closed loopback port and is refused.
     */
    private fun keepTrafficOnThisMachine() {
        val direct = ProxySelector.getDefault()
        val closed = InetSocketAddress(InetAddress.getLoopbackAddress(), 1)
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = when {
                uri.host == null || uri.host == "localhost" || uri.host.matches(Regex("127(\\.\\d+){3}")) -> direct.select(uri)
                uri.scheme == "socket" -> listOf(Proxy(Proxy.Type.SOCKS, closed))
                else -> listOf(Proxy(Proxy.Type.HTTP, closed))
            }
            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {}
        })
    }

    /**
     * On Android, Retrofit (which tells Android by the VM name) hands the answers of enqueued calls
     * to the main thread; on this JVM it would call back on OkHttp's threads, where the screens
     * can't touch their views. Its platform is chosen once, when its class starts.
     */
    private fun answerOnTheMainThreadAsOnAndroid() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, AppHost::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    fun prepare(): StandInServer {
        server
        val app = RuntimeEnvironment.getApplication()
        // A new process would open its database anew; the cached instance outlives a test's app.
        AppDatabase.getInstance(app).cleanUp()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        return server
    }
}
