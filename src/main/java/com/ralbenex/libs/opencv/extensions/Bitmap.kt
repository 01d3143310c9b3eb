package com.ralbenex.libs.opencv.extensions

import android.graphics.Bitmap

/** A copy of this bitmap scaled to width x height, filtered. */
fun Bitmap.scale(width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(this, width, height, true)
