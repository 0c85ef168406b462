package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import jp.co.renmeto.quiz_kit.challenge.result2.ChallengeResult2
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * 手入力読みの結果表示内容. 答えと解説に加えて, ユーザーの入力も表示する.
 */
class KanjiYomiManualResultContentGenerator(challenge: Challenge, showExplanation: Boolean) :
    ChallengeResult2(challenge, showExplanation, true)
