/*
 * Draws a horizontal row of small dot views, one per ViewPager page, and marks the current page's
 * dot with the selected drawable and an animation. setViewPager must be called first. It records
 * the pager's current item, builds the dots, registers this view as the pager's page-change
 * listener and then calls onPageSelected to sync the dots. On each page change, the previous dot
 * gets the unselected drawable and the "in" animator, and the new dot gets the selected drawable
 * and the "out" animator. A listener given through setOnPageChangeListener receives every pager
 * callback forwarded from here.
 */
package com.jalnolin.framelayout;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalnolin.pugb.R;
import com.jalnolin.pugb.Styleables;

public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int indicatorWidth, indicatorHeight, margin;
    /**
     * A hideAnimatorResId of -1 means no hide animator was set, and init then plays the show
     * animator in reverse instead.
     */
    private int animatorResId =R.anim.scale_with_alpha, hideAnimatorResId = -1;
    private int selectedDrawableResId= R.drawable.white_radius,
            unselectedDrawableResId= R.drawable.white_radius;

    /**
     * There is one animator for the newly selected dot (animatorOut) and one for the dot being
     * deselected (animatorIn); each is retargeted rather than created per dot.
     */
    private Animator animatorOut, animatorIn;

    private int currentPosition = 0;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Reads attributes by index from Styleables.CircleIndicator; -1 marks an unset size so the
     * block below can replace it, and the unselected drawable falls back to the selected one.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.CircleIndicator);
            indicatorWidth = typedArray.getDimensionPixelSize(6, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(4, -1);
            margin = typedArray.getDimensionPixelSize(5, -1);

            animatorResId = typedArray.getResourceId(0, R.anim.scale_with_alpha);

            hideAnimatorResId=typedArray.getResourceId(1,-1);

            selectedDrawableResId=typedArray.getResourceId(2,R.drawable.white_radius);

            unselectedDrawableResId=typedArray.getResourceId(3,selectedDrawableResId);

            typedArray.recycle();
        }

        // Unset sizes become 5dp; at density 2.0 that is dpToPx(5) = 10px.
        indicatorWidth = indicatorWidth == -1 ? dpToPx(5) : indicatorWidth;
        indicatorHeight = indicatorHeight == -1 ? dpToPx(5) : indicatorHeight;
        margin = margin == -1 ? dpToPx(5) : margin;

    }


    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);


        readAttributes(context,attrs);

        if (Build.VERSION.SDK_INT >= 11) {

            animatorOut = AnimatorInflater.loadAnimator(context, animatorResId);

            if(hideAnimatorResId==-1){

                // With no hide animator, a second copy of the show animator is loaded and played
                // backwards, so the deselected dot undoes the selection effect.
                animatorIn = AnimatorInflater.loadAnimator(context, animatorResId);
                animatorIn.setInterpolator(new ReverseInterpolator());
            }
            else {
                animatorIn = AnimatorInflater.loadAnimator(context, hideAnimatorResId);
            }
        }
    }


    private void createIndicators(ViewPager viewPager) {

        removeAllViews();

        // The pager must already have an adapter, since its page count sets how many dots are
        // built.
        int count = viewPager.getAdapter().getCount();


        if (count <= 0) {
            return;
        }


        // The dot at currentPosition starts as selected. setViewPager then calls onPageSelected to
        // sync the drawables with the real page.
        for (int i = 0; i < count; i++) {
            addDot(i == currentPosition ? selectedDrawableResId : unselectedDrawableResId);
        }


        if (Build.VERSION.SDK_INT >= 11) {
            // Each addDot call retargets the single animator, leaving it on the last dot, so it is
            // pointed back at the current page's dot here.
            animatorOut.setTarget(getChildAt(currentPosition));
            animatorOut.start();
        }
    }


    private void addDot(int drawable){

        View dot = new View(getContext());
        dot.setBackgroundResource(drawable);
        addView(dot, indicatorWidth, indicatorHeight);
        LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        dot.setLayoutParams(lp);

        if (Build.VERSION.SDK_INT >= 11) {
            // Starting the shared animator for every new dot makes each dot the target in turn
            // while the row is built.
            animatorOut.setTarget(dot);
            animatorOut.start();
        }
    }

    public int dpToPx(float dp) {
        // Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(i);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(i, v, i2);
        }
    }

    @Override
    public void onPageSelected(int i) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(i);
        }

        // Skips the dot updates when no dots were built, which happens when the adapter count is
        // zero.
        if (Build.VERSION.SDK_INT >= 11 && getChildCount() > 0) {

            // Both animators are cancelled before retargeting so a running animation does not
            // carry on against its old dot.
            if (animatorIn.isRunning()) {
                animatorIn.cancel();
            }
            if (animatorOut.isRunning()) {
                animatorOut.cancel();
            }

            View currentIndicator;


            // currentPosition still holds the previously selected page here; it changes only after
            // both dots are updated.
            currentIndicator = getChildAt(currentPosition);
            currentIndicator.setBackgroundResource(unselectedDrawableResId);
            animatorIn.setTarget(currentIndicator);
            animatorIn.start();

            currentIndicator = getChildAt(i);
            currentIndicator.setBackgroundResource(selectedDrawableResId);
            animatorOut.setTarget(currentIndicator);
            animatorOut.start();
        }

        currentPosition = i;
    }

    /**
     * Throws NullPointerException unless setViewPager has run; this view stays the pager's
     * listener and relays events to the given one.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        if(viewPager!=null) {
              this.pageChangeListener = pageChangeListener;
              viewPager.setOnPageChangeListener(this);
              return;
        }

        throw new NullPointerException("can not find Viewpager , setViewPager first");
    }


    /**
     * currentPosition is set before the dots are built so the right one is drawn selected. The
     * final onPageSelected call deselects and reselects that same dot, which starts its animation.
     */
    public void setViewPager(ViewPager viewPager) {

        this.viewPager= viewPager;
        currentPosition =this.viewPager.getCurrentItem();

        createIndicators(viewPager);

        viewPager.setOnPageChangeListener(this);
        onPageSelected(currentPosition);
    }

    // Runs the selection animator backwards for the deselected dot
    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            // Maps 0 to 1 and 1 to 0, for example 0.25 to 0.75; abs keeps the result non-negative
            // for inputs above 1.
            return Math.abs(1.0f - value);
        }

    }
}
