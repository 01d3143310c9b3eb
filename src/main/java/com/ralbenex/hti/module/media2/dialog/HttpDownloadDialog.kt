/*
 * Shows a centered progress dialog for HTTP downloads that cannot be cancelled by back or by an
 * outside tap, and whose hint text and progress bar callers update while it is open. It must be
 * created through Builder.build, which configures it through the base class's setters and stores
 * the builder. show then uses the builder's activity to reach the fragment manager.
 */
package com.ralbenex.hti.module.media2.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.databinding.MMediaDialogHttpDownloadBinding
import com.ralbenex.libs.ui.basic.BasicBindingDialogFragment

class HttpDownloadDialog : BasicBindingDialogFragment<MMediaDialogHttpDownloadBinding>() {

    private lateinit var builder: Builder

    class Builder(val activity: FragmentActivity) {

        fun build(): HttpDownloadDialog {
            val dialog = HttpDownloadDialog()
            dialog
                .setCanceledBack(false)
                .setCanceledOnTouchOutside(false)
                .setAnimations(android.R.style.Animation_InputMethod)
                .setGravity(Gravity.CENTER)

            dialog.builder = this
            return dialog
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The framework recreates fragments with the empty constructor, which leaves builder
        // unset, so the dialog dismisses itself here rather than run without an activity to show
        // on.
        if (!:: builder.isInitialized) {
            dismiss()
            return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onStart()
    }

    private fun initView() {
        // Fills both counts of the format string with zero until renewHint replaces the text.
        binding.progressHint.text =
            String.format(getString(R.string.module_media_dialog_download_file_number), 0, 0)
    }

    fun show() {
        this.show(builder.activity.supportFragmentManager, "HttpDownloadDialog")
    }

    fun renewHint(hint: String){
        binding.progressHint.text = hint
    }

    fun renewProgress(progress: Int){
        binding.progressIndicator.progress = progress
    }
}
