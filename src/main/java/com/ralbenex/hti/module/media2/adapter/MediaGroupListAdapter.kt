/*
 * Shows media grouped by date: each row binds a title and a nested three-column grid backed by its
 * own MediaAdapter, which is stored back on the group item so later calls can reach it. Selection
 * mode is a flag on this adapter, and switching it notifies every row with a "selected" payload so
 * the partial bind only changes each child adapter's mode. Totals and selected files are worked
 * out by walking every group's childList and reading isChecked. Child selections are reported
 * through changeCallback as Status.Selected.
 */
package com.ralbenex.hti.module.media2.adapter

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.databinding.MMediaListMediaItemTitleBinding
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import com.ralbenex.libs.widget.recyclerView.decoration.GridItemDecoration

class MediaGroupListAdapter(private val changeCallback: (Status) -> Unit) :
    RecycleViewAdapter<MMediaListMediaItemTitleBinding, MediaDateGroupItem>() {

    /**
     * Read on full binds and on "selected" payload binds. Change it through setDefaultMode or
     * setSelectionMode so that the rows get notified.
     */
    var selectedMode = false

    val childSpanCount = 3
    /**
     * All rows share this one decoration. Its spacing is 5dp converted to pixels with the system
     * display metrics, so a density of 3.0 gives 15px.
     */
    private var itemDecoration: GridItemDecoration? =
        GridItemDecoration(
            childSpanCount,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            true
        )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<MMediaListMediaItemTitleBinding> {
        val bind = MMediaListMediaItemTitleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(bind)
    }

    override fun onBindViewHolder(
        holder: ViewHolder<MMediaListMediaItemTitleBinding>,
        position: Int,
        payloads: List<Any>
    ) {
        val binding = holder.binding
        // The item is looked up by holder.bindingAdapterPosition, not by the position argument.
        val item = getDataList()[holder.bindingAdapterPosition]

        // Partial update: only switch the child adapter between selection and default mode
        if (payloads.isNotEmpty()) {
            payloads.forEach { data ->
                if (data is String && data == "selected") {
                    if (selectedMode) {
                        item.adapter?.setSelectionMode(MediaAdapter.SelectionType.All)
                    } else {
                        item.adapter?.setDefaultMode()
                    }
                }
            }
            // Returning here skips the title, the layout manager and the child adapter. The
            // payload path relies on item.adapter being set by an earlier full bind; if it is
            // null, the ?. calls do nothing.
            return
        }

        binding.title.text = item.dateTitle
        binding.childList.layoutManager = GridLayoutManager(binding.root.context, childSpanCount)

        // The shared decoration is removed before it is added, so a recycled row that already
        // carries it does not get the spacing twice.
        itemDecoration?.let { binding.childList.removeItemDecoration(it) }
        binding.childList.addItemDecoration(itemDecoration!!)
        val mediaAdapter = MediaAdapter(MediaMode.LOCAL, MediaType.ALL) { action ->
            when (action) {
                MediaAdapter.Status.Default, // 默认模式
                MediaAdapter.Status.Reload,  // 重新加载
                is MediaAdapter.Status.Selection, // 选择模式
                -> Unit

                is MediaAdapter.Status.Selected -> {
                    // The count covers the checked files of every group, not only this row's
                    // group.
                    changeCallback(Status.Selected(getSelectedSize()))
                }

                else -> Unit
            }
        }
        // A child click is forwarded with the child's index inside its group together with the
        // whole group item.
        mediaAdapter.setItemClickListener { childPosition, _ ->
            itemClickListener?.onItemClick(childPosition, item)
        }
        binding.childList.adapter = mediaAdapter
        // Stored on the item so that setSelectAll, clearSelectAll and payload binds can reach this
        // grid's adapter.
        item.adapter = mediaAdapter
        mediaAdapter.setDataList(item.childList)
        if (selectedMode) {
            mediaAdapter.setSelectionMode(MediaAdapter.SelectionType.All)
        } else {
            mediaAdapter.setDefaultMode()
        }
    }

    /**
     * Binding is done in the payload overload above, so this overload is left empty.
     */
    override fun onBindViewHolder(
        holder: ViewHolder<MMediaListMediaItemTitleBinding>,
        position: Int,
        binding: MMediaListMediaItemTitleBinding,
        bean: MediaDateGroupItem
    ) {
    }

    /**
     * Sums the childList sizes, so groups of 4 and 2 give 6.
     */
    fun getAllSize(): Int {
        var count = 0
        for (item in getDataList()) {
            count += item.childList.size
        }
        return count
    }

    fun getSelectedSize(): Int {
        var count = 0
        for (item in getDataList()) {
            for (file in item.childList) {
                if (file.isChecked) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Also true when there are no files, because 0 == 0.
     */
    fun isSelectedAll() = getAllSize() == getSelectedSize()

    fun getSelectedFiles(): List<MediaInfo> {
        val list = arrayListOf<MediaInfo>()
        for (item in getDataList()) {
            for (file in item.childList) {
                if (file.isChecked) {
                    list.add(file)
                }
            }
        }
        return list
    }

    /**
     * Sets the data flags first and then lets each child adapter refresh. The reported count
     * therefore equals getAllSize.
     */
    fun setSelectAll() {
        getDataList().forEach { item ->
            item.childList.forEach { it.isChecked = true }
            item.adapter?.setSelectAll()
        }
        changeCallback(Status.Selected(getSelectedSize()))
    }

    /**
     * Clears the flags and the child adapters; no Status is reported here.
     */
    fun clearSelectAll() {
        getDataList().forEach { item ->
            item.childList.forEach { it.isChecked = false }
            item.adapter?.clearSelectAll()
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * Every row gets the "selected" payload, so only the child modes switch. isChecked flags are
     * left as they are, yet 0 is reported.
     */
    fun setDefaultMode() {
        selectedMode = false
        getDataList().forEachIndexed { index, item ->
            notifyItemChanged(index, "selected")
        }
        changeCallback(Status.Selected(0))
    }

    /**
     * Same flow as setDefaultMode, except that the child adapters are put into SelectionType.All.
     */
    fun setSelectionMode() {
        selectedMode = true
        getDataList().forEachIndexed { index, item ->
            notifyItemChanged(index, "selected")
        }
        changeCallback(Status.Selected(0))
    }

    /**
     * Default and Reload are declared here, but this class only emits Selected.
     */
    sealed class Status {
        data object Default : Status()  // 默认模式
        data object Reload : Status()   // 重新加载

        data class Selected(val size: Int) : Status()
    }
}
