package jp.co.renmeto.quiz_kit.util

import android.app.AlertDialog
import android.content.Context
import java.util.Collections
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import kotlin.random.Random

/**
 * アプリで共通に用いるutilityのメソッド群
 */
object AppUtils {
    /**
     * ファイル名から拡張子を取り去り、ベースの名前を取り出す
     * <p>
     * 最後の.以降を拡張子とみなして取り除く
     *
     * @param fileName ファイル名
     * @return ベースの名前
     */
    @JvmStatic
    fun stripExtension(fileName: String): String {
        // Only the last dot counts: "a.b.mp3" gives "a.b", ".ogg" gives "", and a name with no dot
        // comes back unchanged.
        val i = fileName.lastIndexOf(".")
        return if (i == -1) fileName else fileName.substring(0, i)
    }

    /**
     * キーが既に記録済みかを判定する
     * 未記録のときは記録済みに書き換える
     * @param key 判定に用いるキー
     * @return true 記録済み(2回目以降) / false 今回が初回
     */
    fun consumeFirstTime(key: String): Boolean {
        val pref = QuizKit.model.pref
        if (pref.getBoolean(key, false)) {
            // 2回目以降
            return true
        }
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // second call right away already returns true.
        val editor = pref.edit()
        editor.putBoolean(key, true)
        editor.apply()
        return false
    }

    /**
     * 一度きり表示するモーダルダイアログ
     * @param context Context
     * @param messageId メッセージの文字列リソースID
     * @param key 表示管理用キー
     */
    fun showOnceDialog(context: Context, messageId: Int, key: String): Unit {
        // A blank message shows nothing and leaves the flag unset, so the dialog can still appear
        // once the string has text.
        val message = context.getString(messageId)
        if (message.isBlank()) {
            return
        }
        val pref = QuizKit.model.pref
        if (pref.getBoolean(key, false)) {
            // すでに表示済みなのでなにもしない
            return
        }
        // The flag is written right after show(), not on dismissal, so the dialog counts as shown
        // however it is closed.
        val alert = AlertDialog.Builder(context)
        alert.setMessage(message)
        alert.setPositiveButton(R.string.qk_ok, null)
        alert.show()
        // 表示済みフラグを付ける(再度の呼び出しでは何も表示しない)
        val edit = pref.edit()
        edit.putBoolean(key, true)
        edit.apply()
    }

    /**
     * 2つのリストを同じ入れ替え順でシャッフルする（短い方の長さまで）
     * @param list1 対象リスト1
     * @param list2 対象リスト2
     */
    fun <T1, T2> shuffleLists(list1: MutableList<T1>, list2: MutableList<T2>) {
        val size = list1.size.coerceAtMost(list2.size)
        // fisher-Yates shuffle
        for (i in size downTo 2) {
            // Both lists swap the same two positions, so items that share an index stay paired.
            // Items past the shorter length never move, and sizes 0 or 1 skip the loop.
            val index = Random.nextInt(i)
            Collections.swap(list1, i - 1, index)
            Collections.swap(list2, i - 1, index)
        }
    }

    /**
     * バイト数をMB表記の文字列にして返す
     * @param bytes サイズ（バイト数）
     * @return サイズ文字列
     */
    fun formatMegabytes(bytes: Long): String {
        val kib = bytes / 1024
        val d1 = kib / 1024
        // d2 is the first decimal digit, truncated. For example, 1,572,864 bytes gives 1536 KiB,
        // d1 = 1 and d2 = 5, so the result is "1.5MB".
        val d2 = (kib % 1024) * 10 / 1024
        return "$d1.${d2}MB"
    }

    /**
     * 値のダウンキャスト
     * @param src 元値
     * @return キャスト済み値
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> castTo(src: Any) = src as T

    /**
     * 小さい仮名表記かどうかを確認する
     * @param c 文字
     * @return true 小さい仮名
     */
    fun isSmallKana(c: Char): Boolean {
        // Only small hiragana are listed, so small katakana such as ッ return false.
        return c == 'ぁ' || c == 'ぃ' || c == 'ぅ' || c == 'ぇ' || c == 'ぉ'
                || c == 'っ'|| c == 'ゃ'|| c == 'ゅ' || c == 'ょ'|| c == 'ゎ'
    }
}
