/*
 * Example: a 120x80 selected bitmap gives srcRect (0, 0, 120, 80), computed once at construction.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * ボタン描画用の3状態のビットマップ. 描画元の矩形は選択画像の大きさ.
 */
class ButtonBitmaps(val selectedBitmap: Bitmap, val usedBitmap: Bitmap, val unusedBitmap: Bitmap) {
    val srcRect: Rect = Rect(0, 0, selectedBitmap.width, selectedBitmap.height)
}
