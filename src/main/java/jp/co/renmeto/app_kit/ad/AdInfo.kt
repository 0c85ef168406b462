package jp.co.renmeto.app_kit.ad

/**
 * 広告枠のサイズ (dp) と表示方法。isAdaptive は画面幅に合わせる、isPreload は画面生成時に読み込みを始める。
 */
data class AdInfo(val width: Int, val height: Int, val isAdaptive: Boolean, val isPreload: Boolean)
