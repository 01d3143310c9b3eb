package com.ralbenex.libs.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.widget.Toast
import androidx.annotation.StringRes
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

fun Long.toDateTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

@JvmName("toDateTimeOf")
fun toDateTime(millis: Long, pattern: String): String = millis.toDateTime(pattern)

/** Throws ParseException when the text does not follow the pattern. */
fun String.parse(pattern: String): Date = SimpleDateFormat(pattern, Locale.getDefault()).parse(this)!!

fun Date.toDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/** "#RRGGBB" or "#AARRGGBB" to a colour int. */
fun String.parseColor(): Int = Color.parseColor(this)

@JvmName("parseColorOf")
fun parseColor(color: String): Int = color.parseColor()

fun dp2Px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("intDp2Px")
fun Int.dp2Px(): Int = dp2Px(this)

fun Context.toast(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.toast(@StringRes resId: Int) = toast(getString(resId))

@JvmName("toastOf")
fun toast(context: Context, text: CharSequence) = context.toast(text)

@JvmName("toastOf")
fun toast(context: Context, @StringRes resId: Int) = context.toast(resId)

/** True when the folder exists or was made, parents included. */
fun File.isExistOrCreateNewDir(): Boolean = exists() || mkdirs()

@JvmName("isExistOrCreateNewDirOf")
fun isExistOrCreateNewDir(file: File): Boolean = file.isExistOrCreateNewDir()

/** True when the file exists or was created, its folder included. */
fun File.isExistOrCreateNewFile(): Boolean = exists() || (parentFile?.isExistOrCreateNewDir() != false && createNewFile())

@JvmName("isExistOrCreateNewFileOf")
fun isExistOrCreateNewFile(file: File): Boolean = file.isExistOrCreateNewFile()
