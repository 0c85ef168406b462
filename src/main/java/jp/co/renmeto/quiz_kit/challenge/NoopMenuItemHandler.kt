package jp.co.renmeto.quiz_kit.challenge

/**
 * このハンドラが設定されている場合はメニュー項目を追加しない
 *
 */
object NoopMenuItemHandler :  MenuItemDelegate() {

}
