/*
 * Shows media files as thumbnails in a list with a checkbox selection mode, and reports each mode
 * or count change to the owner through changeCallback as a Status. Selection is kept as item
 * positions in selectedIndex, and selectedFile maps those positions back to files in dataList. A
 * long press calls setSelectionMode(All) and then setSelected, so the pressed item is the first
 * one checked. Emptying the selection by toggling drops back to the default mode.
 */
package com.ralbenex.hti.module.media.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ralbenex.hti.module.media.MediaFile
import com.ralbenex.hti.module.media.MediaType
import com.ralbenex.hti.module.media.databinding.MMediaItemMediaBinding
import com.ralbenex.hti.module.media.loadFile
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import java.io.File

class MediaAdapter(
    private val mediaType: MediaType,
    private val activity: FragmentActivity,
    private val changeCallback: (Status) -> Unit,
) : RecycleViewAdapter<MMediaItemMediaBinding, File>() {

    var isSelectionMode = false
        private set
    /**
     * Holds adapter positions, not files. The set keeps insertion order, so selectedFile returns
     * files in the order they were picked.
     */
    val selectedIndex: MutableSet<Int> = mutableSetOf()
    var currSelectionType: SelectionType = SelectionType.All
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<MMediaItemMediaBinding> {
        val binding = MMediaItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    val selectedSize: Int
        get() = selectedIndex.size

    /**
     * Looks up each stored position in the current dataList.
     */
    fun selectedFile(): List<File> {
        val list = mutableListOf<File>()
        selectedIndex.forEach { index ->
            list.add(dataList[index])
        }
        return list
    }

    /**
     * Sends Default first through setDefaultMode, then Reload, so the owner sees selection end
     * before it reloads.
     */
    fun reset() {
        setDefaultMode()
        changeCallback.invoke(Status.Reload)
    }

    private fun setSelected(position: Int) {
        if (selectedIndex.contains(position)) {
            selectedIndex.remove(position)
        } else {
            selectedIndex.add(position)
        }
        // Unchecking the last item leaves selection mode, and the owner gets Default instead of
        // Selected(0).
        if (selectedIndex.isEmpty()) {
            setDefaultMode()
        } else {
            changeCallback.invoke(Status.Selected(selectedIndex.size))
        }
        notifyItemChanged(position)
    }

    /**
     * Does nothing outside selection mode or on an empty list. For 5 items it stores 0 to 4 and
     * reports Selected(5).
     */
    fun setSelectAll() {
        if (isSelectionMode && dataList.isNotEmpty()) {
            selectedIndex.clear()
            dataList.forEachIndexed { index, _ ->
                selectedIndex.add(index)
            }
            changeCallback.invoke(Status.Selected(selectedIndex.size))
            notifyDataSetChanged()
        }
    }

    fun setDefaultMode() {
        isSelectionMode = false
        selectedIndex.clear()
        notifyDataSetChanged()
        changeCallback.invoke(Status.Default)
    }

    fun setSelectionMode(type: SelectionType) {
        // An empty list cannot enter selection mode, so the call falls through to setDefaultMode
        // and the owner gets Default rather than Selection.
        isSelectionMode = dataList.isNotEmpty()
        currSelectionType = type
        notifyDataSetChanged()

        if (!isSelectionMode) {
            return setDefaultMode()
        } else {
            changeCallback.invoke(Status.Selection(type))
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder<MMediaItemMediaBinding>,
        position: Int,
        binding: MMediaItemMediaBinding,
        bean: File
    ) {

        // The checkbox is visible only in selection mode, so check state and the scale animation
        // apply only then.
        binding.checkbox.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
        if (binding.checkbox.isVisible) {
            binding.checkbox.isChecked = selectedIndex.contains(position)
            // Runs on every bind in selection mode, including after notifyDataSetChanged, so
            // unchanged rows replay their animation.
            startAnimation(binding.image, binding.checkbox.isChecked)
        }

        // For ALL the play icon depends on each file's path. Otherwise it is shown for every item
        // only when the adapter's type is VIDEO.
        binding.iconPlay.visibility = if (if (mediaType == MediaType.ALL) MediaFile.isVideoFileType(bean.absolutePath) else mediaType == MediaType.VIDEO)
            View.VISIBLE
        else
            View.GONE
        binding.image.loadFile(bean)

        // Returns true to consume the long press, so no click follows it.
        binding.root.setOnLongClickListener {
            setSelectionMode(SelectionType.All)
            setSelected(position)
            true
        }

        binding.root.setOnClickListener {
            if (isSelectionMode) {
                setSelected(position)
                return@setOnClickListener
            }
            itemClickListener?.onItemClick(position, bean)
        }
    }

    /**
     * A checked item shrinks to 70% around its centre, and an unchecked one grows back from 70% to
     * full size.
     */
    private fun startAnimation(view: View, isChecked: Boolean) {
        val animation = if (isChecked) {
            ScaleAnimation(
                1f,
                0.7f,
                1f,
                0.7f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        } else {
            ScaleAnimation(
                0.7f,
                1f,
                0.7f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        }
        // Keeps the end scale after the animation finishes, so checked thumbnails stay shrunk.
        animation.fillAfter = true
        view.startAnimation(animation)
    }

    sealed class Status {
        data object Default : Status()
        data object Reload : Status()
        data class Selection(val type: SelectionType) : Status()
        data class Selected(val size: Int) : Status()
    }

    sealed class SelectionType {
        data object All : SelectionType()
        data object Share : SelectionType()
        data object Delete : SelectionType()
    }
}
