/*
 * A TripsStyle given the five quiz drawables from the menkyo resource package, in order from
 * quiz_1 to quiz_5.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.quiz_kit.style.menkyo.R;

public class MenkyoStyle extends TripsStyle {

    public MenkyoStyle() {
        super(new int[] {
                R.drawable.quiz_1,
                R.drawable.quiz_2,
                R.drawable.quiz_3,
                R.drawable.quiz_4,
                R.drawable.quiz_5,
        });
    }
}
