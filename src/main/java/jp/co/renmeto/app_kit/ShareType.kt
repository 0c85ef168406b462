package jp.co.renmeto.app_kit

/**
 * 共有先。Twitter は Twitter アプリへ直接、Others はアプリ選択画面から共有する。
 */
enum class ShareType {
    Twitter,
    Others,
}
