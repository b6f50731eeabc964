/*
 * Base activity that routes its base context through LocaleManager.updateResources, stores itself
 * in _context on creation, and offers fragment lookup by tag and alpha fades for views. The timed
 * fades read their duration through _context, so they need onCreate to have run first.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.landevia.zalrira.android.activity.hindi.utility.LocaleManager

open class ActivityBase : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _context = this
    }

    fun findFragmentByTag(tag: String?): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    /**
     * Called before onCreate, so all resources this activity later resolves come from the context
     * LocaleManager returns.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.updateResources(base))
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun showView(view: View?) {
        ViewCompat.animate(view!!)
                .alpha(1.0f)
                .setDuration(_context!!.resources
                        .getInteger(android.R.integer.config_longAnimTime).toLong()).start()
    }

    fun hideView(view: View?) {
        ViewCompat.animate(view!!)
                .alpha(0.0f)
                .setDuration(_context!!.resources
                        .getInteger(android.R.integer.config_longAnimTime).toLong()).start()
    }

    /**
     * Unlike hideView, this sets no duration, so the animator's default length applies.
     */
    fun hideViewWithNoDelay(view: View?) {
        ViewCompat.animate(view!!)
                .alpha(0.0f).start()
    }

    var _context: Context? = null
}
