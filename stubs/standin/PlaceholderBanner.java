/* Part of the ad stand-ins (stubs/): the placeholder that the banner stand-ins (AdMob, Five, i-mobile, AdGeneration)
   show in place of an ad. Nothing is fetched. */
package standin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A solid box marked "広告", drawn like an ad's own content (it holds no text view), and labelled "広告" for accessibility. */
public final class PlaceholderBanner {
    private PlaceholderBanner() {}

    public static View create(Context context) {
        View view = new View(context);
        view.setBackground(new Box(context.getResources().getDisplayMetrics().density));
        view.setContentDescription("広告");
        return view;
    }

    private static final class Box extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        Box(float density) {
            this.density = density;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            canvas.drawColor(Color.LTGRAY);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("広告", bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
