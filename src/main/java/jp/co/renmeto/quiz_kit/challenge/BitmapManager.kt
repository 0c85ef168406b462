/*
 * Keeps bitmaps in a SparseArray; clearBitmaps, synchronized on the object, recycles each stored
 * bitmap before emptying the array.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.graphics.Bitmap
import android.util.SparseArray

internal object BitmapManager {

    private val bitmaps = SparseArray<Bitmap>()

    @Synchronized
    fun clearBitmaps() {
        val size = bitmaps.size()
        if (size > 0) {
            var i = 0
            while (true) {
                bitmaps.valueAt(i).recycle()
                i++
                if (i >= size) break
            }
        }
        bitmaps.clear()
    }
}
