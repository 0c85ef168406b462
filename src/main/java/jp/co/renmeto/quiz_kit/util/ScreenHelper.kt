/*
 * Computes device screen metrics once in init and exposes them through properties that only this
 * object writes. These cover the short and long sides in px and dp, ratios against a 320x640 dp
 * design size, precomputed dp-to-px constants, padding dimensions and a screen type read from a
 * string resource. The scaling helpers and isSmallScreen read these fields, so init must run
 * before them: until then density is 1.0, the dp constants are 0, and reading the lateinit
 * screenType throws. It also resolves resource IDs by name, applies the app typeface and HTML text
 * to TextViews, and centres text inside a Rect on a Canvas.
 */
package jp.co.renmeto.quiz_kit.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.TextView
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcHelper
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * 画面サイズに依存する換算値や、名前からのリソースID取得等の補助的な機能を提供する
 *
 * 使用前に [init] で初期化すること
 *
 * ## 保持する情報一覧
 *
 * #### - 本端末の画面サイズ
 *   - density , 短辺 , 長辺 , 短辺長(DP) , 長辺長(DP)
 * #### - 設計サイズ(320x640dp)との比較を行った辺長ratio
 *   - 短辺比率, 長辺比率
 * #### - dp値を端末のdensityに応じてpxに換算した値
 *   - 1dp，2dp，3dp，4dp，6dp，8dp，10dp，12dp，20dp
 * #### - 文字列描画用の換算係数
 *
 */
@Suppress("unused")
object ScreenHelper {
    /**
     * 短辺px
     */
    var screenShortSide: Int = 0
        /**
         * These properties have private setters, so only init changes them and other code sees
         * them as read-only.
         */
        private set
    /**
     * 長辺px
     */
    var screenLongSide: Int = 0
        private set
    /**
     * 短辺DP
     */
    var screenShortDp: Int = 0
        private set
    /**
     * 長辺DP
     */
    private var screenLongDp: Int = 0
    /**
     * 短辺 / design短辺
     */
    var widthRatio: Float = 1.0f
        private set
    /**
     * 長辺 / design長辺
     */
    var heightRatio: Float = 1.0f
        private set
    /**
     * 文字列の横軸換算係数
     */
    var textWidthScale: Float = 1.0f
        private set
    /**
     * 文字列の縦軸換算係数
     */
    var textHeightScale: Float = 1.0f
        private set
    /**
     * Density
     */
    var density: Float = 1.0f
        private set
    /**
     * 1dpをpxに変換済みの数値
     */
    private var scaledDp1: Int = 0
    /**
     * 2dpをpxに変換済みの数値
     */
    var scaledDp2: Int = 0
        private set
    /**
     * 3dpをpxに変換済みの数値
     */
    var scaledDp3: Int = 0
        private set
    /**
     * 4dpをpxに変換済みの数値
     */
    var scaledDp4: Int = 0
        private set
    /**
     * 6dpをpxに変換済みの数値
     */
    private var scaledDp6: Int = 0
    /**
     * 8dpをpxに変換済みの数値
     */
    var scaledDp8: Int = 0
        private set
    /**
     * 10dpをpxに変換済みの数値
     */
    var scaledDp10: Int = 0
        private set
    /**
     * 12dpをpxに変換済みの数値
     */
    private var scaledDp12: Int = 0
    /**
     * 20dpをpxに変換済みの数値
     */
    private var scaledDp20: Int = 0
    /**
     * マテリアルデザイン用のマージン
     */
    private var materialMargin: Int = 0
    /**
     * パディング設定の「とても小さい」用
     */
    private var paddingExtraSmall: Int = 0
    /**
     * パディング設定の「小さい」用
     */
    private var paddingSmall: Int = 0
    /**
     * パディング設定の「中くらい」用
     */
    private var paddingMedium: Int = 0
    /**
     * パディング設定の「大きい」用
     */
    private var paddingLarge: Int = 0
    /**
     * 標準のパディング (「中くらい」)
     */
    fun defaultPadding() = paddingMedium
    /**
     * 小さい画面サイズ向け設定を適用する
     *
     * ## 適用条件
     * 短辺が320dp以下の時、または
     * AppFrameMetrics.isSmallDevice()がtrueのとき
     */
    var isSmallScreen: Boolean = false
        private set
    /**
     * 画面サイズ種別
     */
    lateinit var screenType: ScreenType

    /**
     * Builds a new Rect on each read. Its fixed 360x540 size does not depend on init, unlike the
     * 320x640 base used for widthRatio and heightRatio.
     */
    val designRect: Rect
        /**
         * 設計画面サイズに対応するRectを取得
         *
         * @return 設計上の画面サイズ対応Rect
         */
        get() = ScreenHelper.createRect(0, 0, 360, 540)

    /**
     * Call this with a Context whose resources reflect the current display. Calling it again
     * recomputes every field from the current metrics.
     */
    fun init(context: Context) {
        val screenTypeName = context.getString(R.string.qk_screen_type)
        // fromTypeName maps any unmatched or empty string to NORMAL, so the resource selects LARGE
        // or XLARGE only on an exact match.
        screenType = ScreenType.fromTypeName(screenTypeName)
        val metrics = context.resources.displayMetrics

        // density is stored first because the dp values, the ratios and scaleDp below all read it.
        this.density = metrics.density
        // 1.33判定用: 100を掛けて整数に切り捨ててから比較する
        this.isDensity133 = (100 * metrics.density).toInt() == 133

        // width/height/density決定
        this.screenShortSide = min(metrics.widthPixels, metrics.heightPixels)
        // Taking the min and max of width and height keeps the short and long sides stable when
        // the orientation changes.
        this.screenLongSide = max(metrics.widthPixels, metrics.heightPixels)
        // For example, 1080x2340 px at density 2.625 gives 411 dp short and 891 dp long, since
        // toInt truncates 411.43 and 891.43.
        this.screenShortDp = (screenShortSide / density).toInt()
        this.screenLongDp = (screenLongSide / density).toInt()
        // The ratios use the unrounded dp value rather than screenShortDp. With the numbers above,
        // widthRatio is about 1.286 and heightRatio about 1.393.
        this.widthRatio = screenShortSide / density / 320
        this.heightRatio = screenLongSide / density / 640
        // textWidthScale works out to short-side px / 320, so a design dp value multiplied by it
        // gives device px directly. For the example, 1080 / 320 = 3.375.
        this.textWidthScale = widthRatio * density
        this.textHeightScale = heightRatio * density

        // A short side of exactly 320 dp counts as small. A short side of 321 dp counts only if
        // AppFrameMetrics reports a small device.
        this.isSmallScreen = screenShortDp <= 320 || AppFrameMetrics.isSmallDevice(context)

        // Each constant truncates. At density 2.625, 1 dp becomes 2 px, 3 dp becomes 7 px and 20
        // dp becomes 52 px.
        this.scaledDp1 = scaleDp(1)
        this.scaledDp2 = scaleDp(2)
        this.scaledDp3 = scaleDp(3)
        this.scaledDp4 = scaleDp(4)
        this.scaledDp6 = scaleDp(6)
        this.scaledDp8 = scaleDp(8)
        this.scaledDp10 = scaleDp(10)
        this.scaledDp12 = scaleDp(12)
        this.scaledDp20 = scaleDp(20)

        // getDimensionPixelSize converts each dimen to whole pixels and throws
        // Resources.NotFoundException if the dimen is missing.
        this.paddingExtraSmall = context.resources.getDimensionPixelSize(R.dimen.qk_padding_ss)
        this.paddingSmall = context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        this.paddingMedium = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        this.paddingLarge = context.resources.getDimensionPixelSize(R.dimen.qk_padding_l)

        this.materialMargin = context.resources.getDimensionPixelSize(R.dimen.qk_material_margin)
    }

    /**
     * 名前からResIdを取得する。対応するリソースが無い場合、代替リソースで置き換える
     * @param context Context
     * @param type リソース種別文字列
     * @param name リソース名(拡張子付きでも可)
     * @param replacement 代替リソースID(0のときはリソースが無ければ例外)
     * @return リソースID
     */
    private fun getResourceId(context: Context, type: String, name: String, replacement: Int): Int {
        // stripExtension lets callers pass file names: "intro.mp3" is looked up as "intro".
        // getIdentifier returns 0 when no resource of that type and name exists.
        var resId = context.resources.getIdentifier(AppUtils.stripExtension(name), type, context.packageName)
        if (resId == 0) {
            // A zero replacement means there is no fallback, so a missing resource throws. A
            // non-zero replacement is returned as given, without checking that it exists.
            if (replacement == 0) {
                throw Resources.NotFoundException(String.format("resource of (%s)/(%s) in %s is not found ", type, name, context.packageName))
            }
            resId = replacement
        }
        return resId
    }

    /**
     * R.rawのResId取得
     *
     * @param context Context
     * @param fieldName フィールド名(拡張子付きでも可)
     * @return フィールドをIdで取得した結果
     */
    fun getRawResId(context: Context, fieldName: String): Int {
        // Passes 0 as the replacement, so an unknown name throws NotFoundException instead of
        // returning 0. The string, color and drawable variants below behave the same way.
        return getResourceId(context, "raw", fieldName, 0)
    }

    /**
     * R.stringのResId取得
     *
     * @param context Context
     * @param fieldName フィールド名(拡張子付きでも可)
     * @return フィールドをIdで取得した結果
     */
    fun getStringResId(context: Context, fieldName: String): Int {
        return getResourceId(context, "string", fieldName, 0)
    }

    /**
     * R.colorのResId取得
     *
     * @param context Context
     * @param fieldName フィールド名(拡張子付きでも可)
     * @return フィールドをIdで取得した結果
     */
    fun getColorResId(context: Context, fieldName: String): Int {
        return getResourceId(context, "color", fieldName, 0)
    }

    /**
     * R.drawableのResId取得
     *
     * @param context Context
     * @param fieldName フィールド名(拡張子付きでも可)
     * @return フィールドをIdで取得した結果
     */
    fun getDrawableResId(context: Context, fieldName: String): Int {
        return getResourceId(context, "drawable", fieldName, 0)
    }

    /**
     * R.drawableのResIdを取得し、存在しない場合に代替リソースで置き換える
     *
     * @param context Context
     * @param fieldName フィールド名(拡張子付きでも可)
     * @param replacement 代替リソースID
     * @return リソースID。対象のリソースが無く、代替リソースが0の場合、エラーする
     */
    fun getDrawableResIdOr(context: Context, fieldName: String, replacement: Int): Int {
        // Unlike getDrawableResId, a missing drawable resolves to the given replacement. An
        // exception is thrown only when the replacement is 0.
        return getResourceId(context, "drawable", fieldName, replacement)
    }

    /**
     * R.drawableのResIdを取得する(存在しない場合には0を返す)
     *
     * @param context Context
     * @param fieldName フィールド名(拡張子付きでも可)
     * @return フィールドをIdで取得した結果
     */
    fun getDrawableResIdNoThrow(context: Context, fieldName: String): Int {
        // Calls getIdentifier directly instead of getResourceId, so a missing drawable yields 0
        // rather than an exception, and callers must check for 0.
        return context.resources.getIdentifier(AppUtils.stripExtension(fieldName), "drawable", context.packageName)
    }

    /**
     * Rawリソースが存在するかを確認する
     *
     * @param context Context
     * @param fieldName フィールド名
     */
    fun hasRawResource(context: Context, fieldName: String): Boolean {
        // Uses the same lookup as getRawResId but turns a 0 result into false. Callers can test
        // with this before getRawResId would throw.
        return context.resources.getIdentifier(AppUtils.stripExtension(fieldName), "raw", context.packageName) != 0
    }

    /**
     * 座標、長さなどをdpからpxに変換する(切り捨て)
     */
    fun scaleDp(dp: Int): Int {
        // Truncates toward zero: 3 dp at density 1.5 is 4.5, which gives 4 px, while scaleCeil
        // gives 5.
        return (dp * density).toInt()
    }

    /**
     * 座標、長さなどをdpからpxに変換する
     */
    fun scaleFloat(dp: Float) = density * dp

    /**
     * 座標、長さなどをdpからpxに変換する(小数点以下切り上げ)
     */
    fun scaleCeil(dp: Int): Int {
        // The product is widened to Double for ceil and then truncated. Any fractional result
        // rounds up, so 1 dp at density 1.5 becomes 2 px.
        return ceil((dp * density).toDouble()).toInt()
    }

    /**
     * 小型端末の場合、値を4/5に縮小する
     */
    fun scaleForSmallScreen(px: Int): Int {
        // Integer arithmetic multiplies before dividing, so 101 px becomes 404 / 5 = 80. On
        // screens that are not small the value is returned unchanged.
        return if (isSmallScreen) {
            (px * 4 / 5)
        } else px

    }

    /**
     * 短辺比率で値を換算する
     *
     * @param dpWidth 指定サイズ
     * @return 算出結果サイズ
     */
    fun scaleWidth(dpWidth: Int) = (dpWidth * widthRatio).toInt()

    /**
     * 文字列の縦軸換算係数で値を換算する
     *
     * @param dpHeight 指定サイズ
     * @return 算出結果サイズ
     */
    fun scaleHeight(dpHeight: Int) = (dpHeight * textHeightScale).toInt()

    /**
     * Style Tagをもっている文字列か否かの判定
     */
    fun containsHtmlTags(string: String): Boolean {
        // A plain, case-sensitive substring test against a fixed set of opening tags. Other
        // markup, such as a lone <br>, does not make the text count as HTML.
        return (string.contains("<u>")
            || string.contains("<font")
            || string.contains("<b>")
            || string.contains("<sup>")
            || string.contains("<i>")
            || string.contains("<small>")
            || string.contains("<big>"))
    }

    /**
     * Style Tagを含む場合は改行を <br /> に置き換えてHTMLとして表示する
     */
    fun setHtmlText(textView: TextView, text: String) {
        // With tags present, CRLF and LF line breaks become <br /> before parsing, because HTML
        // parsing would otherwise collapse them into spaces. Text without these tags is set as
        // plain text and keeps its line breaks.
        if (containsHtmlTags(text)) {
            textView.text = HtmlMcHelper.fromHtml(Regex("\\r\\n|\\n").replace(text, "<br />"))
        } else {
            textView.text = text
        }
    }

    /**
     * アプリでHTMLが有効な場合はHTMLとして、それ以外はそのまま表示する
     */
    fun setHtmlOrText(textView: TextView, text: String) {
        // appHTMLEnabled gates HTML handling for the whole app. When it is false, tagged text is
        // shown literally.
        if (QuizKit.app.appHTMLEnabled) {
            setHtmlText(textView, text)
        } else {
            textView.text = text
        }
    }

    /**
     * アプリで指定したTypefaceが存在し、TextViewにTypefaceが未設定の場合、それを適用する
     * @param textView Target TextView
     */
    fun applyAppTypeface(textView: TextView) {
        val typeface = QuizKit.app.appTypeFace
        if (typeface != null) {
            // If the TextView already has a typeface, that typeface is kept and reapplied with its
            // own style. The app typeface is set only when the view has none.
            if (textView.typeface != null) {
                textView.setTypeface(textView.typeface, textView.typeface.style)
            } else {
                textView.typeface = typeface
            }
        }
    }

    /**
     * アプリのTypefaceを指定された表示スタイルで適用する
     * @param textView Target TextView
     * @param style Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC
     */
    fun applyAppTypefaceStyle(textView: TextView, style: Int) {
        val typeface = QuizKit.app.appTypeFace
        if (typeface != null) {
            // The style goes to setTypeface, which may synthesize bold or italic when the typeface
            // lacks a matching variant.
            textView.setTypeface(typeface, style)
        }
    }

    /**
     * With maxLines set to 1, drawWrappedText never splits, so text wider than rect is drawn as
     * one centred line without clipping.
     */
    fun drawText(canvas: Canvas, text: String, rect: Rect, paint: Paint) {
        drawWrappedText(canvas, text, rect, paint, 1 /* maxLines */)
    }

    /**
     * 指定したRectの中央に文字列を描画する
     * @param canvas 描画対象のキャンバス
     * @param text 描画文字列
     * @param rect 描画領域
     * @param paint テキスト描画に使用するペイント
     * @param maxLines 最大行数(2以上のとき、幅に収まらなければ空白で2行に分割する)
     */
    fun drawWrappedText(canvas: Canvas, text: String, rect: Rect, paint: Paint, maxLines: Int) {
        // Blank text draws nothing and returns before any measuring.
        if (text.isBlank()) return
        // テキスト処理
        var textCanvas: String? = null
        val fontMetrics = paint.fontMetrics
        // The whole text is measured once. That width decides whether a split is tried and, when
        // the text is not split, sets the horizontal centring offset.
        val textWidth = paint.measureText(text)

        // 2行以上の句切り処理
        if (textWidth > rect.width() && maxLines > 1) {
            // Splits on the first space only, so "a b c" becomes "a" and "b c". Text with no space
            // yields one element and falls through to single-line drawing.
            val textSplit = text.split(" ".toRegex(), 2).toTypedArray() //最大2つに区切る
            if (textSplit.size == 2) {
                // Each part is drawn through drawText with one line in the top or bottom half of
                // rect, so there are at most two lines and maxLines above 2 acts like 2. For a
                // rect from top 0 with height 101, the halves are 0–50 and 50–101.
                drawText(canvas, textSplit[0], Rect(rect.left, rect.top,
                        rect.right, rect.top + (rect.height() / 2)), paint)
                drawText(canvas, textSplit[1], Rect(rect.left, rect.top + (rect.height() / 2), rect.right, rect.bottom), paint)
                return
            }
        }
        // 1行か、区切り処理できない場合
        textCanvas = text

        // 中央寄せのベースライン X
        val offsetX = rect.centerX() - textWidth / 2
        // 中央寄せのベースライン Y(Ascent, Top, Bottom, Descent を合計して文字列の中心を求める)
        val offsetY = rect.centerY() - (fontMetrics.ascent + fontMetrics.top + fontMetrics.descent + fontMetrics.bottom) * 0.95f / 4
        // テキスト描画
        canvas.drawText(textCanvas, offsetX, offsetY, paint)
    }

    /**
     * 位置とサイズからRectを作成する
     */
    fun createRect(left: Int, top: Int, width: Int, height: Int): Rect {
        // Converts a position plus a size into Rect edges: createRect(10, 20, 30, 40) gives
        // Rect(10, 20, 40, 60).
        return Rect(left, top, width + left, height + top)
    }

    /**
     * リソースIDからBitmapを作成
     *
     * @param context コンテキスト
     * @param resId リソースID
     * @return 作成したBitmap
     */
    fun decodeBitmap(context: Context, resId: Int): Bitmap? {
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded, hence the
        // nullable return type.
        return BitmapFactory.decodeResource(context.resources, resId)
    }

    /**
     * Set in init when density times 100 truncates to exactly 133. For example, 1.335 matches and
     * 1.34 does not.
     */
    private var isDensity133: Boolean = false
}
