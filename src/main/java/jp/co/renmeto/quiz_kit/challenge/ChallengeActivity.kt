package jp.co.renmeto.quiz_kit.challenge

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import java.io.IOException
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.challenge.listener.ChallengeListener
import jp.co.renmeto.quiz_kit.challenge.listener.DefaultChallengeListener
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import jp.co.renmeto.quiz_kit.service.ChallengeService
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.AppUtils
import jp.co.renmeto.quiz_kit.util.CallbackRunnable
import jp.co.renmeto.quiz_kit.util2.addFullScreenOverlay

abstract class ChallengeActivity :
    CommonActivity(),
    QuestionTimerInterface.QuestionTimerDelegateInterface,
    QuestionResultViewHolder.Listener,
    ChallengeReadyViewHolder.Listener {

    lateinit var challenge: Challenge
    lateinit var challengeService: ChallengeService

    lateinit var builder: ChallengeActivityBuilderInterface

    var questionResultViewHolder: QuestionResultViewHolder? = null
    var challengeResultViewHolder: ChallengeResultBuilder? = null
    var challengeReadyViewHolder: ChallengeReadyViewHolder? = null
        private set
    private var questionTimer: QuestionTimerInterface? = null
    var challengeMusicPlayer: ChallengeSoundPlayer? = null
        private set

    lateinit var navigationBarManager: ChallengeBarController

    var questionContentViewHolder: QuestionContentViewHolder? = null

    var questionEffectViewHolder: ChallengeCallback? = null

    lateinit var view: ViewGroup
    val rootView: ViewGroup get() = view

    var adView2: AdView? = null

    private var canAnswerWithMaru: Boolean = false
    private var pendingUserChoice: UserChoice? = null
    private var isAnswering: Boolean = false
    private var pendingStartQuestion: Boolean = false
    private var isPaused: Boolean = false

    val nextWallExecutor: ActionWithWallAd.Executor =
        QuizKit.adManager.nextWallAction.createExecutor()
    val retryWallExecutor: ActionWithWallAd.Executor =
        QuizKit.adManager.retryWallAction.createExecutor()

    var instructionPresenter: ChallengeListener = DefaultChallengeListener.INSTANCE
        private set
    private var firstLayout: Boolean = true

    // 遅延キュー：戻っても保持
    private val handler = Handler(Looper.getMainLooper())
    private val pendingRunnables: MutableList<CallbackRunnable> = mutableListOf()

    override val layoutResId: Int get() = R.layout.qk_challenge

    abstract val challengeView: View?

    protected abstract fun loadChallenge(intent: Intent): Challenge

    protected abstract fun createChallengeReadyViewHolder(): ChallengeReadyViewHolder?

    override val pageDetail: String
        get() = challenge.challengeID

    override val isBgmEnabled: Boolean
        get() = bgmEnabled

    override fun shouldTrackPage(): Boolean {
        return false
    }

    override val pageName: String
        get() = "challenges"

    override val style: QKStyle?
        get() = challenge.quizCategory.qkStyle

    override fun hasFooterBanner(): Boolean {
        return true
    }

    private var bgmEnabled: Boolean = false

    override fun setupContent() {
        setupChallenge(loadChallenge(intent))
        builder = challenge.quizCategory.challengeActivityBuilder
    }

    private fun maybeShowInstruction() {
        // Instructions attach only at the first question (index 0).
        if (challenge.status.index != 0) {
            return
        }
        instructionPresenter.attach(this)
    }

    private fun showHelpDialogIfNeeded() {
        // A custom instruction presenter replaces the help dialog. The first-time flag is kept per
        // builder class.
        if (instructionPresenter !== DefaultChallengeListener.INSTANCE) {
            return
        }
        if (AppUtils.consumeFirstTime("ChallengeActivity.IsHelpDialogShown_${builder::class.java.name}")) {
            return
        }
        var resId: Int =
            R.string.qk_challenge_quiz_challenge_activity_message_help_dialog
        val description: String = this.getString(resId)
        // The fallback order is: a non-blank help string, then the builder description, then the
        // builder help image. If the image id is 0 too, nothing is shown.
        if (description.isBlank()) {
            resId = builder.challengeDescriptionResID
        }
        if (resId != 0) {
            // The key includes the resource id, so each message is shown once on its own.
            val key: String =
                java.lang.String.format("ChallengeActivity.IsHelpDialogShown_%d", resId)
            AppUtils.showOnceDialog(
                this,
                resId,
                key
            )
        } else {
            resId = builder.challengeHelpImageResID
            if (resId == 0) {
                return
            }
            val inflater: LayoutInflater = LayoutInflater.from(this)
            val imageHelpView: ChallengeImageHelpView =
                ChallengeImageHelpView.inflate(inflater)
            imageHelpView.setImageResource(resId)
            imageHelpView.addFullScreenOverlay()
        }
    }

    private fun startQuestion() {
        pendingStartQuestion = false
        isAnswering = true
        navigationBarManager.enableQuestionBar()
        questionTimer?.start()
        challengeMusicPlayer?.onChallengeStarted(this, challenge)
        challengeMusicPlayer?.onQuestionResumed(this, challenge)
        questionContentViewHolder?.onPause()
    }

    private fun setupChallenge(challenge: Challenge) {
        this.challenge = challenge
        challengeService = challenge.buildChallengeService()
        setTitle(challenge.getName(this))
        QuizKit.tracker.trackPage(this, "challenges", challenge.challengeID)
    }

    private fun addLayoutListener() {
        val viewTreeObserver: ViewTreeObserver? = view.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Only the first global layout prepares views, and without a reset. The
                    // listener stays registered but does nothing afterwards.
                    if (this@ChallengeActivity.firstLayout) {
                        this@ChallengeActivity.prepareChallengeViews(false)
                        this@ChallengeActivity.firstLayout = false
                    }
                }
            }
        )
    }

    private fun onChallengeLoaded(challenge: Challenge?) {
        if (challenge == null) {
            finish()
            return
        }
        // If a message is given, the dialog is shown and the activity stays open. Without one, the
        // activity finishes.
        if (!challenge.canChallenge) {
            if (challengeService.cannotChallengeMessageResID != 0) {
                AlertDialog.Builder(this)
                    .setMessage(challengeService.cannotChallengeMessageResID)
                    .setPositiveButton(getString(R.string.qk_ok), null)
                    .show()
                return
            }
            finish()
            return
        }
        setupChallenge(challenge)
        prepareChallengeViews(true)
    }

    private fun stopChallengeMedia() {
        BitmapManager.clearBitmaps()
        // An open question is aborted. Otherwise the timer is only stopped.
        questionTimer?.let { if (isAnswering) it.abort() else it.stop() }
        challengeMusicPlayer?.onChallengeReset(this, challenge)
        GR.i().stopSounds()
        // Every pause or pause dialog saves progress. An IOException becomes a toast, not a crash.
        saveChallenge()
    }

    private fun resumeQuestionTimer() {
        if (!isAnswering) {
            return
        }
        // The activity stays the first delegate and the header timer is added when present. These
        // are the same delegates setupTimersAndPresenters uses. Nothing is resumed unless a
        // question is still open.
        val timers: MutableList<QuestionTimerInterface.QuestionTimerDelegateInterface> = mutableListOf()
        timers.add(this)
        val headerTimer = navigationBarManager.primaryMenuHandler
        if (headerTimer != null) {
            timers.add(headerTimer)
        }
        questionTimer?.resume(timers)
        challengeMusicPlayer?.onChallengeStarted(this, challenge)
    }

    private fun saveChallenge() {
        try {
            challengeService.save(this)
        } catch (e: IOException) {
            Toast.makeText(this, getString(R.string.qk_failed_to_save), Toast.LENGTH_LONG).show()
        }
    }

    open fun showNextQuestion() {
        BitmapManager.clearBitmaps()
        pendingUserChoice = null
        val question: Question = challenge.currentQuestion
        // While a start is pending, the question sound is held back.
        if (!pendingStartQuestion) {
            challengeMusicPlayer?.playQuestionSound(this, challenge)
        }
        navigationBarManager.onQuestionShown(question)
        questionEffectViewHolder?.onChallengeLoaded(challenge)
        questionResultViewHolder?.bindQuestion(challenge, challenge.currentQuestion)
        questionContentViewHolder?.bindChallenge(challenge)
    }

    protected open fun setupViews() {
        val builder = this.builder
        questionContentViewHolder = builder.buildQuestionContentViewHolder(this)
        questionResultViewHolder =
            builder.buildQuestionResultViewHolder(this, builder.buildQuestionResultEffectViewHolder(this))
        questionResultViewHolder?.listener = this
        questionEffectViewHolder = questionContentViewHolder?.resultRenderer
        questionContentViewHolder?.contentView?.let { view.addView(it) }
        questionResultViewHolder?.container?.let {
            view.addView(it)
        }

        if (shouldShowResultBanner()) {
            val challengeResultBannerAdSpot = QuizKit.adManager.challengeResultBannerAdSpot
            if (challengeResultBannerAdSpot.adEnabled) {
                adView2 = challengeResultBannerAdSpot.createAdView(this)
            }
        }
    }

    protected open fun shouldShowResultBanner(): Boolean {
        return true
    }

    protected fun setupTimersAndPresenters() {
        navigationBarManager.initToolbarItems()
        // initToolbarItems must run first so primaryMenuHandler exists when it is read as a timer
        // delegate.
        val timers = mutableListOf<QuestionTimerInterface.QuestionTimerDelegateInterface>(this)
        val headerTimer = navigationBarManager.primaryMenuHandler
        if (headerTimer != null) {
            timers.add(headerTimer)
        }
        questionTimer = builder.buildQuestionTimer(this, timers)
        challengeMusicPlayer = builder.buildChallengeMusicPlayer(this)
        instructionPresenter = builder.buildChallengeInstructionPresenter(this)
    }

    fun enableQuestionContent() {
        questionContentViewHolder?.setShowAnswer(true)
    }

    @Synchronized
    fun answer(userChoice: UserChoice) {
        answerQuestion(userChoice, true)
    }

    @Synchronized
    fun answerQuestion(userChoice: UserChoice, isPlaySound: Boolean) {
        // Choices for any question other than the current one are ignored. For example, a timeover
        // choice built for a question the challenge has already moved past is dropped here.
        if (userChoice.question !== challenge.currentQuestion) {
            return
        }

        // When answering to maru is allowed, a BATSU only plays feedback and keeps the question
        // open. The first BATSU is kept in pendingUserChoice and later ones are ignored. The
        // question ends on the next non-BATSU choice.
        if (canAnswerWithMaru && userChoice.answerKind == AnswerKind.BATSU) {
            if (isAnswering) {
                if (challengeMusicPlayer != null) {
                    challengeMusicPlayer?.playAnswerFeedback(this, challenge, userChoice)
                }
                if (pendingUserChoice == null) {
                    pendingUserChoice = userChoice
                }
                return
            }
        }

        // With NullQuestionTimer this check always passes. Otherwise it needs an open question or
        // a running timer. isAnswering is cleared and the timer stopped below, so a repeated call
        // for the same question does nothing.
        if (questionTimer === NullQuestionTimer.instance || isAnswering || questionTimer?.isRunning == true) {
            isAnswering = false
            questionContentViewHolder?.onUserChoice(challenge, userChoice)
            val spentTime: Long =
                questionTimer?.passedTime ?: 0
            challenge.addAnsweringMillTime(spentTime)
            questionTimer?.stop()
            navigationBarManager.disableQuestionBarNoNav()
            // If a BATSU was held back, it is recorded instead of the choice that ended the
            // question, and it is also the choice shown in the result.
            val singleChoice: UserChoice =
                pendingUserChoice?.takeIf { canAnswerWithMaru } ?: userChoice
            challenge.addUserChoice(singleChoice)
            QuizKit.tracker.trackPage(this, pageName, userChoice)

            refreshQuestionUi()
            if (isPlaySound) {
                challengeMusicPlayer?.playAnswerFeedback(this, challenge, userChoice)
                challengeMusicPlayer?.onAnswerShown(this, userChoice.question)
            }
            questionEffectViewHolder?.onAnswered(challengeService, userChoice)
            var choiceToShow = userChoice
            if (canAnswerWithMaru) {
                pendingUserChoice?.let {
                    choiceToShow = it
                }
            }
            questionResultViewHolder?.bindUserChoice(challenge, choiceToShow)
        }
    }

    fun startChallengeIfReady() {
        if (pendingStartQuestion) {
            return
        }
        maybeShowInstruction()
        startQuestion()
    }

    protected fun prepareChallengeViews(shouldResetViews: Boolean) {
        if (!builder.hasBanner()) {
            findViewById<View>(R.id.qk_footer)?.visibility = View.INVISIBLE
        }
        navigationBarManager.showQuestionIndexBar()
        questionContentViewHolder?.onChallengeUpdated(challenge)
        questionResultViewHolder?.onChallengeChanged(challenge)
        if (shouldResetViews) {
            resetViews()
        }
        refreshQuestionUi()
        // The ready view is added now unless a start is pending and the ready holder already
        // reports ready. In that case onResume adds it.
        if (!pendingStartQuestion ||
            (challengeReadyViewHolder == null || !challengeReadyViewHolder!!.isReady())) {
            challengeReadyViewHolder?.container?.let { view.addView(it) }
            challengeReadyViewHolder?.notifyReady()
        }
        adView2?.load(this)
        nextWallExecutor.loadAdIfMet(this)
        if (challengeService.hasRetryAd()) {
            retryWallExecutor.loadAdIfMet(this)
        }
    }

    protected abstract fun refreshQuestionUi()

    fun goNextQuestion() {
        challenge.goNext()
        if (challenge.isFinish) {
            // The result must be calculated before saveIfStatusChanged, which returns without
            // saving while result is null.
            challenge.calculateResult()
            saveIfStatusChanged()
            challengeMusicPlayer?.onChallengeCleared(this, challenge)
            challengeMusicPlayer?.playResultSound(this, challenge)
            questionResultViewHolder?.bindChallenge(challenge)
        } else {
            showNextQuestion()
        }
    }

    /**
     * Unlike saveChallenge, an IOException from this reaches the caller.
     */
    fun saveChallengeStrict() {
        challengeService.save(this)
    }

    @Synchronized
    fun answerMultipleChoices(userChoices: List<UserChoice>) {
        // An empty list is ignored. The first choice drives the content and effect views, but
        // every choice is recorded and tracked.
        if (userChoices.isEmpty()) {
            return
        }
        if (questionTimer === NullQuestionTimer.instance || isAnswering || questionTimer?.isRunning == true) {
            isAnswering = false
            questionContentViewHolder?.onUserChoice(challenge, userChoices[0])
            val spentTime: Long =
                questionTimer?.passedTime ?: 0
            challenge.addAnsweringMillTime(spentTime)
            questionTimer?.stop()
            navigationBarManager.disableQuestionBar()

            for (userChoice in userChoices) {
                challenge.addUserChoice(userChoice)
                QuizKit.tracker.trackPage(this, pageName, userChoice)
            }

            refreshQuestionUi()
            questionEffectViewHolder?.onAnswered(challengeService, userChoices[0])
            // Multiple choices skip the result step and go straight to onNext.
            questionResultViewHolder?.let { onNext(it) }
        }
    }

    override fun onTick(timer: QuestionTimerInterface, passedTime: Long, leftTime: Long) {
        // Under 500 ms left counts as time over. The stale-question and isAnswering checks in
        // answerQuestion keep later ticks from recording it twice.
        if (leftTime < 500) {
            answer(UserChoice.createTimeoverChoice(challenge.currentQuestion))
        } else if (passedTime > 0) {
            challengeMusicPlayer?.onResultShown(this, challenge)
        }
    }

    override fun onRetry(viewHolder: QuestionResultViewHolder) {
        GR.i().stopSounds()
        challenge.pauseChallenge()
        saveIfStatusChanged()
        SupportActions.startStudyActivity(this)
    }

    private fun saveIfStatusChanged() {
        val result = challenge.result ?: return
        // Only a change of status triggers a save.
        if (result.statusChanged) {
            saveChallenge()
        }
    }

    fun resetViews() {
        val childCount = view.childCount
        if (childCount > 0) {
            var index = 0
            do {
                val child = view.getChildAt(index++)
                // Only the first tagged result view is removed. After that every remaining child
                // is made visible.
                if (child.tag === challengeResultTag) {
                    view.removeViewAt(index - 1)
                    break
                }
            } while (index < childCount)
        }
        setChildrenVisibility(View.VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // view must be set before setupViews adds children to it.
        view = findViewById<View>(R.id.qk_challenge_main) as ViewGroup
        pendingUserChoice = null
        isAnswering = false
        challengeReadyViewHolder = createChallengeReadyViewHolder()

        builder.activityOnCreate(this)
        builder.beforeBuild(this)
        // navigationBarManager has to exist before setupViews and setupTimersAndPresenters use it.
        navigationBarManager = ChallengeBarController(this)
        setupViews()
        setupTimersAndPresenters()
        builder.afterBuild(this)
        // This is read after afterBuild, so builder hooks run before it is set.
        canAnswerWithMaru = builder.canAnswerToMaru()
        showHelpDialogIfNeeded()
        addLayoutListener()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.addMenuItems(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.updateMenuVisibility(menu)
    }

    override fun onDestroy() {
        builder.activityOnDestroy(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        builder.activityOnNewIntent(this, intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return navigationBarManager.onOptionsItemSelected(item)
    }

    /**
     * isPaused is set before anything else so that an onHint arriving during the pause skips the
     * result promoter. Delayed runnables are dropped from the handler, but pendingRunnables keeps
     * them for onResume to post again.
     */
    override fun onPause() {
        isPaused = true
        builder.activityOnPause(this)
        stopChallengeMedia()
        // ハンドラとキューを一括停止。キューはクリアせず保持
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        builder.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        builder.activityOnResume(this)
        // The flag is cleared before startChallengeIfReady, which would return early while it is
        // still set.
        if (pendingStartQuestion) {
            pendingStartQuestion = false
            if (challengeReadyViewHolder?.isReady() == true) {
                challengeReadyViewHolder?.container?.let {
                    view.addView(it)
                    challengeReadyViewHolder?.notifyReady()
                }
            } else {
                startChallengeIfReady()
            }
        } else {
            resumeQuestionTimer()
            // Resume後に保持していたキューを再スケジュール
            for (runnable in pendingRunnables) {
                addPendingRunnable(runnable, 200)
            }
        }
        isPaused = false
    }

    /**
     * 指定された時間だけ遅延させて実行
     */
    fun postDelayedRunnable(runnable: Runnable, milliTimes: Int) {
        handler.postDelayed(runnable, milliTimes.toLong())
    }

    /**
     * 明示的に終了させるまで保持する
     */
    fun addPendingRunnable(runnable: CallbackRunnable, milliTimes: Int) {
        // A runnable is listed and given its completion listener once. Later calls only post it
        // again, so one runnable can be queued more than once if it is added twice before it runs.
        if (!pendingRunnables.contains(runnable)) {
            runnable.listener = object : CallbackRunnable.CompletionListener {
                override fun onFinished() {
                    // 指定のrunnableだけを削除
                    pendingRunnables.remove(runnable)
                }
            }
            pendingRunnables.add(runnable)
        }
        handler.postDelayed(runnable, milliTimes.toLong())
    }

    override fun onClose(viewHolder: QuestionResultViewHolder) {}

    override fun onNext(viewHolder: QuestionResultViewHolder) {
        GR.i().stopSounds()
        if (questionContentViewHolder != null) {
            questionContentViewHolder?.refreshViews()
        }
    }

    override fun onReady(readyViewHolder: ChallengeReadyViewHolder) {
        readyViewHolder?.container?.let { view.removeView(it) }
        showNextQuestion()
    }

    override fun onHint(viewHolder: QuestionResultViewHolder) {
        navigationBarManager.disableQuestionBar()
        questionContentViewHolder?.bindDescription(challenge)
        QuizApplication.getInstance()
            .externalCollaborator
            .onChallengeResult(this, challenge)
        challengeResultViewHolder = builder.buildChallengeResultViewHolder(this)
        val holderInstance = challengeResultViewHolder
        // The promoter runs only while the activity is not paused.
        if (!isPaused) {
            val promoter = builder.buildChallengeResultPromoter(this)
            promoter?.promote(this)
        }

        if (holderInstance != null) {
            holderInstance.buildViews()
            val resultId = challengeService.challenge.challengeResultID
            QuizKit.tracker.trackPage(this, "challenge_results", resultId)
            val resultView = holderInstance.view
            if (resultView != null) {
                view.addView(resultView)
                resultView.tag = challengeResultTag
                // The result view is added hidden and only shown by showResultRunnable after
                // challengeResultViewShowDelay.
                resultView.visibility = View.INVISIBLE
            }
            // This uses a fresh main-thread Handler rather than the member handler, so the onPause
            // purge does not cancel it.
            Handler(Looper.getMainLooper()).postDelayed(
                showResultRunnable,
                holderInstance.challengeResultViewShowDelay.toLong()
            )
        } else {
            // With no result holder, the next challenge loads at once without waiting for a start.
            startChallenge(false)
        }
    }

    override fun onTimerResumed(timer: QuestionTimerInterface) {}

    override fun onTimerStopped(timer: QuestionTimerInterface) {}

    fun restartChallenge(pendingStartQuestion: Boolean) {
        // A pending start is kept only when the builder asks for one.
        this.pendingStartQuestion = pendingStartQuestion && builder.needsPendingQuestion
        onChallengeLoaded(challenge.retryChallenge())
    }

    fun startChallenge(pendingStartQuestion: Boolean) {
        this.pendingStartQuestion = pendingStartQuestion && builder.needsPendingQuestion
        val nextChallenge = challenge.nextChallenge()
        onChallengeLoaded(nextChallenge)
    }

    fun showPauseDialog() {
        stopChallengeMedia()
        AlertDialog.Builder(this)
            .setTitle(challengeService.pauseTitleResID)
            .setMessage(challengeService.pauseMessageResID)
            .setPositiveButton(challengeService.pauseActionResID) {
                dialog: DialogInterface, which: Int -> onPauseConfirmed(dialog, which)
            }
            .setNegativeButton(R.string.qk_cancel) {
                dialog: DialogInterface, which: Int -> onPauseCancelled(dialog, which)
            }
            .setCancelable(false)
            .show()
    }

    private fun onPauseConfirmed(dialog: DialogInterface, which: Int) {
        challenge.pauseChallenge()
        saveIfStatusChanged()
        finish()
    }

    private fun onPauseCancelled(dialog: DialogInterface, which: Int) {
        resumeQuestionTimer()
    }

    fun setChildrenVisibility(visivility: Int) {
        val childCount = view.childCount
        if (childCount > 0) {
            var i = 0
            do {
                val child = view.getChildAt(i++)
                child.visibility = visivility
            } while (i < childCount)
        }
    }

    companion object {
        // 結果ビューを識別するためのタグ
        private val challengeResultTag: Any = Any()
    }

    // 結果ビューだけを表示し、タイトルと音を結果用に切り替える
    private val showResultRunnable: Runnable = Runnable {
        if (!builder.hasBanner()) {
            findViewById<View>(R.id.qk_footer)?.visibility = View.VISIBLE
        }
        val childCount = view.childCount
        // Only the result view stays visible. Every other child, including question and ready
        // views, is hidden.
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            if (child.tag === challengeResultTag) {
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.INVISIBLE
            }
        }
        navigationBarManager.showBackButton()
        // If the holder was cleared or has no title, qk_empty is used. The holder is dropped once
        // the title is read.
        setTitle(challengeResultViewHolder?.titleResID ?: R.string.qk_empty)
        challengeResultViewHolder = null
        challengeMusicPlayer?.onChallengeResumed(this, challenge)
    }
}
