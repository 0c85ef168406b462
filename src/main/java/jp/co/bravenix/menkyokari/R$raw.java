/*
 * Holds integer identifiers for the app's raw resources, one public static final int per resource,
 * so code can pass a name such as R$raw.qk_study_bgm to resource-loading calls instead of a
 * literal number. Each value uses Android's 0xPPTTEEEE layout: package byte 0x7f, type byte 0x11
 * shared by every entry here, and an entry index in the low sixteen bits.
 */
package jp.co.bravenix.menkyokari;

/**
 * Entry indexes run from 0x0000 to 0x0036 with no gaps, in the sorted order of the names, so
 * menkyokari_kari_10 (0x0003) comes before menkyokari_kari_1_questions (0x0005) because '0' sorts
 * before '_'.
 */
public final class R$raw {
    /**
     * These are compile-time constants, so Java copies each value into every class that reads it;
     * changing a number here without rebuilding those readers leaves them using the old one.
     */
    public static final int menkyokari = 0x7f110000;
    public static final int menkyokari_kari = 0x7f110001;
    public static final int menkyokari_kari_1 = 0x7f110002;
    public static final int menkyokari_kari_10 = 0x7f110003;
    public static final int menkyokari_kari_10_questions = 0x7f110004;
    public static final int menkyokari_kari_1_questions = 0x7f110005;
    public static final int menkyokari_kari_2 = 0x7f110006;
    public static final int menkyokari_kari_2_questions = 0x7f110007;
    public static final int menkyokari_kari_3 = 0x7f110008;
    public static final int menkyokari_kari_3_questions = 0x7f110009;
    public static final int menkyokari_kari_4 = 0x7f11000a;
    public static final int menkyokari_kari_4_questions = 0x7f11000b;
    public static final int menkyokari_kari_5 = 0x7f11000c;
    public static final int menkyokari_kari_5_questions = 0x7f11000d;
    public static final int menkyokari_kari_6 = 0x7f11000e;
    public static final int menkyokari_kari_6_questions = 0x7f11000f;
    public static final int menkyokari_kari_7 = 0x7f110010;
    public static final int menkyokari_kari_7_questions = 0x7f110011;
    public static final int menkyokari_kari_8 = 0x7f110012;
    public static final int menkyokari_kari_8_questions = 0x7f110013;
    public static final int menkyokari_kari_9 = 0x7f110014;
    public static final int menkyokari_kari_9_questions = 0x7f110015;
    /**
     * The qk_ group continues the same sequence right after the last menkyokari entry, starting at
     * index 0x16.
     */
    public static final int qk_app_button = 0x7f110016;
    public static final int qk_arcade_challenge_bgm = 0x7f110017;
    public static final int qk_award_certificate = 0x7f110018;
    public static final int qk_award_certificate_failed = 0x7f110019;
    public static final int qk_challenge_button_input = 0x7f11001a;
    public static final int qk_challenge_game_over = 0x7f11001b;
    public static final int qk_challenge_hint = 0x7f11001c;
    public static final int qk_challenge_input = 0x7f11001d;
    public static final int qk_challenge_level_up = 0x7f11001e;
    public static final int qk_challenge_question = 0x7f11001f;
    public static final int qk_challenge_question_answer_batsu = 0x7f110020;
    public static final int qk_challenge_question_answer_maru = 0x7f110021;
    public static final int qk_challenge_question_level2 = 0x7f110022;
    public static final int qk_challenge_question_user_input_answer_maru = 0x7f110023;
    public static final int qk_challenge_result_image_move = 0x7f110024;
    public static final int qk_challenge_result_level_0 = 0x7f110025;
    public static final int qk_challenge_result_level_1 = 0x7f110026;
    public static final int qk_challenge_result_level_2 = 0x7f110027;
    public static final int qk_challenge_result_level_3 = 0x7f110028;
    public static final int qk_challenge_result_level_4 = 0x7f110029;
    public static final int qk_challenge_result_level_5 = 0x7f11002a;
    public static final int qk_challenge_show_answer = 0x7f11002b;
    public static final int qk_challenge_tegaki_user_clear = 0x7f11002c;
    public static final int qk_challenge_tick = 0x7f11002d;
    public static final int qk_challenge_undo = 0x7f11002e;
    /**
     * Only the trailing underscore separates this from qk_challenge_undo; sorting places it one
     * index later, as a separate resource.
     */
    public static final int qk_challenge_undo_ = 0x7f11002f;
    public static final int qk_challenge_user_io_button_cancel = 0x7f110030;
    public static final int qk_challenge_user_io_button_input = 0x7f110031;
    public static final int qk_challenge_user_io_button_input_result_batsu = 0x7f110032;
    public static final int qk_sample_sound = 0x7f110033;
    public static final int qk_study_bgm = 0x7f110034;
    public static final int qk_survival_challenge_bgm = 0x7f110035;
    public static final int qk_survival_challenge_final_bgm = 0x7f110036;

    /**
     * The private constructor blocks instantiation, so the fields can only be read statically.
     */
    private R$raw() {
    }
}
