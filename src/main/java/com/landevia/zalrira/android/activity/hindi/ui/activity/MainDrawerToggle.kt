package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class MainDrawerToggle : ActionBarDrawerToggle {
    private var mainActivity: MainActivity

    constructor (mainActivity: MainActivity, view: View, toolbar: Toolbar)
            : super(mainActivity, view as DrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        this.mainActivity = mainActivity
    }

    /** Called when a drawer has settled in a completely open state.  */
    override fun onDrawerOpened(drawerView: View) {
        // Logs a GA event each time the drawer fully opens, before the base class handles the
        // open.
        Helper.sendEventNameToGA(mainActivity, "Side Menu", "Side Menu", "", "")
        super.onDrawerOpened(drawerView)
    }

    /** Called when a drawer has settled in a completely closed state.  */
    override fun onDrawerClosed(view: View) {
        super.onDrawerClosed(view)
    }

}
