/*
 * Holds integer identifiers for animation resources, one public static final int per resource, so
 * code can refer to an animation by a constant instead of by name. The class keeps no state and
 * has no methods, so there is no call order to follow. Callers read the fields directly. Because
 * each field is a compile-time constant, Java copies its value into any class that reads it, so
 * changing a value here only reaches callers once they are recompiled.
 */
package jp.co.renmeto.quiz_kit.style.menkyo;

/**
 * Being final, with only a private constructor, this class serves purely as a namespace for the
 * constants below.
 */
public final class R$anim {
  /**
   * Every identifier in this class starts with 0x7f01. The lower half counts up by one, from
   * 0x0000 for this entry to 0x002a for qk_splash_out, so each name maps to a distinct value
   * within the class.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int apk_slide_dummy_animation = 0x7f01000c;

  public static final int apk_slide_from_bottom = 0x7f01000d;

  public static final int apk_slide_out_bottom = 0x7f01000e;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;

  public static final int design_bottom_sheet_slide_in = 0x7f01001b;

  public static final int design_bottom_sheet_slide_out = 0x7f01001c;

  public static final int design_snackbar_in = 0x7f01001d;

  public static final int design_snackbar_out = 0x7f01001e;

  public static final int fragment_fast_out_extra_slow_in = 0x7f01001f;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f010020;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010021;

  public static final int mtrl_card_lowers_interpolator = 0x7f010022;

  public static final int qk_award_certificate_in = 0x7f010023;

  public static final int qk_challenge_question_result_next_button = 0x7f010024;

  public static final int qk_challenge_result_interstitial_in = 0x7f010025;

  public static final int qk_challenge_result_interstitial_out = 0x7f010026;

  public static final int qk_slide_in_left = 0x7f010027;

  public static final int qk_slide_in_right = 0x7f010028;

  public static final int qk_splash_in = 0x7f010029;

  public static final int qk_splash_out = 0x7f01002a;

  /**
   * The constructor is private so no instance can be made; every member is static and is reached
   * through the class name.
   */
  private R$anim() {
  }
}
