/*
 * Holds int IDs of plural resources as static constants; the private constructor keeps the class
 * from being instantiated.
 */
package jp.co.renmeto.quiz_kit;

public final class R$plurals {

    private R$plurals() {
    }

    public static final int mtrl_badge_content_description = 2131755010;

    public static final int exo_controls_fastforward_by_amount_description = 2131755008;

    public static final int exo_controls_rewind_by_amount_description = 2131755009;
}
