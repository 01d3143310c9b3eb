/*
 * UI helpers written as extensions on Context, View, TextView and Float. The toast and dialog
 * helpers first unwrap the context to an Activity; with none found they do nothing, and otherwise
 * they post to its UI thread. Each reuses one shared Toast or AlertDialog held in a file-level
 * variable, so a new message replaces the old text instead of stacking. tipsClose drops the shared
 * dialog, so the next tips call builds a new one. Other helpers hide a view after a delay, run a
 * countdown that is cancelled with the owner, and format a float.
 */
package com.lorvono.center.a22x

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.util.doOnLifecycle
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Follows baseContext through nested wrappers until an Activity turns up; an application context
 * ends in null.
 */
private fun findActivity(context: Context): Activity? {
    return when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}

private var hintToast: Toast? = null
fun Context.tipsByToast(str: String) {
    findActivity(this)?.apply {
        runOnUiThread {
            // Created once with the application's context, so it keeps no activity alive; later
            // calls only change its text.
            if (hintToast == null) {
                hintToast = Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT)
            }
            hintToast?.setText(str)
            hintToast?.show()
        }
    }
}

/**
 * The activity check comes first, so no string is looked up when the message could not be shown
 * anyway.
 */
fun Context.tipsByToast(@StringRes resId: Int) {
    if (findActivity(this) != null) {
        tipsByToast(getStringByLocale(resId))
    }
}


private var tipsDialog: AlertDialog? = null
/**
 * Unlike the toast variant, this resolves the string even when no activity is found.
 */
fun Context.tips(@StringRes resId: Int) {
    tips(getStringByLocale(resId))
}

fun Context.tips(str: String) {
    findActivity(this)?.apply {
        runOnUiThread {
            // a dialog built for another (maybe destroyed) activity cannot show on this one
            if (tipsDialog == null || findActivity(tipsDialog!!.context) != this) {
                MaterialAlertDialogBuilder(this@tips)
                    .setBackground(ColorDrawable(Color.WHITE))
                    .setMessage(str)
                    .run {
                        // When the activity is finishing, the whole UI-thread block returns, and
                        // tipsDialog keeps its previous value.
                        if (isFinishing) return@runOnUiThread
                        create()
                    }
                    .also { tipsDialog = it }
            }
            // An open dialog is closed first, so it shows again with the new text.
            if (tipsDialog?.isShowing == true) {
                tipsDialog?.dismiss()//关闭
            }
            tipsDialog?.setMessage(str)
            tipsDialog?.run { if (!isFinishing) show() }//显示
        }
    }
}

fun Context.tipsClose() {
    if (tipsDialog?.isShowing == true) {
        tipsDialog?.dismiss()//关闭
    }
    tipsDialog = null
}


/**
 * One job is shared by every view, so a call on a second view cancels the first view's pending
 * hide and leaves that view visible.
 */
private var autoGoneOverlapJob: Job? = null
fun View.autoGoneOverlap(lifecycleOwner: LifecycleOwner) {
    visibility = View.VISIBLE//显示
    autoGoneOverlapJob?.cancel()
    // The job runs in the owner's lifecycle scope, so destroying the owner cancels it before the
    // hide.
    autoGoneOverlapJob = lifecycleOwner.lifecycle.coroutineScope.launch {
        delay(1000 * 10)//10秒后隐藏
        visibility = View.GONE//隐藏
    }
}

/**
 * Starts a countdown on this TextView
 *
 * @param secondInFuture How long does it take?
 * @param onTick Each interval
 * @param onFinish Countdown end
 */
fun TextView.startDelay(
    lifecycleOwner: LifecycleOwner,
    secondInFuture: Int = 60,
    onTick: (TextView, secondInFuture: Int) -> Unit,
    onFinish: (TextView) -> Unit
): CountDownTimer {
    val countDownTime = 1_000L * secondInFuture
    val countDownTimer = object : CountDownTimer(countDownTime, 1_000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds to the nearest second: 59_400 ms left gives 59, and a first tick just under
            // 60_000 ms gives 60.
            val countdown = (millisUntilFinished / 1_000f).roundToInt()
            onTick.invoke(this@startDelay, countdown)
        }

        override fun onFinish() {
            onFinish.invoke(this@startDelay)
        }
    }
    countDownTimer.start()
    // Cancelling on destroy keeps ticks away from a dead view; the returned timer lets the caller
    // stop it sooner.
    lifecycleOwner.doOnLifecycle(
        onDestroy = {
            countDownTimer.cancel()
        }
    )
    return countDownTimer
}

fun Float.keep1Decimal(): String {
    val decimalFormat = DecimalFormat("#.#")
    // FLOOR with one optional decimal gives 3.79f → "3.7" and 2.0f → "2"; the separator follows
    // the default locale.
    decimalFormat.roundingMode = RoundingMode.FLOOR
    return decimalFormat.format(this)
}
