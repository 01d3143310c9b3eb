/*
 * Builds a themed toolbar view once and then refills it from a ToolbarConfig on each bind.
 * onCreateToolbar inflates the layout, keeps the binding, and colors the title, both side texts,
 * both side icons and the background from BasicConfig's toolbar theme. onBindToolbar then sets the
 * title, the left navigation button according to its NavBtnType, and the optional right text and
 * icon. onCreateToolbar has to run before onBindToolbar, because the binding it stores is
 * lateinit.
 */
package com.ralbenex.hti.module.basic2.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.ralbenex.hti.module.basic2.BasicConfig
import com.ralbenex.hti.module.basic2.databinding.ModuleBasicLayoutToolbarBinding
import com.ralbenex.libs.ui.state.BasicToolbarViewDelegate
import com.ralbenex.libs.ui.state.NavBtnType
import com.ralbenex.libs.ui.state.ToolbarConfig

class ToolbarViewDelegate : BasicToolbarViewDelegate() {
    private lateinit var binding: ModuleBasicLayoutToolbarBinding

    override fun onCreateToolbar(inflater: LayoutInflater, parent: ViewGroup): View {
        // attachToRoot is false, so parent only supplies layout params and the returned root is
        // not added to it here.
        binding = ModuleBasicLayoutToolbarBinding.inflate(inflater, parent, false)
        val theme = BasicConfig.instance.toolbarTheme
        binding.apply {
            // Theme fields are color resource IDs, resolved against the inflated view's context.
            tvTitle.setTextColor(ContextCompat.getColor(root.context, theme.textColor))
            ivLeft.setColorFilter(ContextCompat.getColor(root.context, theme.iconColor))
            tvLeft.setTextColor(ContextCompat.getColor(root.context, theme.textColor))
            ivRight.setColorFilter(ContextCompat.getColor(root.context, theme.iconColor))
            tvRight.setTextColor(ContextCompat.getColor(root.context, theme.textColor))

            root.setBackgroundColor(ContextCompat.getColor(root.context, theme.backgroundColor))
        }
        return binding.root
    }

    override fun onBindToolbar(config: ToolbarConfig) {
        binding.run {
            root.isGone = config.isGone
            // A hidden toolbar is not rebound, so its views keep whatever an earlier bind left in
            // them.
            if (root.isGone) return
            tvTitle.text = config.title
            when (config.navBtnType) {
                NavBtnType.ICON -> {
                    // A null navIcon leaves the image already on ivLeft, from the layout or an
                    // earlier bind.
                    config.navIcon?.let {
                        ivLeft.setImageResource(it)
                    }
                    ivLeft.setOnClickListener(config.onNavClickListener)
                    tvLeft.isVisible = false
                    ivLeft.isVisible = true
                }
                NavBtnType.TEXT -> {
                    tvLeft.text = config.navText
                    tvLeft.setOnClickListener(config.onNavClickListener)
                    tvLeft.isVisible = true
                    ivLeft.isVisible = false
                }
                NavBtnType.ICON_TEXT -> {
                    config.navIcon?.let {
                        ivLeft.setImageResource(it)
                    }
                    tvLeft.text = config.navText
                    ivLeft.setOnClickListener(config.onNavClickListener)
                    tvLeft.setOnClickListener(config.onNavClickListener)
                    tvLeft.isVisible = true
                    ivLeft.isVisible = true
                }
                NavBtnType.NONE -> {
                    ivLeft.isVisible = false
                    tvLeft.isVisible = false
                }
                else -> {}
            }
            // rightText decides visibility. The listener and rightTextColor are applied only when
            // rightText is non-null. rightTextColor is a color value, not a resource ID, and a
            // null color keeps the current text color.
            tvRight.isVisible = config.rightText != null
            config.rightText?.let {
                tvRight.text = it
                tvRight.setOnClickListener(config.onRightTextClickListener)
                config.rightTextColor?.let { c ->
                    tvRight.setTextColor(c)
                }
            }
            ivRight.isVisible = config.rightIcon != null
            config.rightIcon?.let {
                ivRight.setImageResource(it)
                ivRight.setOnClickListener(config.onRightIconClickListener)
            }
        }
    }

}
