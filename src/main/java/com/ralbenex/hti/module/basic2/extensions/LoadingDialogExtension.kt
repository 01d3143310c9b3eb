package com.ralbenex.hti.module.basic2.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralbenex.hti.module.basic2.R
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.util.dp2Px

/**
 * AndroidKtx 加载对话页方法
 * @property loadingDialog AlertDialog? 记录当前对话页定义
 */

private var loadingDialog: AlertDialog? = null

/**
 * @receiver Context 上下文Context
 * @param msgResId Int 引入的消息提示资源文件ID
 * @param cancel Boolean 是否取消
 */
fun Context.loadingTips(msgResId: Int, cancel: Boolean = false) =
    loadingTips(getStringByLocale(msgResId), cancel)

/**
 * @receiver Context 上下文Context
 * @param msg String 引入的消息提示字符串
 * @param cancel Boolean 是否取消
 */
fun Context.loadingTips(msg: String = "", cancel: Boolean = false) {
    // At most one loading dialog is kept. A held one is dismissed and rebuilt so the new
    // message and cancel flag take effect.
    if (loadingDialog != null) {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
    if (loadingDialog == null) {
        val view = LayoutInflater.from(this).inflate(R.layout.module_basic_dialog_loading, null)
        val progressTips = view.findViewById<TextView>(R.id.progress_msg)
        // An empty message hides the text, leaving only the progress view.
        if (msg.isEmpty()) progressTips.visibility = View.GONE
        else {
            progressTips.text = msg
            progressTips.visibility = View.VISIBLE
        }
        loadingDialog = MaterialAlertDialogBuilder(this)
            .setTitle("")
            .setView(view)
            .setBackground(ColorDrawable(Color.TRANSPARENT))
            .setCancelable(cancel)
            .create()
    }
    loadingDialog?.show()

    // The width is set after show(), once the dialog window is set up. It is fixed at 120 dp, for
    // example 360 px at density 3.
    val params = loadingDialog?.window?.attributes
    params?.width = dp2Px(120)
    loadingDialog?.window?.attributes = params
}

/**
 * @receiver Context 上下文Context
 */
fun Context.loadingTipsClose() {
    // This does nothing when no dialog is held. Otherwise the reference is cleared so the next
    // loadingTips() builds a new dialog.
    if (loadingDialog != null) {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
