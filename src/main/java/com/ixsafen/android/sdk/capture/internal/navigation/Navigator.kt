package com.ixsafen.android.sdk.capture.internal.navigation

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import javax.inject.Inject

/**
 * A destination of the [Navigator], shown by the fragment it creates.
 */
interface Screen {
    fun createFragment(): Fragment
}

/**
 * Shows screens in the fragment container of the host attached to it. It outlives the host's
 * views, so the host attaches when its view exists and detaches when it goes; a screen asked for
 * while no host is attached is not shown.
 */
class Navigator @Inject constructor() {

    private var fragmentManager: FragmentManager? = null

    @IdRes
    private var containerId = View.NO_ID

    fun attach(fragmentManager: FragmentManager, @IdRes containerId: Int) {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
    }

    /**
     * Only the manager is cleared; containerId stays until the next attach overwrites it.
     */
    fun detach() {
        fragmentManager = null
    }

    /**
     * With no host attached, the safe calls drop the request before any fragment is created;
     * commit() runs the replace later, not at once.
     */
    fun replace(screen: Screen) {
        fragmentManager?.beginTransaction()
            ?.replace(containerId, screen.createFragment())
            ?.commit()
    }
}
