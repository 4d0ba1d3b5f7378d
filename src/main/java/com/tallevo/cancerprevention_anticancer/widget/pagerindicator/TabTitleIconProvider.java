/*
 * The icon part of a pager adapter in a second form; TabPageIndicator checks for it after
 * IconProvider.
 */
package com.tallevo.cancerprevention_anticancer.widget.pagerindicator;

/**
 * A pager adapter whose tabs show an icon beside the title (the channel pages' form).
 */
public interface TabTitleIconProvider {

    /** The drawable shown at the right of tab {@code position}, 0 for none. */
    int getTabIconRes(int position);

    int getCount();
}
