/*
 * Treats its first three children as header, content and footer by position, and wires a tap on
 * the footer to toggle. A toggle asks the listener's can and before hooks in order and stops at
 * the first false. It then calls the start hooks and setExpanded, which switches the content
 * between VISIBLE and GONE without animation and sends the end and final hooks. The state begins
 * as expanded.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical block of three parts, its first three children in the layout: a header that always
 * shows, a content part that expands and collapses, and a footer that toggles it when tapped.
 * The listener is asked before each change and told of its steps.
 */
public class ExpandableView extends LinearLayout {

    /** Hears the expanding and collapsing; every method has a neutral default. */
    public interface ExpandListener {

        /**
         * canExpand and canCollapse are asked first; when one returns false, the matching onBefore
         * hook is not called.
         */
        default boolean canExpand(ExpandableView view) {
            return true;
        }

        default boolean canCollapse(ExpandableView view) {
            return true;
        }

        default boolean onBeforeExpand(ExpandableView view) {
            return true;
        }

        default boolean onBeforeCollapse(ExpandableView view) {
            return true;
        }

        default void onExpandStart(ExpandableView view) {
        }

        default void onCollapseStart(ExpandableView view) {
        }

        default void onExpandProgress(ExpandableView view, float progress) {
        }

        default void onExpandScroll(ExpandableView view, float scrollYProgress) {
        }

        default void onExpandEnd(ExpandableView view) {
        }

        default void onCollapseEnd(ExpandableView view) {
        }

        default void onExpanded(ExpandableView view) {
        }

        default void onCollapsed(ExpandableView view) {
        }
    }

    /** The listener form of the list rows. */
    public interface ExpandableListener extends ExpandListener {
    }

    private ExpandListener listener;
    private boolean expanded = true;

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation count: with fewer than three, getChildAt(2) gives
        // null and no click is wired.
        View footer = getFooterView();
        if (footer != null) {
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    public View getHeaderView() {
        // Children are found by index, so adding a view before them in the layout shifts header,
        // content and footer.
        return getChildAt(0);
    }

    public View getContentView() {
        return getChildAt(1);
    }

    public View getFooterView() {
        return getChildAt(2);
    }

    public void setExpandableViewListener(ExpandListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows or hides the content at once; {@code notify} tells the listener as a change would. */
    public void setExpanded(boolean expanded, boolean notify) {
        // The flag is set before the listener is told, so isExpanded() inside a hook already
        // reports the new state.
        this.expanded = expanded;
        View content = getContentView();
        if (content != null) {
            // GONE rather than INVISIBLE, so the collapsed content takes no room in the layout.
            content.setVisibility(expanded ? VISIBLE : GONE);
        }
        if (notify && listener != null) {
            if (expanded) {
                listener.onExpandEnd(this);
                listener.onExpanded(this);
            } else {
                listener.onCollapseEnd(this);
                listener.onCollapsed(this);
            }
        }
    }

    /** Expands a collapsed view or collapses an expanded one, when the listener allows it. */
    public void toggle() {
        if (expanded) {
            // A refusal returns before any state or visibility change and before onCollapseStart,
            // so the listener hears nothing further.
            if (listener != null && (!listener.canCollapse(this) || !listener.onBeforeCollapse(this))) {
                return;
            }
            if (listener != null) {
                listener.onCollapseStart(this);
            }
        } else {
            if (listener != null && (!listener.canExpand(this) || !listener.onBeforeExpand(this))) {
                return;
            }
            if (listener != null) {
                listener.onExpandStart(this);
                // There is no animation, so progress is reported once, as 1f, just before the end
                // hooks.
                listener.onExpandProgress(this, 1f);
            }
        }
        // Expanding thus calls canExpand, onBeforeExpand, onExpandStart, onExpandProgress(1f),
        // onExpandEnd and onExpanded; collapsing calls canCollapse, onBeforeCollapse,
        // onCollapseStart, onCollapseEnd and onCollapsed.
        setExpanded(!expanded, true);
    }
}
