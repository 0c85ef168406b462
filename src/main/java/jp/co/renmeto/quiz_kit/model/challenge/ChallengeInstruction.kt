package jp.co.renmeto.quiz_kit.model.challenge

/**
 * チャレンジ前に表示する説明
 */
class ChallengeInstruction(val name: String, val text: String)
