/*
 * Shows the result of each drill answer. A correctness effect view is inserted at the top of the
 * result layout, and an answer view is added when the renderer has an explanation. The host calls
 * bindQuestion to hide everything before a question, bindUserChoice to reveal the effect and the
 * answer, and advanceToNext, from a timer or a click, to hide them again and report the next step.
 * Only delayMs decides how advancing works: at 100 ms or more, a main-thread Handler posts the
 * advance and touches are swallowed; below 100 ms, the effect view becomes clickable instead.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerTextViewHolder
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChoiceCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Drill での QuestionResult の表示制御
 * 答え、クイズ結果の表示は [contentGenerator]のインスタンスに依存し、表示効果は [effectViewHolder] で制御
 */
open class DrillQuestionResultViewHolder : QuestionResultViewHolder {
    /**
     * 次の問題へ自動で進むまでの時間（ミリ秒）
     * 100未満の時は自動的に進まず、クリックで次の問題へ進む
     */
    private val delayMs: Int
    /**
     * Extra wait added only when the answer kind is MARU.
     */
    private val maruDelayMs: Int
    protected val contentGenerator: ResultRenderer
    private val effectViewHolder: QuestionResultEffectViewHolder
    /**
     * Stays null unless the renderer has an answer explanation, so every use checks for null
     * first.
     */
    private var answerView: ChoiceCallback? = null

    /**
     * Bound to the main looper, so the delayed advance runs on the UI thread that owns the views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * constructor (説明がある場合はクリックで、ない場合は0.8秒後に次へ進む)
     *
     * @param activity        チャレンジアクティビティ
     * @param contentGenerator 回答と説明の内容を生成する
     * @param effectViewHolder   正誤の表示効果
     */
    constructor(
        activity: ChallengeActivity,
        contentGenerator: ResultRenderer,
        effectViewHolder: QuestionResultEffectViewHolder
    ) : this(
        activity, R.layout.qk_challenge_drill_question_result,
        contentGenerator, effectViewHolder,
        if (contentGenerator.hasAnswerExplanation) 0 else 800, 0
    )

    /**
     * constructor
     *
     * @param activity                チャレンジアクティビティ
     * @param contentGenerator       回答と説明の内容を生成する
     * @param effectViewHolder         正誤の表示効果
     * @param delayMs              次の問題へ進むまでのミリ秒(100未満はクリックまで待つ)
     * @param maruDelayMs          正解時に追加する待ち時間(ミリ秒)
     */
    constructor(
        activity: ChallengeActivity,
        contentGenerator: ResultRenderer,
        effectViewHolder: QuestionResultEffectViewHolder,
        delayMs: Int,
        maruDelayMs: Int
    ) : this(
        activity, R.layout.qk_challenge_drill_question_result,
        contentGenerator, effectViewHolder, delayMs, maruDelayMs
    )

    /**
     * The other two constructors delegate here, and resId lets a caller supply a different layout.
     * All view setup is skipped when the parent produced no container.
     */
    constructor(
        activity: ChallengeActivity, resId: Int,
        contentGenerator: ResultRenderer,
        effectViewHolder: QuestionResultEffectViewHolder,
        delayMs: Int,
        maruDelayMs: Int
    ) : super(activity, resId) {
        this.delayMs = delayMs
        this.maruDelayMs = maruDelayMs

        this.contentGenerator = contentGenerator
        this.effectViewHolder = effectViewHolder

        val container = this.container
        if (container != null) {
            val mainViewLayout = container.findViewById<View>(R.id.qk_challenge_question_result_main) as LinearLayout
            val optionParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f
            )
            // Inserting at index 0 with height 0 and weight 1 puts the effect view first and lets
            // it take the leftover height of the column.
            mainViewLayout.addView(effectViewHolder.container, 0, optionParam)

            if (contentGenerator.hasAnswerExplanation) {
                // Inflated into mainViewLayout after the effect view, so it sits below the effect
                // view.
                answerView = createAnswerView(activity, mainViewLayout)
            }
            // Tells the effect view whether a click is needed to go on, which is the inverse of
            // auto-advance.
            effectViewHolder.onNextPressed(!this.isAutoAdvance)

            /* 自動で進む場合はタッチを無効化し、背景を暗くする */
            if (this.isAutoAdvance) {
                // The companion consumeTouch always returns true, so every touch on the container
                // is consumed while the timer runs.
                container.setOnTouchListener({ view: View?, event: MotionEvent? -> consumeTouch(view, event) })
                container.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.qk_challenge_question_result_auto_blackout_background
                    )
                )
            }
        }
    }

    /**
     * For example, the three-argument constructor passes 0 when there is an explanation, which
     * waits for a click, and 800 when there is none, which advances after 0.8 s.
     */
    private val isAutoAdvance: Boolean
        /**
         * 待ち時間の後に自動で次に進むか否か
         *
         * @return 自動で次に進むか否か
         */
        get() = delayMs >= 100

    private fun showEffect(challenge: Challenge, userChoice: UserChoice) {
        effectViewHolder.bindUserChoice(challenge, userChoice)
        effectViewHolder.container.visibility = View.VISIBLE
        if (answerView != null) {
            answerView!!.getView().visibility = View.VISIBLE
        }
    }

    private fun updateClickListener(isEnabled: Boolean) {
        // In auto-advance mode no listener is ever set, so the timer is the only way forward.
        if (this.isAutoAdvance) {
            return
        }
        if (effectViewHolder.view != null) {
            // Passing null removes the listener, so after the first tap a second tap cannot call
            // advanceToNext again for the same answer.
            effectViewHolder.view?.setOnClickListener(if (isEnabled) View.OnClickListener { advanceToNext() } else null)
        }
    }

    /**
     * 次の問題へ進むスケジュール
     *
     * @param challenge チャレンジ
     * @param kind     回答の種別
     */
    open fun scheduleAdvance(challenge: Challenge, kind: AnswerKind) {
        // Worked example: with delayMs 800 and maruDelayMs 500, a MARU answer waits 1300 ms and
        // any other answer waits 800 ms.
        val delayTime = this.delayMs + (if (kind == AnswerKind.MARU) this.maruDelayMs else 0)
        handler.postDelayed({ this.advanceToNext() }, delayTime.toLong())
    }

    override fun bindQuestion(challenge: Challenge, question: Question?) {
        hideAnswer()

        // Hidden while the question is on screen; bindUserChoice or bindChallenge shows it again.
        this.container?.visibility = View.INVISIBLE
        effectViewHolder.bindQuestion(this.activity, challenge, question)
    }

    override fun bindUserChoice(challenge: Challenge, userChoice: UserChoice) {
        showEffect(challenge, userChoice)
        if (answerView != null) {
            answerView!!.onAnswered(challenge, userChoice)
        }

        // The effect and answer are made visible before the container itself, and only then is the
        // advance scheduled or the click enabled.
        this.container?.visibility = View.VISIBLE
        if (this.isAutoAdvance) {
            scheduleAdvance(challenge, userChoice.answerKind)
        } else {
            updateClickListener(true)
        }
    }


    override fun bindChallenge(challenge: Challenge) {
        // bindQuestion hides the container, so it is made visible again below. hideAnswer repeats
        // after notifyClose so that the effect and answer stay hidden.
        bindQuestion(challenge, null)
        notifyClose()
        this.container?.visibility = View.VISIBLE
        hideAnswer()

        notifyHint()
    }

    protected open fun createAnswerView(context: Context, parent: ViewGroup): ChoiceCallback {
        // With a non-null root, inflate attaches the layout and returns the root itself, so this
        // view is the parent and the ViewGroup cast holds.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.qk_challenge_answer, parent)
        val holder: AnswerTextViewHolder
        holder = AnswerTextViewHolder(
            view as ViewGroup,
            R.id.qk_challenge_answer,
            R.id.qk_challenge_answer_text,
            R.id.qk_challenge_answer_image,
            contentGenerator
        )
        holder.setTextWeight(0.5f)
        return holder
    }


    protected fun hideAnswer() {
        effectViewHolder.container.visibility = View.INVISIBLE
        if (answerView != null) {
            answerView!!.getView().visibility = View.INVISIBLE
        }
    }

    /**
     * 次の問題へ進む
     */
    open fun advanceToNext() {
        // The listener is removed first so repeated taps cannot advance twice. The answer view is
        // notified before everything is hidden and the next step is reported.
        updateClickListener(false)
        if (answerView != null) {
            answerView!!.onNext()
        }
        hideAnswer()
        notifyNext()
    }

    companion object {
        private fun consumeTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }
    }
}
