package com.lorvono.zxx.a22x

import android.app.Application
import android.view.LayoutInflater
import com.lorvono.zxx.a22x.databinding.ActivityLaunchBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchLayoutTest {

    @Test
    fun launchLayoutHoldsItsStartButton() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(R.style.AppTheme)
        val binding = ActivityLaunchBinding.inflate(LayoutInflater.from(context))
        assertEquals(context.getString(R.string.launcher_start_connect), binding.startBtn.text.toString())
    }
}
