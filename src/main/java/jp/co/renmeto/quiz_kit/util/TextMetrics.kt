/*
 * Measures a string once at construction and stores its width, baseline offset and
 * ascent-to-descent height as public ints. A null paint or blank text leaves all three at 0.
 */
package jp.co.renmeto.quiz_kit.util

import android.graphics.Paint

/**
 * テキストの描画に必要な情報
 */
class TextMetrics(paint: Paint?, text: String) {
    @JvmField
    var baseline: Int = 0 // ベースライン
    @JvmField
    var height: Int = 0  // 文字列の高さ（ベースラインからベースラインでなく実際の描画上の高さ）
    @JvmField
    var width: Int = 0   // 文字列の幅

    init {
        if (paint == null || text.isBlank()) {
            width = 0
            baseline = 0
            height = 0
        } else {
            // ascent is negative above the baseline, so negating it gives the distance from the
            // top down to the baseline, and adding descent gives the total height. toInt truncates
            // each value.
            val fontMetrics = paint.fontMetrics
            // 実際の大まかな幅
            width = paint.measureText(text).toInt()
            // ベースライン
            baseline = -fontMetrics.ascent.toInt()
            // 高さ
            height = (-fontMetrics.ascent + fontMetrics.descent).toInt()
        }
    }
}
