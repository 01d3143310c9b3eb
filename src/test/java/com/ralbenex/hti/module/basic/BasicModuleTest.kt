/*
 * Checks two helpers of the older basic module. setLocalLanguage returns a context whose resources
 * resolve in Simplified Chinese, and deleteFile removes a folder along with its nested folders and
 * files. The @After hook saves Locale.ROOT so a chosen language does not carry into later tests.
 */
package com.ralbenex.hti.module.basic

import android.app.Application
import com.lorvono.center.a22x.startApp
import com.ralbenex.hti.module.basic.util.deleteFile
import com.ralbenex.hti.module.basic.util.language.LanguageRepo
import com.ralbenex.hti.module.basic.util.language.setLocalLanguage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.Locale

/** The older basic module: its language switch and folder delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasicModuleTest {
    @After
    fun followSystemLanguage() = LanguageRepo.saveLocal(Locale.ROOT)

    @Test
    fun switchedContextReadsTheChosenLanguage() {
        // The string is read from the context that setLocalLanguage returns, not from the
        // application itself.
        val context = startApp().setLocalLanguage(Locale.SIMPLIFIED_CHINESE)
        assertEquals("暂无内容", context.getString(R.string.empty))
    }

    @Test
    fun deletesAFolderWithSubfolders() {
        val dir = File(startApp().filesDir, "tree")
        File(dir, "a/b").mkdirs()
        File(dir, "a/b/c.txt").writeText("c")
        // The tree holds a subfolder and a file, so the delete has to recurse down to a/b/c.txt.
        dir.deleteFile()
        assertFalse(dir.exists())
    }
}
