/*
 * Small extension helpers for reading string arrays and lists with defaults instead of
 * out-of-range errors, laying out views and rectangles from a position and a size, adding or
 * removing a view directly through the WindowManager, rewriting text with regular expressions, and
 * adding random jitter to integers.
 */
package jp.co.renmeto.quiz_kit.util2

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import kotlin.random.Random

/**
 * Scans at most max indexes from start, clamped to the array size, and keeps only non-blank
 * strings; for example, ["a", " ", "b", "c"] with start 1 and max 2 visits indexes 1 and 2 and
 * returns ["b"].
 */
fun Array<String>.getNonBlankStrings(start: Int, max: Int): List<String> {
    val list = mutableListOf<String>()
    val end = minOf(start + max, size)
    for (i in start until end) {
        val s = this.getStringOrEmptyArray(i)
        if (s.isNotBlank()) {
            list.add(s)
        }
    }
    return list
}

/**
 * この [List] の要素数が [index] よりも少ないとき、[index] を要素数でわった余りの要素を返す。
 */
fun <T> List<T>.getCyclic(index: Int): T = this[index % size]

fun View.removeFromWindow() {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.removeView(this)
}

fun View.layoutInRect(rect: Rect) {
    layout(rect.left, rect.top, rect.right, rect.bottom)
}

fun View.layoutAt(left: Int, top: Int, width: Int, height: Int) {
    layout(left, top, left + width, top + height)
}

fun String.replaceNewlinesWithBr(): String {
    if (isBlank()) return this
    // CRLF is replaced before LF, so each Windows line break becomes one <br /> instead of leaving
    // a stray carriage return.
    return this
        .replace("\r\n".toRegex(), "<br />")
        .replace("\n".toRegex(), "<br />")
}

fun Int.jitter(factor: Int): Int {
    if (factor > 0) {
        val plusOrMinus = if (Random.nextBoolean()) 1 else -1
        // nextInt(factor) yields 0 to factor - 1, so 100.jitter(5) lands in 96..104.
        return this + plusOrMinus * Random.nextInt(factor)
    }
    return this
}

fun String.replaceImgTags(): String {
    // The captured group keeps everything between img and the slash, so <img src="a.png"/> becomes
    // img: src="a.png" with its leading space.
    return this.replace("""<img(.+?)/>""".toRegex(), "img:$1")
}

fun String.stripTags(): String {
    // The lazy match removes each tag separately and keeps the text between tags.
    return this.replace("""<.+?>""".toRegex(), "")
}

/**
 * この [List] の要素数が [index] よりも大きければ [index] で指定された要素を返す。
 * 要素数が [index] 以下なら [default] を返す。
 */
fun <T> List<T>.getOrElseList(index: Int, default: T): T {
    return if (index < size) this[index] else default
}

/**
 * この [Array] の要素数が [index] よりも大きければ [index] で指定された要素を返す。
 * 要素数が [index] 以下なら [default] を返す。
 */
fun <T> Array<T>.getOrElseArray(index: Int, default: T): T {
    return if (index < size) this[index] else default
}

/**
 * 指定した位置の値を返す。
 * その位置に要素があれば、要素の値を返す。
 * [List] の要素数が [index] 以下なら [String] の空文字をかえす。
 */
fun List<String>.getStringOrEmptyList(index: Int): String = getOrElseList(index, "")

fun Array<String>.getStringOrEmptyArray(index: Int): String =
    getOrElseArray(index, "")

fun Array<String>.getStringOrEmpty(index: Int): String = getStringOrEmptyArray(index)

/**
 * [Rect] の [Rect.left], [Rect.top], [Rect.right], [Rect.bottom] を設定する。
 */
fun Rect.setRectBounds(left: Int, top: Int, width: Int, height: Int) {
    this.left = left
    this.top = top
    // Right and bottom are derived from width and height, so setRectBounds(10, 20, 30, 40) gives
    // right 40 and bottom 60.
    right = left + width
    bottom = top + height
}

/**
 * この [View] を画面全体のオーバーレイとして追加する。
 */
fun View.addFullScreenOverlay() {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val lp =
        WindowManager.LayoutParams()
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
    lp.flags =
        WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
    lp.format = PixelFormat.TRANSLUCENT
    // すでに追加されているならば何もしない
    if (parent == null) wm.addView(this, lp)
}
