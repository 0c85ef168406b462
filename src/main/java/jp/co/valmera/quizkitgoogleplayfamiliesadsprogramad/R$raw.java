/*
 * Holds one fixed int identifier per raw resource name, as static constants that callers read
 * directly. The values run consecutively from 2131820566 to 2131820598, one per name in
 * alphabetical name order, so no two names share a value.
 */
package jp.co.valmera.quizkitgoogleplayfamiliesadsprogramad;

public final class R$raw {

    /**
     * Private so the class is never instantiated; it only carries constants.
     */
    private R$raw() {
    }

    /**
     * First and lowest value; each later name in sorted order is exactly one higher.
     */
    public static final int qk_app_button = 2131820566;

    public static final int qk_arcade_challenge_bgm = 2131820567;

    public static final int qk_award_certificate = 2131820568;

    public static final int qk_award_certificate_failed = 2131820569;

    public static final int qk_challenge_button_input = 2131820570;

    /**
     * チレンジ終了時のＳＥ
     */
    public static final int qk_challenge_game_over = 2131820571;

    public static final int qk_challenge_hint = 2131820572;

    public static final int qk_challenge_input = 2131820573;

    /**
     * レベルアップ時のＳＥ
     */
    public static final int qk_challenge_level_up = 2131820574;

    /**
     * チャレンジの問題時表示時のＳＥ
     */
    public static final int qk_challenge_question = 2131820575;

    /**
     * 問題回答時の（不正解）のＳＥ
     */
    public static final int qk_challenge_question_answer_batsu = 2131820576;

    public static final int qk_challenge_question_answer_maru = 2131820577;

    public static final int qk_challenge_question_level2 = 2131820578;

    public static final int qk_challenge_question_user_input_answer_maru = 2131820579;

    public static final int qk_challenge_result_image_move = 2131820580;

    /**
     * The six result level constants are contiguous, so level n equals 2131820581 plus n; for
     * example, level 3 gives 2131820584.
     */
    public static final int qk_challenge_result_level_0 = 2131820581;

    public static final int qk_challenge_result_level_1 = 2131820582;

    public static final int qk_challenge_result_level_2 = 2131820583;

    public static final int qk_challenge_result_level_3 = 2131820584;

    public static final int qk_challenge_result_level_4 = 2131820585;

    public static final int qk_challenge_result_level_5 = 2131820586;

    public static final int qk_challenge_show_answer = 2131820587;

    public static final int qk_challenge_tegaki_user_clear = 2131820588;

    public static final int qk_challenge_tick = 2131820589;

    /**
     * Differs from qk_challenge_undo_ only by the trailing underscore, yet the two keep separate
     * values, 2131820590 and 2131820591.
     */
    public static final int qk_challenge_undo = 2131820590;

    public static final int qk_challenge_undo_ = 2131820591;

    public static final int qk_challenge_user_io_button_cancel = 2131820592;

    public static final int qk_challenge_user_io_button_input = 2131820593;

    public static final int qk_challenge_user_io_button_input_result_batsu = 2131820594;

    public static final int qk_sample_sound = 2131820595;

    public static final int qk_study_bgm = 2131820596;

    public static final int qk_survival_challenge_bgm = 2131820597;

    /**
     * Last and highest value, 2131820598, closing the run of 33 identifiers.
     */
    public static final int qk_survival_challenge_final_bgm = 2131820598;
}
