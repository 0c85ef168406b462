/*
 * Shows a title, a body text and an optional image resource, each read from intent extras under
 * TextActivity-scoped keys, on a page with a footer banner and no BGM.
 */
package jp.co.renmeto.quiz_kit.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R

class TextActivity : CommonActivity() {
    override val layoutResId: Int = R.layout.qk_text

    override val pageName: String = "text"

    override val pageDetail: String
        get() = ""

    override fun setupContent() {}

    override fun hasFooterBanner(): Boolean = true

    override val isBgmEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an intent, the screen keeps the layout set up by the base class.
        val intent = getIntent() ?: return

        title = intent.getStringExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title")

        val text = findViewById<View>(R.id.qk_text_text) as TextView
        text.text = intent.getStringExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text")

        // -1 means no image; in that case the image view keeps the visibility given in the layout.
        val imageId = intent.getIntExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.image_id", -1)
        if (imageId != -1) {
            val imageView = findViewById<View>(R.id.qk_text_image) as ImageView
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(imageId)
        }
    }

    companion object
}
