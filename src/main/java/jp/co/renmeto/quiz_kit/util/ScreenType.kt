/*
 * Maps a screen type name to an enum value and scales coordinates for non-normal sizes.
 * fromTypeName falls back to NORMAL for any name that does not match.
 */
package jp.co.renmeto.quiz_kit.util

/**
 * 画面サイズ種別列挙型
 */
enum class ScreenType(val typeName: String) {
    /**
     * 通常画面サイズ
     */
    NORMAL("normal"),
    /**
     * 大型画面サイズ
     */
    LARGE("large"),
    /**
     * 特大画面サイズ
     */
    XLARGE("xlarge");

    /**
     * 座標を画面サイズ対応で変換する
     *
     * @param point 変換する座標値
     * @return 画面サイズに応じた座標値（NORMAL以外は1.5倍）
     */
    fun point2ScreenX(point: Int): Int {
        // LARGE and XLARGE both scale by 1.5 and truncate, so 7 becomes 10.
        return if (this == NORMAL) point else (point * 1.5).toInt()
    }

    companion object {
        /**
         * 文字列から画面サイズ種別に変換
         *
         * @param typeName 画面サイズ種別文字列
         */
        @JvmStatic
        fun fromTypeName(typeName: String): ScreenType {
            return when (typeName) {
                LARGE.typeName -> LARGE
                XLARGE.typeName -> XLARGE
                else -> NORMAL
            }
        }

        /**
         * An alias that delegates to fromTypeName and gives identical results.
         */
        @JvmStatic
        fun screenTypeFromTypeName(typeName: String): ScreenType = fromTypeName(typeName)
    }
}
