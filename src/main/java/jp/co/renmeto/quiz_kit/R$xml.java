/*
 * Holds int IDs of XML resources as static constants in a class that cannot be instantiated.
 */
package jp.co.renmeto.quiz_kit;

public final class R$xml {

    private R$xml() {
    }

    public static final int image_share_filepaths = 2132082689;

    public static final int qk_feature_firebase_remote_config_defaults = 2132082691;

    /**
     * The standalone_badge entries take consecutive values, 2132082692 through 2132082696.
     */
    public static final int standalone_badge = 2132082692;

    public static final int standalone_badge_gravity_bottom_end = 2132082693;

    public static final int standalone_badge_gravity_bottom_start = 2132082694;

    public static final int standalone_badge_gravity_top_start = 2132082695;

    public static final int standalone_badge_offset = 2132082696;
}
