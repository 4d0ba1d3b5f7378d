/*
 * The icon part of a pager adapter; TabPageIndicator checks for it with instanceof.
 */
package com.tallevo.cancerprevention_anticancer.widget.pagerindicator;

/**
 * A pager adapter whose tabs show an icon beside the title.
 */
public interface IconProvider {

    /** The drawable shown at the right of tab {@code index}, 0 for none. */
    int getIconResId(int index);

    int getCount();
}
