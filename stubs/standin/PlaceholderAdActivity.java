/* Part of the ad stand-ins (stubs/): the full-screen placeholder ad screen that the AdMob, Five and i-mobile stand-ins
   open, as their SDKs open an ad screen of their own. Nothing is fetched. */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** A solid box marked "広告" over the whole screen; the user closes it with 閉じる (or back). */
public class PlaceholderAdActivity extends Activity {
    /** What the opening stand-in hears: the ad screen shows, then the user closes it. */
    public interface Listener {
        void onShown();

        void onClosed();
    }

    private static final String EXTRA_AD = "standin.PlaceholderAdActivity.ad";
    private static final Map<Integer, Listener> opening = new HashMap<>();
    private static int lastAd = 0;

    private Listener listener;

    /** Opens the ad screen over [activity]. */
    public static void show(Activity activity, Listener listener) {
        int ad = ++lastAd;
        opening.put(ad, listener);
        activity.startActivity(new Intent(activity, PlaceholderAdActivity.class).putExtra(EXTRA_AD, ad));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView box = new TextView(this);
        box.setText("広告");
        box.setTextSize(32);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.LTGRAY);
        box.setTextColor(Color.DKGRAY);
        root.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText("閉じる");
        close.setContentDescription("閉じる");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        listener = opening.remove(getIntent().getIntExtra(EXTRA_AD, 0));
        if (listener != null) listener.onShown();
    }

    @Override
    public void finish() {
        super.finish();
        Listener closed = listener;
        listener = null;
        if (closed != null) closed.onClosed();
    }
}
