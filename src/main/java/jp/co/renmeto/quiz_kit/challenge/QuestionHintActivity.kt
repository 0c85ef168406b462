/*
 * Shows the hint for one question taken from the launching intent: a drawable image when the
 * question has a hint image path, otherwise a text view tinted with the passed style's primary
 * color. The question is lateinit and only assigned in setupContent, so reading it earlier throws.
 * In popup mode the up arrow is hidden, a close menu is inflated, and closing or going back
 * applies the popup transitions.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ActivityTransitions
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.intent.QuestionIntents
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class QuestionHintActivity : CommonActivity() {

    override val layoutResId: Int = R.layout.qk_challenge_hint
    override val pageName: String = "quesiton_hints"
    override val pageDetail: String
        get() = question.id

    private lateinit var question: Question

    override var style: QKStyle? = null

    private var hintTextView: TextView? = null
    private var hintImageView: ImageView? = null
    private var hasActionBar = false

    /**
     * Stays false, because hasActionBar is never changed in this class.
     */
    override val isBgmEnabled: Boolean
        get() = hasActionBar

    override fun setupActionBar() {
        if (isPopup) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        else {
            super.setupActionBar()
        }
    }

    val qKStyle: QKStyle?
        get() = style

    override fun hasFooterBanner() = true

    override fun setupContent() {
        // With no intent the block is skipped and nothing is assigned, leaving question
        // uninitialized.
        intent?.let {
            question = QuestionIntents.getQuestion(it)
            // A missing theme extra yields null, and the hint text then keeps its layout color.
            style = it.getSerializableExtra("jp.co.renmeto.quiz_kit.qk_theme") as QKStyle?
        } ?: return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.qk_hint)

        hintTextView = findViewById<View>(R.id.qk_challenge_hint_no_hints) as TextView
        hintImageView = findViewById<View>(R.id.qk_challenge_hint_image) as ImageView

        // A null or blank path, for example "   ", selects the text branch.
        if (question.hintImagePath.isNullOrBlank()) {

            qKStyle?.let {
                hintTextView?.setTextColor(ContextCompat.getColor(this, it.primaryColorResID))
            }

            hintImageView?.visibility = View.GONE
            hintTextView?.visibility = View.VISIBLE
        }
        else {

            question.hintImagePath?.let { path ->
                hintImageView?.setImageResource(ScreenHelper.getDrawableResId(this, path))
                hintImageView?.visibility = View.VISIBLE
                hintTextView?.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The close menu exists only in popup mode, but returning true still lets the system show
        // the menu.
        if (isPopup) {
            menuInflater.inflate(R.menu.qk_question_text_speech_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Close finishes with a transition, and the item is still passed on to super.
        if (isPopup && item.itemId == R.id.qk_menu_close) {
            ActivityTransitions.finishWithTransition(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applied after super finishes the activity, so a popup leaves with the matching exit
        // animation.
        if (isPopup) ActivityTransitions.applyExitTransition(this)
    }
}
