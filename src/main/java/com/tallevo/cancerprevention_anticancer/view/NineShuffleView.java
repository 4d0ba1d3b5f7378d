/*
 * Places card views on a square grid, three to a row, and animates them with view property
 * animations. startShuffle locks clicks and has the listener reset each card. It then moves every
 * card to the centre and back in two stages, and unlocks when the last card's return ends. flip
 * turns a card through 90 degrees in two halves, so the listener can swap its face while it is
 * edge on. The listener is the only link to the card contents; this class deals only with
 * positions and motion.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Nine cards in a 3x3 grid. startShuffle turns them all face down (the listener's onResetChild)
 * and gathers them in the middle and deals them out again; flip turns one card over, and half
 * way, with the card edge on, the listener's onShuffleFinished shows its face. Clicks reach the
 * cards only while setChildClickAble(true).
 */
public class NineShuffleView extends ViewGroup {

    /**
     * onResetChild puts a card face down. onShuffleFinished receives the card and its child index
     * once it is half turned.
     */
    public interface ShuffleListener {
        void onShuffleFinished(View view, int position);

        void onResetChild(View view);
    }

    private static final int COLUMNS = 3;
    /**
     * Each move takes 300 ms. A flip splits this into two halves of 150 ms.
     */
    private static final long STEP_MILLIS = 300;

    private ShuffleListener listener;
    /**
     * Mirrors the clickable flag of the children and also decides whether onInterceptTouchEvent
     * takes the touches.
     */
    private boolean childClickAble = true;

    public NineShuffleView(Context context) {
        this(context, null);
    }

    public NineShuffleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ShuffleListener listener) {
        this.listener = listener;
    }

    public void setChildClickAble(boolean clickAble) {
        childClickAble = clickAble;
        // Reaches only the children present now. Children added later keep their own flag.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(clickAble);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        // while locked the cards get no touches
        return !childClickAble;
    }

    /** Turns every card face down, gathers them in the middle and deals them out again. */
    public void startShuffle() {
        setChildClickAble(false);
        // These coordinates are in this view's own space, which is the same space as the
        // children's getLeft and getTop.
        final float centerX = getWidth() / 2f;
        final float centerY = getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (listener != null) {
                listener.onResetChild(child);
            }
            // The translation moves the card's centre onto the group's centre. For example, a
            // group 300 wide and a card at left 0 with width 90 give dx = 150 - 45 = 105.
            float dx = centerX - (child.getLeft() + child.getWidth() / 2f);
            float dy = centerY - (child.getTop() + child.getHeight() / 2f);
            // Only the last card's return stage unlocks clicks. All stages have the same duration,
            // so every card is back by then.
            final boolean last = i == getChildCount() - 1;
            child.animate().translationX(dx).translationY(dy).setDuration(STEP_MILLIS)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Translation 0 puts the card back at its laid-out place. setListener
                            // is called even with null, because a view's animator keeps its last
                            // listener for later animations, and the first stage's listener would
                            // otherwise fire again here.
                            child.animate().translationX(0).translationY(0).setDuration(STEP_MILLIS)
                                    .setListener(last ? new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            setChildClickAble(true);
                                        }
                                    } : null).start();
                        }
                    }).start();
        }
    }

    /**
     * Turns the card over: half way its face is shown through onShuffleFinished, and the given
     * listener (may be null) hears the end.
     */
    public void flip(final View view, final Animator.AnimatorListener endListener) {
        view.animate().rotationY(90).setDuration(STEP_MILLIS / 2).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onShuffleFinished(view, indexOfChild(view));
                }
                // Jumping to -90 and turning to 0 makes the second half continue in the same
                // direction as the first, so the card seems to keep rotating instead of swinging
                // back.
                view.setRotationY(-90);
                view.animate().rotationY(0).setDuration(STEP_MILLIS / 2).setListener(endListener).start();
            }
        }).start();
    }

    /** Puts the card at {@code index} face down again. */
    public void reshuffle(int index) {
        // getChildAt returns null for an index out of range, so a bad index does nothing.
        View child = getChildAt(index);
        if (child != null && listener != null) {
            listener.onResetChild(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The gap is a thirtieth of the width. For example, width 300 gives gap 10 and cell
        // (300-20)/3 = 93, so the cells and gaps fill 299 of 300 pixels because of integer
        // division.
        int gap = width / 30;
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows round up. Nine children give 3 rows and a height of 3*93 + 2*10 = 299. No children
        // give height 0.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputes the same gap and cell from the final width instead of keeping them from
        // onMeasure.
        int width = r - l;
        int gap = width / 30;
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            // Rows are filled first: child i goes to column i % 3 and row i / 3, so child 4 is the
            // centre cell.
            int left = (i % COLUMNS) * (cell + gap);
            int top = (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
