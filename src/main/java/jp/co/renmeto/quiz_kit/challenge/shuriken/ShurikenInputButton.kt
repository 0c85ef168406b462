/*
 * Draws an input button as a shuriken and animates its flight to the matching output button. Once
 * the button has a title, onDraw paints a "used" bitmap scaled to the view and writes the title
 * over it. fireOutputAnimation makes the button spin two turns while translating onto the output
 * button's rect. When that ends, ResetAnimationListener moves the view there for real, re-enables
 * it and leaves a slight random tilt. playUsedAnimation cancels any flight, snaps back to the
 * button's own rect and spins once. The bitmap and its source rect live in the companion object,
 * so the first instance creates them and all instances share them.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.BaseInputButtonView
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import jp.co.renmeto.quiz_kit.util2.jitter
import jp.co.renmeto.quiz_kit.util2.layoutInRect

/**
 * 手裏剣ボタン InputBtuton クラス.
 */
open class ShurikenInputButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseInputButtonView(context, attrs, defStyle) {

    /** 使用済み状態のボタンを描くための矩形. */
    var drawRect = Rect()

    /** ボタン入力時効果音. */
    private val inputSoundResourceId = R.raw.qk_challenge_user_io_button_input

    /** ボタン入力取消音. */
    private val cancelSoundResourceId = R.raw.qk_challenge_user_io_button_cancel

    // Companion.
    companion object {

        /** ビットマップ. */
        private var usedBitmap: Bitmap? = null

        /**
         * 描画対象ビットマップの矩形.
         */
        private var srcRect: Rect? = null

    }

    /**
     * Used for the most recently used button.
     */
    override fun playUsedAnimation() {
        // ＜最後に使ったボタンを回転アニメーションさせる＞
        // すでになにかのアニメーション(移動中)なら取り消す.
        if (animation != null) {
            // A running translate would otherwise keep carrying the view away after it is put back
            // into its own rect on the next line.
            clearAnimation()
        }
        // 矩形をリセットする.
        layoutInRect(rect)

        // 画面更新依頼.
        owner?.owner?.contentView?.invalidate()

        // 残り回転アニメーションを追加する.
        val animeSet = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // One full turn about the centre in 200 ms. It has no fillAfter, so the view ends
        // unrotated.
        animeSet.run { duration = 200 }
        startAnimation(animeSet)
    }

    override fun getInputSoundResourceID(): Int {
        return inputSoundResourceId
    }

    override fun getCancelSoundResourceID(): Int {
        return cancelSoundResourceId
    }

    /**
     * The parent positions this view directly from its rect, so the default child layout pass is
     * skipped.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // do nothing.
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val title = buttonTitle
        // An empty title means the button is unused, so only the base drawing is shown.
        if (title.isEmpty()) {
            return
        }
        // 矩形を指定して使用済みボタンの図を書く.
        drawRect[0, 0, width] = height
        // The indexed set above is Rect.set(0, 0, width, height), which covers the whole view.
        // srcRect spans the whole bitmap, so the image is scaled to the button's size.
        canvas.drawBitmap(usedBitmap!!, srcRect, drawRect, null)
        // テキストをセットして,あとは汎用のテキスト描画処理を呼ぶ.
        paint.textSize = (width * 0.5).toFloat()
        // The text size is half the view width; for example, a 150 px button gets 75 px text.
        ScreenHelper.drawText(canvas, title, drawRect, paint)
    }

    /**
     * 対応するOutputonbuttonViewにアニメーション開始指示をする.
     */
    override fun fireOutputAnimation() {
        // Nothing happens if there is no paired output button or it has no rect yet.
        outputButton?.rect?.let { animateToRect(this, it, 200) }
    }

    /**
     * 指定ビューが、矩形を引数指定でアニメーションする.
     *
     * @param startView     アニメーションするビュー.
     * @param toRect        目標矩形.
     * @param durationValue アニメーション時間[msec].
     */
    protected fun animateToRect(startView: View, toRect: Rect, durationValue: Int) {
        // アニメーションがすでに起動中なら何もしない.
        if (startView.animation != null) {
            // This stops a second tap from starting another flight while one is running. The view
            // is also disabled just below.
            return;
        }
        // この時点でビューは押せなくする.
        startView.isEnabled = false

        // ＜アニメーションする子ビューを指定位置に回転アニメーションしながら移動する＞
        val extraX = startView.left
        // The translate uses absolute deltas from the current position. For example, left 55 with
        // toRect.left 465 moves the view 410 px right.
        val extraY = startView.top

        val animeSetA = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f, Animation.ABSOLUTE, (toRect.left - extraX).toFloat(),
            Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE,
            (toRect.top - extraY).toFloat()
        )

        val animeSetB = RotateAnimation(
            0f, 720f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )

        // Passing true makes both child animations share the set's interpolator. The duration set
        // on the set also applies to the 720° rotation and the move.
        val animeSet = AnimationSet(true)
        // 2つのアニメーションを追加する.
        animeSet.addAnimation(animeSetB)
        animeSet.addAnimation(animeSetA)
        animeSet.duration = durationValue.toLong()
        // レイアウトリセットのリスナをセットする.
        animeSet.setAnimationListener(ResetAnimationListener(startView, toRect))
        startView.startAnimation(animeSet)
    }

    /**
     * このクラス内で使うレイアウトリセット処理クラス.
     *
     * @property view            アニメーション対象となるビュー.
     * @property targetRectangle 目的矩形.
     */
    class ResetAnimationListener(
        private val view: View,
        private val targetRectangle: Rect
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {
            // do nothing.
        }

        override fun onAnimationRepeat(animation: Animation) {
            // do nothing.
        }

        /**
         * The tilt animation replaces the finished flight animation on the view.
         */
        override fun onAnimationEnd(animation: Animation) {
            // 矩形をリセットする.
            view.layoutInRect(targetRectangle)
            // ビューを押せるようにする.
            view.isEnabled = true
            // 最後に使ったボタンをわずかにランダムに回転して完全移動とする.
            val angle = 0.jitter(25).toFloat()
            // 残り回転アニメーションを追加する.
            val afterAngle = RotateAnimation(
                0f, angle, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ).run {
                // A zero duration with fillAfter keeps the random tilt from 0.jitter(25) as a
                // resting angle.
                duration = 0
                fillAfter = true
                // The configured animation is returned so that also can start it.
                this
            }.also {
                // アニメーションを開始する.
                view.startAnimation(it)
            }
        }

    }

    init {
        // 使用済みボタンを描くためのリソースを作成.
        if (null == usedBitmap) {
            // Decoded only while the shared bitmap is still null, so later instances reuse it.
            usedBitmap = BitmapFactory.decodeResource(context.resources,
                    R.drawable.qk_challenge_shuriken_user_input_button_used)
            // 画像サイズ.
            val w = usedBitmap?.width ?: 0
            // A failed decode leaves the width and height at 0, which gives an empty source rect.
            val h = usedBitmap?.height ?: 0
            // 描画元の矩形に適用.
            srcRect = Rect(0, 0, w, h)
            // ペイント設定.
            paint.run {
                // Text is filled in opaque black.
                style = Paint.Style.FILL
                setColor(0xFF000000.toInt())
            }
        }
    }

}
