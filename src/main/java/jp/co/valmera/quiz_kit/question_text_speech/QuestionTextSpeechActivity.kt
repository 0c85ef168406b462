package jp.co.valmera.quiz_kit.question_text_speech

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ActivityTransitions
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.intent.QuestionIntents
import jp.co.renmeto.quiz_kit.model.question.Question
import java.util.Locale

/**
 * 問題文と答えを端末の TextToSpeech で読み上げる画面。問題の結果画面の読み上げボタン
 * (IconQuestionResultEffectViewHolder) が、問題を QuestionIntents で渡してポップアップで開く。
 */
class QuestionTextSpeechActivity : CommonActivity(), TextToSpeech.OnInitListener {

    override val layoutResId: Int = R.layout.qk_question_text_speech
    override val pageName: String = "question_text_speech"
    override val pageDetail: String
        get() = question.id

    override val isBgmEnabled: Boolean
        get() = false

    private lateinit var question: Question
    private var textToSpeech: TextToSpeech? = null

    /** 読み上げる文: 問題文 (HTML は文字だけにする) と答え */
    val speechText: String
        get() = getString(R.string.qk_question_text_speech_format,
            HtmlCompat.fromHtml(question.description, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim(), question.answer)

    override fun hasFooterBanner() = false

    override fun setupContent() {
        question = QuestionIntents.getQuestion(intent)
    }

    override fun setupActionBar() {
        if (isPopup) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            super.setupActionBar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qk_question_text_speech)
        findViewById<TextView>(R.id.qk_question_text_speech_text)!!.text = speechText
        findViewById<View>(R.id.qk_question_text_speech_play)!!.setOnClickListener { speak() }
        textToSpeech = TextToSpeech(this, this)
    }

    /** 読み上げの準備ができたら、すぐに一度読み上げる */
    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) return
        textToSpeech?.language = Locale.JAPAN
        speak()
    }

    private fun speak() {
        textToSpeech?.speak(speechText, TextToSpeech.QUEUE_FLUSH, null, question.id)
    }

    override fun onDestroy() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isPopup) {
            menuInflater.inflate(R.menu.qk_question_text_speech_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isPopup && item.itemId == R.id.qk_menu_close) {
            ActivityTransitions.finishWithTransition(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
