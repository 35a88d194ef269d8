/*
 * Checks that WorkflowFragment's root view is the FragmentContainerView with id fragmentContainer,
 * and that a screen passed to its view model's navigator ends up shown there as a child fragment.
 * After replace, the main looper is idled so the child transaction runs before the fragment and
 * its parent view are compared by identity.
 */
package com.ixsafen.android.sdk.workflow.internal.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkflowFragmentTest {

    @Test
    fun opensWithItsContainerAndShowsTheScreensOfItsNavigatorThere() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Ixsafen_Theme) }.setup().get()
        val fragment = WorkflowFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The root view itself must be the container, not a wrapper around it.
        val container = fragment.requireView() as FragmentContainerView
        assertEquals(R.id.fragmentContainer, container.id)

        // A plain fragment with an existing layout serves as the screen; createFragment returns
        // this exact instance so assertSame can identify it.
        val screenFragment = Fragment(R.layout.ixsafen_nfc_pager_item_layout)
        fragment.workflowViewModel.navigator.replace(object : Screen {
            override fun createFragment() = screenFragment
        })
        // Idling the main looper lets the navigation-driven child transaction complete.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(screenFragment, fragment.childFragmentManager.findFragmentById(R.id.fragmentContainer))
        assertSame(container, screenFragment.requireView().parent)
    }
}
