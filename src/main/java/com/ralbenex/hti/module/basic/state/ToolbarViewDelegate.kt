/*
 * Builds and binds the toolbar used with LoadingStateView. onCreateToolbar inflates the layout,
 * stores its binding and applies the BasicConfig theme colors. onBindToolbar then applies a
 * ToolbarConfig to that stored binding: visibility, title, the left navigation button chosen by
 * NavBtnType, and an optional right text and icon. onBindToolbar must follow onCreateToolbar,
 * because binding is lateinit.
 */
package com.ralbenex.hti.module.basic.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ralbenex.hti.module.basic.BasicConfig
import com.ralbenex.hti.module.basic.databinding.ModuleBasicLayoutToolbarBinding
import com.ralbenex.libs.ui.state.BasicToolbarViewDelegate
import com.ralbenex.libs.ui.state.NavBtnType
import com.ralbenex.libs.ui.state.ToolbarConfig

class ToolbarViewDelegate : BasicToolbarViewDelegate() {
    /**
     * Each onCreateToolbar call replaces this, so binds act on the most recently created toolbar;
     * reading it before the first creation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ModuleBasicLayoutToolbarBinding
    override fun onCreateToolbar(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = ModuleBasicLayoutToolbarBinding.inflate(inflater, parent, false)
        val theme = BasicConfig.getInstance().toolbarTheme
        // The theme fields are color resource ids resolved through ContextCompat.getColor. They
        // set default colors, and onBindToolbar overrides only the right text's color.
        binding.tvTitle.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                theme.textColor
            )
        )
        binding.ivLeft.setColorFilter(
            ContextCompat.getColor(
                binding.root.context,
                theme.iconColor
            )
        )
        binding.tvLeft.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                theme.textColor
            )
        )
        binding.ivRight.setColorFilter(
            ContextCompat.getColor(
                binding.root.context,
                theme.iconColor
            )
        )
        binding.tvRight.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                theme.textColor
            )
        )
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                theme.backgroundColor
            )
        )
        return binding.root
    }

    override fun onBindToolbar(config: ToolbarConfig) {
        // When the toolbar is hidden, the early return below keeps whatever title, buttons and
        // listeners an earlier bind set.
        binding.root.visibility = if (config.isGone) View.GONE else View.VISIBLE
        if (binding.root.visibility == View.GONE) {
            // Toolbar 隐藏时不再设置其余属性
            return
        }
        binding.tvTitle.text = config.title
        // A navBtnType other than the four handled cases leaves the left views exactly as the
        // previous bind left them.
        when (config.navBtnType) {
            NavBtnType.ICON -> {
                // A null navIcon keeps the image already in ivLeft, whether from the layout or
                // from an earlier bind.
                config.navIcon?.also { binding.ivLeft.setImageResource(it) }
                binding.ivLeft.setOnClickListener(config.onNavClickListener)
                binding.tvLeft.visibility = View.GONE
                binding.ivLeft.visibility = View.VISIBLE
            }

            NavBtnType.TEXT -> {
                binding.tvLeft.text = config.navText
                binding.tvLeft.setOnClickListener(config.onNavClickListener)
                binding.tvLeft.visibility = View.VISIBLE
                binding.ivLeft.visibility = View.GONE
            }

            NavBtnType.ICON_TEXT -> {
                config.navIcon?.also { binding.ivLeft.setImageResource(it) }
                binding.tvLeft.text = config.navText
                binding.ivLeft.setOnClickListener(config.onNavClickListener)
                // Both views get the same listener, so either one triggers navigation.
                binding.tvLeft.setOnClickListener(config.onNavClickListener)
                binding.tvLeft.visibility = View.VISIBLE
                binding.ivLeft.visibility = View.VISIBLE
            }

            NavBtnType.NONE -> {
                binding.ivLeft.visibility = View.GONE
                binding.tvLeft.visibility = View.GONE
            }

            else -> {}
        }
        // Visibility follows nullness: for example, rightText "Save" with a null rightIcon shows
        // tvRight with "Save" and hides ivRight.
        binding.tvRight.visibility = if (config.rightText != null) View.VISIBLE else View.GONE
        config.rightText?.also {
            binding.tvRight.text = it
            binding.tvRight.setOnClickListener(config.onRightTextClickListener)
            // rightTextColor is a color int, not a resource id; when it is null, the text keeps
            // its current color, either the theme textColor or an earlier override.
            config.rightTextColor?.also { color -> binding.tvRight.setTextColor(color) }
        }
        binding.ivRight.visibility = if (config.rightIcon != null) View.VISIBLE else View.GONE
        config.rightIcon?.also {
            binding.ivRight.setImageResource(it)
            binding.ivRight.setOnClickListener(config.onRightIconClickListener)
        }
    }
}
