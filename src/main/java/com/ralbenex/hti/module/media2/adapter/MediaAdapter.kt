/*
 * Shows a grid of media items and tracks a selection mode in which a tap toggles an item's checked
 * flag instead of opening it. Each selection change is reported to the owner through
 * changeCallback as a Status. Rows are refreshed with a "selected" payload so that only the
 * checkbox is rebound. Selection mode can only be entered with a non-empty list; otherwise the
 * adapter falls back to default mode. A full bind also sizes the row from MediaHelper's ratio,
 * loads the picture from a URL or a local file, and shows a download icon when a remote item's
 * file already exists locally.
 */
package com.ralbenex.hti.module.media2.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.view.isVisible
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.databinding.MMediaItemMediaBinding
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.hti.module.media2.loadFile2
import com.ralbenex.hti.module.media2.loadFileUrlWithRetry
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import java.io.File

class MediaAdapter(
    private val mediaMode: MediaMode,
    private val mediaType: MediaType,

    private val changeCallback: (status: Status) -> Unit
) : RecycleViewAdapter<MMediaItemMediaBinding, MediaInfo>() {

    /**
     * Read during binding to decide whether the checkbox is visible and whether a tap selects the
     * item or opens it.
     */
    var isSelectionMode: Boolean = false
        private set

    /**
     * Rebuilt from the checked flags on every call, so its cost grows with the list; selectedSize
     * calls it each time.
     */
    fun selectedFile(): List<MediaInfo> {
        return dataList.filter { it.isChecked }
    }

    val selectedSize: Int
        get() = selectedFile().size

    /**
     * Set only when selection mode is entered and left unchanged by setDefaultMode; starts as All.
     */
    var currSelectionType: SelectionType = SelectionType.All
        private set

    /**
     * Clears every check first, so the owner receives Default before Reload.
     */
    fun reset() {
        setDefaultMode()
        changeCallback(Status.Reload)
    }

    /**
     * Flips one item and reports the new count before refreshing that row; with two of five items
     * checked, tapping an unchecked one reports Selected(3).
     */
    private fun setSelected(position: Int) {
        dataList[position].isChecked = !dataList[position].isChecked
        changeCallback(Status.Selected(size = selectedSize))
        notifyItemChanged(position, "selected")
    }

    /**
     * Does nothing outside selection mode or on an empty list, so no Selected status is sent in
     * those cases.
     */
    fun setSelectAll() {
        if (isSelectionMode) {
            if (dataList.isNotEmpty()) {
                dataList.forEach {
                    it.isChecked = true
                }
                changeCallback(Status.Selected(size = selectedSize))
                dataList.forEachIndexed { position, _ ->
                    notifyItemChanged(position, "selected")
                }
            }
        }
    }

    fun clearSelectAll() {
        if (isSelectionMode) {
            if (dataList.isNotEmpty()) {
                dataList.forEach {
                    it.isChecked = false
                }
                // Zero is sent directly because every flag was just cleared.
                changeCallback(Status.Selected(size = 0))
                dataList.forEachIndexed { position, _ ->
                    notifyItemChanged(position, "selected")
                }
            }
        }
    }

    /**
     * Rebinds every row with the payload so the checkboxes hide, then reports Default.
     */
    fun setDefaultMode() {
        isSelectionMode = false
        dataList.forEach { it.isChecked = false }
        dataList.forEachIndexed { position, _ ->
            notifyItemChanged(position, "selected")
        }
        changeCallback(Status.Default)
    }

    fun setSelectionMode(type: SelectionType) {
        // An empty list cannot enter selection mode; it goes to setDefaultMode below, which
        // reports Default instead of Selection.
        isSelectionMode = dataList.isNotEmpty()
        currSelectionType = type
        dataList.forEachIndexed { position, _ ->
            notifyItemChanged(position, "selected")
        }
        if (!isSelectionMode) {
            setDefaultMode()
            return
        }
        // Two statuses in order: the selection type, then the current count, which keeps any
        // checks that are still set.
        changeCallback(Status.Selection(type = type))
        changeCallback(Status.Selected(size = selectedSize))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<MMediaItemMediaBinding> {
        val itemViewBinding =
            MMediaItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemViewBinding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder<MMediaItemMediaBinding>,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Captured once at bind time; the click listener below uses this value.
        val bindingPosition = holder.bindingAdapterPosition
        holder.binding.apply {
            val bean = dataList[holder.bindingAdapterPosition]
            // A partial bind updates only the checkbox and leaves the image, icons and sizing
            // alone; payload strings other than "selected" are ignored.
            if (payloads.isNotEmpty()) {
                payloads.forEach {
                    if (it is String) {
                        when (it) {
                            "selected" -> {
                                checkbox.apply {
                                    this.isVisible = isSelectionMode
                                }
                                // The checked state is copied only while the box is shown.
                                if (checkbox.isVisible) {
                                    checkbox.isChecked = bean.isChecked
                                }
                            }

                            else -> {}
                        }
                    }
                }
            } else {
                checkbox.apply {
                    isVisible = isSelectionMode
                }
                if (checkbox.isVisible) {
                    checkbox.isChecked = bean.isChecked
                }

                iconPlay.apply { isVisible = bean.type == "VIDEO" }

                // Keep the item height in MediaHelper's width/height ratio
                root.apply {
                    // Posted so that the row's width is already measured; height = width ×
                    // MediaHelper.height / MediaHelper.width, so a width of 300 with a 3:4 ratio
                    // gives 225.
                    post {
                        val params = layoutParams
                        params.height =
                            (root.width * MediaHelper.height / MediaHelper.width).toInt()
                        layoutParams = params
                    }
                }

                if (!bean.islocal) {
                    // Remote items load from their URL, allowing up to 5 retries.
                    image.loadFileUrlWithRetry(bean.path, 5)
                    iconDownload.visibility = View.GONE
                    // Videos are looked up in the video folder and every other type in the image
                    // folder; the icon appears only if a file with the item's name exists there.
                    if (bean.type == "VIDEO") {
                        if (File(
                                MediaHelper.getVideoFolderAbsolutePath(),
                                bean.name
                            ).exists()
                        ) {
                            iconDownload.visibility = View.VISIBLE
                        }
                    } else {
                        if (File(
                                MediaHelper.getImageFolderAbsolutePath(),
                                bean.name
                            ).exists()
                        ) {
                            iconDownload.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // Local items load straight from localPath and never show the download icon.
                    image.loadFile2(File(bean.localPath))
                    iconDownload.visibility = View.GONE
                }

            }

            // Set on both full and partial binds; in selection mode a tap toggles the check,
            // otherwise the item is passed to itemClickListener if one is set.
            root.setOnClickListener {
                if (isSelectionMode) {
                    setSelected(bindingPosition)
                } else {
                    itemClickListener?.onItemClick(bindingPosition, bean)
                }
            }
        }
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(
        holder: ViewHolder<MMediaItemMediaBinding>,
        position: Int,
        binding: MMediaItemMediaBinding,
        bean: MediaInfo
    ) {
    }

    private fun startAnimation(view: View, isChecked: Boolean) {
        val scale =
            if (isChecked) ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            else ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.apply {
            fillAfter = true
        }
        view.startAnimation(scale)

    }

    /**
     * Reload follows reset, Default follows leaving selection, Selection carries the chosen type,
     * and Selected carries the checked count.
     */
    sealed class Status {
        data object Reload : Status()
        data object Default : Status()
        data class Selection(val type: SelectionType) : Status()
        data class Selected(val size: Int) : Status()
    }

    /**
     * The adapter only stores this value and passes it back inside Selection.
     */
    sealed class SelectionType {
        data object All : SelectionType()
        data object Delete : SelectionType()
        data object Share : SelectionType()
    }

}
