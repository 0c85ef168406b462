/*
 * Draws one button per ViewPager page as a small dot, and gives the current page's dot the current
 * colors and selected size. setViewPager attaches a pager and registers a listener that rebuilds
 * the whole row from the adapter's count each time a page is selected. Tapping a dot calls
 * setPosition, which moves the pager, and the listener then restyles the dots. Sizes, spacing,
 * shape, colors and the clickable and enabled flags are kept in fields and read on every rebuild.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * ・ViewPagerのデータ変更に伴うdataSetChangedを検知しないので、pageCount変更時にはその都度setViewPagerすること
 **/

public class PageIndicatorView extends LinearLayout implements View.OnClickListener {
    /**
     * Replaced by the adapter's count in buildIndicators. setPosition checks positions against it.
     */
    private int pageCount = 3;
    private ViewPager viewPager = null;
    /**
     * This and the next two sizes are in pixels, converted from 6dp in the constructor.
     */
    private int normalSize = 0;
    private int spacing = 0;
    private int selectedSize = 0;
    /**
     * 1 selects rectangles, and any other value selects ovals.
     */
    private int shapeType = 0;
    private int currentDefaultColor = 0;
    private int currentPressedColor = 0;
    private int normalDefaultColor = 0;
    private int normalPressedColor = 0;
    /**
     * This and the next flag are stored so that dots rebuilt later get the same state.
     */
    private boolean clickable = true;
    private boolean enabled = true;
    private ViewPager.OnPageChangeListener pageChangeListener = null;
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        // Only the dots that exist now are changed. Dots made later get the flag in
        // buildIndicators.
        for(int i=0;i<getChildCount();i++) {
            getChildAt(i).setClickable(clickable);
        }
    }
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for(int i=0;i<getChildCount();i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
    /**
     * Each call makes new drawables, so a color change reaches a dot only when the dots are
     * rebuilt.
     */
    private void styleButton(Button button, boolean isCurrent) {
        ShapeDrawable normal = new ShapeDrawable();
        normal.setShape(getIndicatorShape());
        normal.getPaint().setColor(isCurrent ? currentDefaultColor : normalDefaultColor);
        ShapeDrawable pressed = new ShapeDrawable();
        pressed.setShape(getIndicatorShape());
        pressed.getPaint().setColor(isCurrent ? currentPressedColor : normalPressedColor);
        StateListDrawable stateList = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the pressed entry must come before
        // the not-pressed one.
        stateList.addState(new int[] { android.R.attr.state_pressed }, pressed); // pressed
        stateList.addState(new int[] { -android.R.attr.state_pressed }, normal); // not pressed
        ViewCompat.setBackground(button, stateList);
    }
    private Shape getIndicatorShape() {
        Shape result;
        if(shapeType == 1) {
            result = new RectShape();
        } else {
            result = new OvalShape();
        }
        return result;
    }
    private void buildIndicators() {
        if(viewPager == null) {
            return;
        }
        pageCount = viewPager.getAdapter().getCount();
        // All old dots are removed and made again, so the dot count always follows the adapter's
        // count at this moment.
        removeAllViews();
        for(int i=0; i<pageCount; i++) {
            Button button = new Button(getContext());
            styleButton(button, i == viewPager.getCurrentItem());
            boolean isSelected = i == viewPager.getCurrentItem();
            int size = isSelected ? selectedSize : normalSize;
            LayoutParams lp = new LayoutParams(size, size);
            // Each slot has the same total extent. With normalSize 6, selectedSize 10 and spacing
            // 6, a normal dot takes 6+3+3=12 and the selected one takes 10+1+1=12.
            int margin = spacing / 2;
            if(isSelected) {
                margin = (spacing - (selectedSize - normalSize)) / 2;
            }
            if(getOrientation() == LinearLayout.HORIZONTAL) {
                lp.leftMargin = margin;
                lp.rightMargin = margin;
            } else {
                lp.topMargin = margin;
                lp.bottomMargin = margin;
            }
            // The tag holds the page index, which onClick reads back.
            button.setTag(i);
            button.setOnClickListener(this);
            addView(button,lp);
        }
        // The stored flags are applied again because new buttons start with their own default
        // state.
        setClickable(clickable);
        setEnabled(enabled);
        requestLayout();
    }
    public PageIndicatorView(Context context, AttributeSet attr) {
        super(context, attr);
        // orientation default : horizontal
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        Resources resources = getResources();
        // All three sizes default to 6dp, so the selected dot is the same size as the others
        // unless the fields change.
        normalSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        spacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        selectedSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        shapeType = 0;
        // By default the current dot is white and turns light gray when pressed, and the other
        // dots are gray and turn dark gray when pressed.
        currentDefaultColor = Color.WHITE;
        currentPressedColor = Color.LTGRAY;
        normalDefaultColor = Color.GRAY;
        normalPressedColor = Color.DKGRAY;
    }
    @Override
    public void onClick(final View view) {
        if(!(view instanceof Button)) {
            return;
        }
        // Only buttons tagged with an Integer move the pager, and those come from buildIndicators.
        if(view.getTag() instanceof Integer) {
            final Integer pos = (Integer)view.getTag();
            setPosition(pos);
        }
    }
    /**
     * This and the three setters below only store the color. It takes effect at the next rebuild.
     */
    public void setColorCurrentDefault(int color) {
        currentDefaultColor = color;
    }
    public void setColorCurrentPressed(int color) {
        currentPressedColor = color;
    }
    public void setColorNormalDefault(int color) {
        normalDefaultColor = color;
    }
    public void setColorNormalPressed(int color) {
        normalPressedColor = color;
    }
    public void setPosition(int position) {
        if(viewPager == null) {
            return;
        }
        // Out-of-range positions are ignored. When the page changes, the listener from
        // setViewPager rebuilds the dots.
        if(position >= 0 && position < pageCount) {
            viewPager.setCurrentItem(position);
            invalidate();
        }
    }
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so that it no longer rebuilds this view.
        if(this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // With a null pager, buildIndicators returns at once and the existing dots stay as they
        // are.
        buildIndicators();
        if(this.viewPager == null) {
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rebuilding first gives the newly selected dot its current style and size.
                buildIndicators();
                setPosition(position);
            }
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                //Do nothing
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                //Do nothing
            }
        };
        this.viewPager.addOnPageChangeListener(pageChangeListener);
    }

}
