/*
 * Defines int identifiers for array resources: seven fields numbered consecutively from
 * 2130903040, which is 65536 above the first R$animator value. The private constructor blocks
 * instances.
 */
package jp.co.renmeto.quiz_kit;

public final class R$array {
    public static final int exo_playback_speeds = 2130903040;
    public static final int exo_speed_multiplied_by_100 = 2130903041;
    public static final int qk_feature_house_ad = 2130903042;
    public static final int qk_feature_html_menu_contents = 2130903043;
    public static final int qk_feature_open_external_domain_domains = 2130903044;
    public static final int qk_feature_todays_recommended_quiz_primary_quiz_infos = 2130903045;
    public static final int qk_ranking_names = 2130903046;

    private R$array() {
    }
}
