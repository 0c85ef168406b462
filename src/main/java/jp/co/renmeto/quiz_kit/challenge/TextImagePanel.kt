package jp.co.renmeto.quiz_kit.challenge

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.util.ScreenHelper

open class TextImagePanel(
    private val root: ViewGroup,
    /**
     * ルート ViewGroup 内のテキストビューの ID。
     */
    textViewId: Int,
    /**
     * ルート ViewGroup 内のイメージビューの ID。
     */
    imageViewId: Int
) {

    protected val textView: TextView = root.findViewById<TextView>(textViewId)!!
    protected val imageView: ImageView = root.findViewById<ImageView>(imageViewId)!!

    /**
     * テキストとイメージの両方を表示する時の
     * テキストビューの LayoutParam weight (0～1)。
     * イメージビューには 1 からこの値を引いた weight を割り当てる．
     */
    private var textWeight = 0.5f

    /**
     * 設定対象のルート ViewGroup を取得する。
     *
     * @return パネルのルート ViewGroup
     */
    fun getView(): ViewGroup = root

    /**
     * テキストとイメージを設定する。
     * 各コンポーネントの View は InVisible に遷移されることはない．
     *
     * テキストが空の場合はテキストビューの weight は 0 となる．
     *
     * テキストとイメージ画像がともに指定されている場合
     * テキストとイメージ画像はビューの高さを weight で分割した形で表示される．
     * ビユーの変更を行うために setLayoutParam を介してレイアウトパラメータを変更する
     * ためテキストやイメージ画像のビューは LinearLayout でラッピングされている必要がある．
     * テキストビューとイメージビューの LayoutParam の高さは「0」にして
     * LayoutParam の weight で高さを調整する．
     * テキストの weight は setTextWeight(float) で変更可能で既定値は 0.5 である．
     *
     * @param text   テキスト．空白の場合は「テキスト無し」と判断．
     * @param image  イメージ画像の名前．空白の場合は「イメージ画像無し」と判断．
     */
    fun setTextAndImage(text: String, image: String) {
        // A whitespace-only text or image name counts as absent, the same as an empty string.
        val hasText = text.isNotBlank()
        val hasImage = image.isNotBlank()

        //  テキストとイメージ両方が有る場合はレイアウトの Lp を textWeight で分割する
        if (hasText && hasImage) {
            // Height 0 with a weight lets the parent LinearLayout split the height. For example,
            // textWeight 0.3 gives the text 30% and the image 70%.
            textView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                textWeight
            )
            imageView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f - textWeight
            )
        }

        //  テキストかイメージのみの場合はレイアウトの Lp を片方に全て割り当てる
        //  以降の処理でテキストまたはイメージのどちらかが空の場合は無視されるためイメージのみの場合に対応する．
        else {
            if (hasText) {
                // Only text is present, so it takes the whole height. Weight 0 at height 0
                // collapses the image view without changing its visibility.
                textView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
                imageView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    0f
                )
            } else {
                // The image alone is present, or both are blank. Either way the image view gets
                // the full height.
                textView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    0f
                )
                imageView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
            }
        }

        // A blank text or image leaves the view's previous content in place. It is only hidden by
        // its zero height.
        if (hasText) {
            ScreenHelper.setHtmlText(textView, text)
        }
        if (hasImage) {
            imageView.setImageResource(
                ScreenHelper.getDrawableResId(
                    root.context,
                    image
                )
            )
        }
    }

    /**
     * 設定対象のテキストビューの LP の高さの比率(weight)を設定する．
     * テキストとイメージ画像の両方を表示する場合には
     * テキストとイメージは weight のサイズの再割り当て対象となる．
     * setTextAndImage() によってレイアウトが変更されるため
     * 本メソッドは setTextAndImage() より先に呼び出さなければ反映されない．
     *
     * @param textWeight 高さ算出用の weight値 0 ~ 1
     */
    fun setTextWeight(textWeight: Float) {
        // The value is stored as given and is read only by the next setTextAndImage call.
        this.textWeight = textWeight
    }
}
