package com.landevia.zalrira.android.activity.hindi

import standin.StandInServer
import java.io.File

/**
 * The stand-in server (stubs/standin) for the tests and the start: started once, and the app's
 * config setting pointed at it before the app reads it.
 */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer.start(File("stubs/data")).also { System.setProperty("config.url", it.baseUrl()) }
    }
}
