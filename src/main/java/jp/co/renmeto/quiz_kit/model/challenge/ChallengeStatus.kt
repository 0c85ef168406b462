package jp.co.renmeto.quiz_kit.model.challenge

/**
 * チャレンジの状態
 *
 * @property life ライフ
 * @property maruCount 〇の数
 * @property userChoicesCount ユーザーが選択した数
 * @property point ポイント
 * @property combo コンボ
 * @property time 経過時間
 */
class ChallengeStatus @JvmOverloads constructor(var life: Long = 0) {

    /** コンボ数 */
    var combo: Int = 0
    /** 経過時間 */
    var time: Long = 0
    /** 回答番号 */
    var index: Int = 0
    var maruCount: Int = 0
    var userChoicesCount: Int = 0
    var point: Long = 0
    var round: Int = 0

    /**
     * コンストラクタ
     */
    init {
        // clear() sets round to 0 and leaves life as it is.
        clear()
        // Set after clear(), so a fresh status starts at round 1. A later clear() leaves round at
        // 0.
        round = 1
    }

    /**
     * 状態をクリア
     */
    fun clear() {
        maruCount = 0
        userChoicesCount = 0
        point = 0
        combo = 0
        time = 0
        round = 0
        index = 0
    }
}
