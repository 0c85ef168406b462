/*
 * Freehand drawing surface. Touches are clamped to the view, divided by mScale and stored as Path
 * objects in mPaths. Each onDraw wipes a smaller off-screen bitmap, replays every path into it and
 * stretches it over the view. onSizeChanged must run first, since it builds that bitmap. Events
 * can also be forwarded to touchEventPropagationView.
 */
package jp.co.renmeto.quiz_kit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import kotlin.math.abs

class TegakiView : View {

	private var mBitmap: Bitmap? = null
	private var mCanvas: Canvas? = null

	private val mBitmapPaint: Paint
	private val mPaint: Paint
	private var mDrawing = false
	private var mRegenerating = false

	private var mPath: Path? = null
	private val mPaths: MutableList<Path> = mutableListOf()
	private var mX: Float = 0f
	private var mY: Float = 0f

	private val viewBounds = Rect(0, 0, 0, 0)
	private val buffBounds = Rect(0, 0, 0, 0)

	// Strokes are drawn into an off-screen buffer reduced by this factor
	private val mScale: Int = 2

	var touchEventPropagationView: View? = null
	var touchEventPropagationArea: Rect? = null

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
			super(context, attrs, defStyle) {

		mBitmapPaint = Paint(Paint.DITHER_FLAG).apply {
			color = Color.WHITE
		}

		mPaint = Paint().apply {
			isAntiAlias = true
			isDither = true
			color = Color.BLUE
			style = Paint.Style.STROKE
			strokeJoin = Paint.Join.ROUND
			strokeCap = Paint.Cap.ROUND
			strokeWidth = ScreenHelper.scaledDp3 / 2f
		}
	}

	private fun buildBitmap() {

		mBitmap?.recycle()
		mBitmap = Bitmap.createBitmap(
			buffBounds.width(), buffBounds.height(), Bitmap.Config.ARGB_8888
		)?.also {
			mCanvas = Canvas(it)
		}
	}

	/**
	 * Measured in buffer pixels after division by mScale, so 4 here equals 8 view pixels.
	 */
	private val mTOUCH_TOLERANCE = 4f

	private fun touch_continue(grid_x: Float, grid_y: Float) {

		val x = grid_x / mScale
		val y = grid_y / mScale

		if (mDrawing) {

			val dx = abs(x - mX)
			val dy = abs(y - mY)

			if (dx >= mTOUCH_TOLERANCE || dy >= mTOUCH_TOLERANCE) {

				// Using the previous point as control and the midpoint as end smooths the stroke;
				// mX = 10 and x = 20 ends the curve at 15.
				mPath?.quadTo(mX, mY, (x + mX) / 2f, (y + mY) / 2f)

				mX = x
				mY = y
			}
		}
	}

	private fun touch_start(grid_x: Float, grid_y: Float) {

		val x = grid_x / mScale
		val y = grid_y / mScale

		// Set on every down so clear knows there is something to wipe.
		mRegenerating = true

		// A second down during a stroke is ignored, keeping one path per stroke.
		if (mDrawing) {
			return
		}

		mPath = Path().also { path ->
			path.moveTo(x, y)
			mPaths.add(path)
			mX = x
			mY = y
			mDrawing = true
		}
	}

	private fun touch_up() {

		if (!mDrawing) {
			return
		}

		// The last quadTo ends at a midpoint, so this line finishes the stroke at the last
		// accepted point.
		mPath?.lineTo(mX, mY)
		mDrawing = false
	}

	@Synchronized
	fun clear() {

		if (!mRegenerating) {
			return
		}
		mRegenerating = false
		mPaths.clear()
		refreshBitmap()
		invalidate()
	}

	fun refreshBitmap() {

		// mCanvas is only set by buildBitmap, so nothing happens before the first size change.
		if (mCanvas == null) {
			return
		}
		buildBitmap()
	}

	fun undoLastStroke() {

		if (mPaths.isEmpty()) {
			return
		}

		mPaths.removeLast()
		invalidate()
	}

	override fun onDraw(canvas: Canvas) {

		// CLEAR mode wipes the buffer each frame, so strokes removed from mPaths disappear.
		mCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

		for (p in mPaths) {
			mCanvas?.drawPath(p, mPaint)
		}

		val bitmap = mBitmap ?: return
		// A null source rect stretches the whole buffer into viewBounds, e.g. 540x400 onto
		// 1080x800.
		canvas.drawBitmap(bitmap, null, viewBounds, mBitmapPaint)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

		super.onSizeChanged(w, h, oldw, oldh)

		viewBounds.set(0, 0, w, h)
		buffBounds.set(0, 0, w / mScale, h / mScale)

		buildBitmap()
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {

		var x = event.x
		var y: Float = event.y

		var isPropagation = false
		// With no area, every event is forwarded and still drawn here; with an area, it is
		// forwarded and consumed here only if no stroke is in progress and the touch lies inside
		// the area.
		touchEventPropagationView?.let { view ->
			touchEventPropagationArea?.also { area ->
				if (!mDrawing && area.contains(x.toInt(), y.toInt())) {
					view.onTouchEvent(event)
					isPropagation = true
				}
			} ?: run {
				view.onTouchEvent(event)
			}
		}

		if (isPropagation) {
			return true
		} else if (!mDrawing && !viewBounds.contains(event.x.toInt(), event.y.toInt())) {
			return true
		}

		if (x < viewBounds.left) {
			x = viewBounds.left.toFloat()
		}

		if (x > viewBounds.right) {
			x = viewBounds.right.toFloat()
		}

		if (y < viewBounds.top) {
			y = viewBounds.top.toFloat()
		}

		if (y > viewBounds.bottom) {
			y = viewBounds.bottom.toFloat()
		}

		x = x - viewBounds.left
		y = y - viewBounds.top

		when (event.action) {

			MotionEvent.ACTION_DOWN -> {
				touch_start(x, y)
				invalidate()
			}

			MotionEvent.ACTION_MOVE -> {
				touch_continue(x, y)
				invalidate()
			}

			MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
				touch_up()
				invalidate()
			}
		}
		return true
	}

	fun setTextColor(color:Int) {
		mPaint.color = color
	}

	companion object
}
