package jp.co.renmeto.quiz_kit.study

/**
 * セルの連打防止用ロック
 *
 * タップ時に lock し、画面に戻った時やダイアログを閉じた時に unlock します。
 */
class ClickLocker {
    private var locked = false

    fun lock() {
        locked = true
    }

    fun unlock() {
        locked = false
    }

    fun isLocked(): Boolean {
        return locked
    }
}
