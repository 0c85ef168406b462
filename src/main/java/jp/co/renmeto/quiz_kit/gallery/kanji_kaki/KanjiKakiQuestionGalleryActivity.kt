/*
 * Shows one kanji question at a time, with its reading, stroke-count, radical and compound fields,
 * and pages forward and back through a GalleryDataSource taken from the intent. setupContent
 * builds the data source, onCreate looks up the views, wires the buttons and sets the font, and
 * refreshQuestion copies the data source's current question into the views. Each next or prev
 * click moves the data source's cursor and then calls refreshQuestion again. The page is tracked
 * by hand on each refresh, keyed by question id, instead of by the base class.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.intent.GalleryIntents
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.style.QKStyle

class KanjiKakiQuestionGalleryActivity : CommonActivity() {
    private val pagePath = "gallery/questions"

    /**
     * Lateinit and set in setupContent, so style and onCreate rely on setupContent having run
     * first.
     */
    private lateinit var dataSource: GalleryDataSource
    /**
     * The view fields stay null until onCreate looks them up, and the safe calls skip any view the
     * layout lacks.
     */
    private var resultIcon: ImageView? = null
    private var nextButton: View? = null
    private var prevButton: View? = null
    private var kanjiView: TextView? = null
    private var onyomiView: TextView? = null
    private var kunyomiView: TextView? = null
    private var kakusuView: TextView? = null
    private var busyuView: TextView? = null
    private var jyukugoView: TextView? = null

    /**
     * The cursor must move before refreshQuestion, because refreshQuestion reads whatever
     * currentQuestion is at that moment.
     */
    private fun onNextClicked(activity: KanjiKakiQuestionGalleryActivity, it: View) {
        activity.dataSource.nextQuestion()
        activity.refreshQuestion()
    }

    private fun onPrevClicked(activity: KanjiKakiQuestionGalleryActivity, it: View) {
        activity.dataSource.prevQuestion()
        activity.refreshQuestion()
    }

    /**
     * A null kind, or any kind other than MARU, SANKAKU and BATSU, falls through to the time-over
     * icon.
     */
    fun answerKindIconRes(answerKind: AnswerKind?): Int {
        return when (answerKind) {
            AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
            AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
            AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
            else -> R.drawable.qk_challenge_result_answer_timeover
        }
    }

    fun refreshQuestion() {
        // The cast throws if the data source holds a question that is not a KanjiKakiQuestion.
        val question = dataSource.currentQuestion as KanjiKakiQuestion
        // Each page turn is tracked separately with the question id, which is why shouldTrackPage
        // returns false.
        QuizKit.tracker.trackPage(
            this,
            pageName,
            question.id
        )

        kanjiView?.text = question.answer
        onyomiView?.text = question.onyomi
        kunyomiView?.text = question.kunyomi
        kakusuView?.text = question.kakusu.toString()
        busyuView?.text = question.busyu
        jyukugoView?.text = question.jyukugo

        // When the flag is off the icon is not updated and stays hidden by the visibility set in
        // onCreate.
        if (dataSource.isShowAnswerKind) {
            resultIcon?.setImageResource(answerKindIconRes(dataSource.currentAnswerKind))
        }

        // 次の問題があれば表示する
        nextButton?.visibility = if (dataSource.hasNextQuestion()) {
            View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift at
            // the first or last question.
            View.INVISIBLE
        }

        prevButton?.visibility = if (dataSource.hasPrevQuestion()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun setupContent() {
        dataSource = GalleryIntents.createDataSource(intent)
    }

    override fun shouldTrackPage(): Boolean {
        return false
    }

    override val layoutResId: Int
        get() = R.layout.qk_gallery_kanji_kaki_question
    override val pageName: String
        get() = pagePath

    /**
     * Empty because the question id is sent on each refresh instead.
     */
    override val pageDetail: String
        get() = ""

    override val style: QKStyle?
        get() = dataSource.qkStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = dataSource.name

        resultIcon = findViewById(R.id.qk_gallery_question_result_icon)
        nextButton = findViewById(R.id.qk_gallery_next_question)
        prevButton = findViewById(R.id.qk_gallery_prev_question)
        kanjiView = findViewById(R.id.qk_gallery_kanji)
        onyomiView = findViewById(R.id.qk_gallery_kanji_onyomi)
        kunyomiView = findViewById(R.id.qk_gallery_kanji_kunyomi)
        kakusuView = findViewById(R.id.qk_gallery_kanji_kakusu)
        busyuView = findViewById(R.id.qk_gallery_kanji_busyu)
        jyukugoView = findViewById(R.id.qk_gallery_kanji_jyukugo)

        resultIcon?.visibility = if (dataSource.isShowAnswerKind) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        nextButton?.setOnClickListener {
            onNextClicked(this, it)
        }
        prevButton?.setOnClickListener {
            onPrevClicked(this, it)
        }

        val fontPath: String = this.getString(R.string.qk_challenge_user_input_answer_font)
        // A blank resource means no custom font, so only the kanji view gets the asset typeface
        // and only when a path is given.
        if (fontPath.isNotBlank()) {
            kanjiView?.typeface = Typeface.createFromAsset(assets, fontPath)
        }

        // This has to run after the views are looked up, since earlier the safe calls would leave
        // the screen empty.
        refreshQuestion()
    }

    override fun hasFooterBanner(): Boolean {
        return true
    }
}
