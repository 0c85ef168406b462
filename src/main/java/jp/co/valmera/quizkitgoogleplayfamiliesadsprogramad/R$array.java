/*
 * Holds seven ids, entries 0x0000 to 0x0006 under type byte 0x03, for array resources whose
 * contents are read from the app's resources through these ids rather than stored here.
 */
package jp.co.valmera.quizkitgoogleplayfamiliesadsprogramad;

public final class R$array {
  public static final int exo_playback_speeds = 0x7f030000;

  public static final int exo_speed_multiplied_by_100 = 0x7f030001;

  public static final int qk_feature_house_ad = 0x7f030002;

  public static final int qk_feature_html_menu_contents = 0x7f030003;

  public static final int qk_feature_open_external_domain_domains = 0x7f030004;

  public static final int qk_feature_todays_recommended_quiz_primary_quiz_infos = 0x7f030005;

  public static final int qk_ranking_names = 0x7f030006;

  private R$array() {}
}
