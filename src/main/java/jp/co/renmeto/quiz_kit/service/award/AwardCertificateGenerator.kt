/*
 * Renders an award certificate as a 750x1334 bitmap. generate() creates the bitmap and a canvas
 * over it, stores both in fields, and then draws the background, app name, title and message in
 * that order, so each later layer paints over the earlier ones. Every draw helper reads the shared
 * canvas and returns without drawing while it is null, so they only draw once generate() has set
 * it. The result is cached: later generate() calls return the same bitmap without redrawing, and
 * getShare() builds a half-size copy from it.
 */
package jp.co.renmeto.quiz_kit.service.award

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo

class AwardCertificateGenerator(private val mContext: Context, private val mInfo: AwardCertificateInfo) {
    private var shareCanvas: Canvas? = null
    private var shareBitmap: Bitmap? = null

    companion object {
        // オリジナルサイズ
        private const val AWARD_WIDTH = 750
        private const val AWARD_HEIGHT = 1334
    }

    /*
        アプリの名前を描画する
     */
    private fun drawInAppName() {
        val appName = mContext.getString(R.string.qk_app_name)
        drawText(appName, 54, 370f)
    }

    /*
        背景を描画する。
     */
    private fun drawInBackground() {
        val canvas = shareCanvas ?: return

        val options = BitmapFactory.Options()
        options.inMutable = true
        val resources = mContext.resources
        // The drawable is picked by level: level 3 looks up "qk_award_certificate_level_3" in this
        // package's drawables.
        val id = resources.getIdentifier("qk_award_certificate_level_${mInfo.level}", "drawable", mContext.packageName)
        // The background is stretched to exactly the certificate size without filtering, so it
        // covers the whole canvas before any text is drawn.
        val backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mContext.resources, id), AWARD_WIDTH, AWARD_HEIGHT, false)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, paint)
    }

    /*
        メッセージを描画する。
     */
    private fun drawInMessage() {
        drawText(mInfo.messageTop, 48, 660f)
        drawText(mInfo.messageMiddle, 48, 720f)
        drawText(mInfo.messageBottom, 48, 780f)
    }

    /*
        タイトルを描画する。
     */
    private fun drawInTitle() {
        // A title of up to 10 characters sits on one line at y 475. A longer one is split at
        // length/2: for 15 characters, the first 7 go at y 440 and the other 8 at y 510.
        if (mInfo.title.length <= 10) {
            drawText(mInfo.title, 54, 475f)
        } else {
            val half = mInfo.title.length/2
            drawText(mInfo.title.subSequence(0, half).toString(), 54, 440f)
            drawText(mInfo.title.subSequence(half, mInfo.title.length).toString(), 54, 510f)
        }
    }

    /*
        テキストを描画する。
     */
    private fun drawText(text: String, size: Int, y: Float) {
        val canvas = shareCanvas ?: return

        val shadowPaint = Paint()
        shadowPaint.isAntiAlias = true
        shadowPaint.color = Color.WHITE
        shadowPaint.textSize = size.toFloat()

        val antialiasPaint = Paint()
        antialiasPaint.isAntiAlias = true
        antialiasPaint.color = Color.BLACK
        antialiasPaint.textSize = size.toFloat()

        val metrics = antialiasPaint.fontMetrics

        // Centers the text horizontally. Text 300px wide gives left = (750 - 300) * 0.5 = 225.
        // Both paints share the same text size, so measuring with shadowPaint gives the black
        // text's width.
        val left = (AWARD_WIDTH - shadowPaint.measureText(text)) * 0.5f
        // Ascent is negative, so subtracting it moves the baseline below y and makes y the top
        // edge of the text.
        val top = y - metrics.ascent

        val outDelta = 4f
        val inDelta = 2f
        val in2Delta = 3f
        val in3Delta = 1f
        // Sixteen white copies at offsets of up to 4px around the position form an outline, and
        // the black text drawn last lies on top of it.
        canvas.drawText(text, left - outDelta, top, shadowPaint)
        canvas.drawText(text, left + outDelta, top, shadowPaint)
        canvas.drawText(text, left, top - outDelta, shadowPaint)
        canvas.drawText(text, left, top + outDelta, shadowPaint)
        canvas.drawText(text, left - inDelta, top - inDelta, shadowPaint)
        canvas.drawText(text, left + inDelta, top + inDelta, shadowPaint)
        canvas.drawText(text, left + inDelta, top - inDelta, shadowPaint)
        canvas.drawText(text, left - inDelta, top + inDelta, shadowPaint)
        canvas.drawText(text, left - in3Delta, top - in2Delta, shadowPaint)
        canvas.drawText(text, left - in2Delta, top - in3Delta, shadowPaint)
        canvas.drawText(text, left + in3Delta, top + in2Delta, shadowPaint)
        canvas.drawText(text, left + in2Delta, top + in3Delta, shadowPaint)
        canvas.drawText(text, left + in3Delta, top - in2Delta, shadowPaint)
        canvas.drawText(text, left + in2Delta, top - in3Delta, shadowPaint)
        canvas.drawText(text, left - in3Delta, top + in2Delta, shadowPaint)
        canvas.drawText(text, left - in2Delta, top + in3Delta, shadowPaint)
        canvas.drawText(text, left, top, antialiasPaint)
    }

    /*
        賞状を作成して返す
     */
    fun generate(): Bitmap {
        // Drawing happens only on the first call, and every later call returns the cached bitmap.
        if (shareBitmap == null) {
            val bitmap = Bitmap.createBitmap(AWARD_WIDTH, AWARD_HEIGHT, Bitmap.Config.ARGB_8888)
            shareCanvas = Canvas(bitmap)
            shareBitmap = bitmap
            drawInBackground()
            drawInAppName()
            drawInTitle()
            drawInMessage()
        }

        return shareBitmap!!
    }

    fun getShare(): Bitmap {
        // Creates a new 375x667 bitmap on each call, while the full-size cached bitmap stays
        // unchanged.
        return Bitmap.createScaledBitmap(generate(), AWARD_WIDTH/2, AWARD_HEIGHT/2, false)
    }
}
