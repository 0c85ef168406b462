/*
 * A closable help page for image-type challenges, created from its layout by the static inflate
 * method. When inflation finishes it looks up its image view, and setImageResource then shows a
 * drawable there.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.CloseableFrameLayout

/**
 * 画像タイプヘルプページ
 */
internal class ChallengeImageHelpView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
: CloseableFrameLayout(context, attrs, defStyle) {

    var imageView: ImageView? = null

    /**
     * インフレート終了通知
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        imageView = findViewById<View>(R.id.qk_challenge_image_help_image) as ImageView
    }

    /**
     * イメージリソースID設定
     * @param resID リソースID
     */
    fun setImageResource(resID: Int) {
        // Calls made before onFinishInflate, while imageView is still null, do nothing.
        if (imageView != null) {
            imageView!!.setImageResource(resID)
        }
    }

    // 明示的に宣言しないとコンパニオンオブジェクトが作られない。
    companion object {

        /**
         * インフレート
         * @param inflater レイアウトインフレータ
         * @return ChallengeImageHelpView
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChallengeImageHelpView {
            // The view is inflated without a parent, so the caller has to attach the returned view
            // itself.
            return inflater.inflate(R.layout.qk_challenge_image_help, null) as ChallengeImageHelpView
        }
    }
}
