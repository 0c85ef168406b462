/*
 * Quiz challenge for the trial app type that ties each quiz to its subject's award certificate and
 * passes result screens to TrialChallengeService.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.model

import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialChallengeService
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.service.ChallengeService

class TrialSubjectChallenge : QuizChallenge {
    override fun buildChallengeService(): ChallengeService {
        return TrialChallengeService(this)
    }

    override val awardCertificate2: AwardCertificate get() {
        // A new certificate is built on every read, always for the subject of this challenge's
        // quiz category.
        return TrialSubjectAwardCertificate(quizCategory.subject)
    }

    override val isCertificateAcquired: Boolean get() {
        // Same rule as TrialSubjectAwardCertificate.isAcquired: finishing the subject earns the
        // certificate, pass or fail.
        return quizCategory.subject.isFinished
    }

    constructor(quiz: Quiz) : super(quiz) {
    }
}
