/*
 * Holds integer identifiers for the app's XML resources, all under type byte 0x15 and numbered
 * 0x0000 through 0x0008 in name order, for calls that expect an XML resource id.
 */
package jp.co.bravenix.menkyokari;

public final class R$xml {
    public static final int filepaths = 0x7f150000;
    public static final int image_share_filepaths = 0x7f150001;
    public static final int network_security_config = 0x7f150002;
    public static final int qk_feature_firebase_remote_config_defaults = 0x7f150003;
    public static final int standalone_badge = 0x7f150004;
    public static final int standalone_badge_gravity_bottom_end = 0x7f150005;
    public static final int standalone_badge_gravity_bottom_start = 0x7f150006;
    public static final int standalone_badge_gravity_top_start = 0x7f150007;
    public static final int standalone_badge_offset = 0x7f150008;

    private R$xml() {
    }
}
