package com.ralbenex.libs.util.design

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** An alert builder set up by [init]; nothing shows until show() is called. */
fun Context.alertDialog(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

@JvmName("alertDialogOf")
fun alertDialog(context: Context, init: AlertBuilder.() -> Unit): AlertBuilder = context.alertDialog(init)

fun AlertBuilder.okButton(onClicked: (DialogInterface) -> Unit) =
    positiveButton(context.getString(android.R.string.ok), onClicked)

@JvmName("okButtonOf")
fun okButton(builder: AlertBuilder, onClicked: (DialogInterface) -> Unit) = builder.okButton(onClicked)

fun AlertBuilder.cancelButton(onClicked: (DialogInterface) -> Unit = { it.dismiss() }) =
    negativeButton(context.getString(android.R.string.cancel), onClicked)

@JvmName("cancelButtonOf")
fun cancelButton(builder: AlertBuilder, onClicked: (DialogInterface) -> Unit = { it.dismiss() }) = builder.cancelButton(onClicked)

/** Shows a list of [items] at once; a tap hands over the dialog and the item's index. */
fun Context.selector(items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit): AlertDialog =
    AlertDialog.Builder(this).setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }.show()

@JvmName("selectorOf")
fun selector(context: Context, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) = context.selector(items, onClick)
