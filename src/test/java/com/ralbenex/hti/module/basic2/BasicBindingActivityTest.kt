/*
 * Tests BasicBindingActivity through StateActivity, a small subclass that sets the app theme and a
 * toolbar title and counts onReload calls. Before each test the androidx.startup provider runs, so
 * the manifest's initializers have run before any activity is built. After each test the saved
 * language is reset to Locale.ROOT. The tests walk the loading, empty, error and content views,
 * check a saved language on a new activity, and check a loading dialog shown after a cancelled
 * one.
 */
package com.ralbenex.hti.module.basic2

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralbenex.hti.module.basic2.activity.BasicBindingActivity
import com.ralbenex.hti.module.basic2.extensions.loadingTips
import com.ralbenex.hti.module.basic2.extensions.loadingTipsClose
import com.ralbenex.hti.module.basic2.databinding.LibsUtilsPermissionItemBinding
import com.ralbenex.hti.module.basic2.util.language.LanguageRepo
import com.ralbenex.hti.module.basic2.util.language.setLocalLanguage
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasicBindingActivityTest {

    /**
     * Binds LibsUtilsPermissionItemBinding only to give the base class a content layout. Its root
     * is what the test treats as the content view.
     */
    class StateActivity : BasicBindingActivity<LibsUtilsPermissionItemBinding>() {
        /**
         * Counts onReload calls. A click on the error view's reload button must raise it by
         * exactly one.
         */
        var reloads = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate, so the theme is in force when the base class builds its
            // views.
            setTheme(com.lorvono.zxx.a22x.R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setToolbar("Gallery")
        }

        override fun onReload() {
            reloads++
        }
    }

    /** Starts the app's androidx.startup initializers from the manifest, as Android does at start. */
    @Before
    fun startInitializers() {
        // The authority has to match the InitializationProvider entry in the merged manifest,
        // which androidx.startup names as the application id plus ".androidx-startup".
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lorvono.zxx.a22x.androidx-startup")
    }

    @After
    fun followSystemLanguage() = LanguageRepo.saveLocal(Locale.ROOT)

    @Test
    fun toolbarAndStatesSwitch() {
        val activity = Robolectric.buildActivity(StateActivity::class.java).setup().get()
        assertEquals("Gallery", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val back = activity.findViewById<ImageView>(R.id.iv_left)
        assertTrue(back.isShown)
        assertNotNull(back.drawable)

        val content = activity.binding.root
        activity.showLoadingView()
        assertTrue(activity.findViewById<View>(R.id.progress_bar).isShown)
        // While loading, the progress bar is shown and the bound content is hidden.
        assertFalse(content.isShown)

        activity.showEmptyView()
        assertTrue(activity.findViewById<View>(R.id.tv_empty_text).isShown)
        assertFalse(activity.findViewById<View>(R.id.progress_bar).isShown)

        activity.showErrorView()
        // Switching from the empty view to the error view hides the empty text again.
        assertFalse(activity.findViewById<View>(R.id.tv_empty_text).isShown)
        activity.findViewById<View>(R.id.btn_reload).performClick()
        assertEquals(1, activity.reloads)

        activity.showContentView()
        assertTrue(content.isShown)
        // The content view hides the error view's reload button.
        assertFalse(activity.findViewById<View>(R.id.btn_reload).isShown)

        back.performClick()
        // The back icon finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savedLanguageAppliesWhenActivityStarts() {
        // The language is saved before the activity is built, so the Chinese empty text proves it
        // is applied at start.
        setLocalLanguage(RuntimeEnvironment.getApplication(), Locale.SIMPLIFIED_CHINESE)
        val activity = Robolectric.buildActivity(StateActivity::class.java).setup().get()
        activity.showEmptyView()
        assertEquals("暂无内容", activity.findViewById<TextView>(R.id.tv_empty_text).text.toString())
    }

    @Test
    fun loadingAfterACancelledOneShowsTheNewMessage() {
        val activity = Robolectric.buildActivity(StateActivity::class.java).setup().get()
        activity.loadingTips("Connecting", cancel = true)
        // The first dialog is cancellable and is cancelled through the shadow. The second call
        // must still show its own message in the newest dialog.
        ShadowDialog.getLatestDialog().cancel()
        activity.loadingTips("Saving")
        assertEquals("Saving", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.progress_msg).text.toString())
        // Closes the dialog that is still showing once the test is done with it.
        activity.loadingTipsClose()
    }
}
