/*
 * Gives each raw resource an int ID as a static final field; callers read the fields directly,
 * with no instance or shared state. Each field is a compile-time constant, so Java copies its
 * value into calling classes, and a changed number only takes effect once those callers are
 * recompiled.
 */
package jp.co.renmeto.quiz_kit;

public final class R$raw {

    /**
     * The private, empty constructor means the class is never instantiated; it exists only to hold
     * constants.
     */
    private R$raw() {
    }

    public static final int qk_app_button = 2131820566;

    public static final int qk_arcade_challenge_bgm = 2131820567;
    public static final int qk_award_certificate = 2131820568;
    public static final int qk_award_certificate_failed = 2131820569;
    public static final int qk_challenge_button_input = 2131820570;
    public static final int qk_challenge_game_over = 2131820571;
    public static final int qk_challenge_hint = 2131820572;
    public static final int qk_challenge_input = 2131820573;
    public static final int qk_challenge_level_up = 2131820574;
    public static final int qk_challenge_question = 2131820575;
    public static final int qk_challenge_question_answer_maru = 2131820577;
    /**
     * Values are not in declaration order: batsu holds 2131820576, one below maru's 2131820577, so
     * lookups must go by name, not by position.
     */
    public static final int qk_challenge_question_answer_batsu = 2131820576;
    public static final int qk_challenge_question_level2 = 2131820578;
    public static final int qk_challenge_question_user_input_answer_maru = 2131820579;
    public static final int qk_challenge_result_image_move = 2131820580;
    public static final int qk_challenge_result_level_0 = 2131820581;
    public static final int qk_challenge_result_level_1 = 2131820582;
    public static final int qk_challenge_result_level_2 = 2131820583;
    public static final int qk_challenge_result_level_3 = 2131820584;
    public static final int qk_challenge_result_level_4 = 2131820585;
    public static final int qk_challenge_result_level_5 = 2131820586;
    public static final int qk_challenge_show_answer = 2131820587;
    public static final int qk_challenge_tegaki_user_clear = 2131820588;
    public static final int qk_challenge_tick = 2131820589;
    public static final int qk_challenge_undo = 2131820590;
    /**
     * A separate constant from qk_challenge_undo, one higher at 2131820591; the trailing
     * underscore is the only difference in name.
     */
    public static final int qk_challenge_undo_ = 2131820591;
    public static final int qk_challenge_user_io_button_cancel = 2131820592;
    public static final int qk_challenge_user_io_button_input = 2131820593;
    public static final int qk_challenge_user_io_button_input_result_batsu = 2131820594;
    public static final int qk_sample_sound = 2131820595;
    public static final int qk_study_bgm = 2131820596;
    public static final int qk_survival_challenge_bgm = 2131820597;
    public static final int qk_survival_challenge_final_bgm = 2131820598;
}
