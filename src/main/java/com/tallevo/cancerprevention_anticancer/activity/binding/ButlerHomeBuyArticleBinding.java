/*
 * Gives typed access to the image view and two text views of the v4_item_butler_home_buy_article
 * layout. It has no layout variables, so callers set every view value through the public fields.
 * The constructor walks the inflated tree once with mapBindings(), casts each slot to its field,
 * then calls invalidateAll(); the executeBindings() pass that follows only clears the flag word.
 * All four static inflate/bind overloads end in bind(View, DataBindingComponent), which checks the
 * root's layout tag before constructing.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class ButlerHomeBuyArticleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to the array slot the constructor reads: image_article to 1, tv_article_name to
     * 2, tv_articles_content to 3. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_article, 1);
        sViewsWithIds.put(R.id.tv_article_name, 2);
        sViewsWithIds.put(R.id.tv_articles_content, 3);
    }
    // views
    public final ImageView ivArticleImage;
    private final FrameLayout flRoot;
    public final TextView tvArticleName;
    public final TextView tvArticleContent;
    // variables
    private long dirtyFlags = -1L;

    public ButlerHomeBuyArticleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 4 is one more than the largest slot index, 3. A cast below throws
        // ClassCastException at construction if the layout changes a view's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivArticleImage = (ImageView) bindings[1];
        this.flRoot = (FrameLayout) bindings[0];
        // Clears the root's layout marker tag before setRootTag(root) stores this binding on the
        // root view.
        this.flRoot.setTag(null);
        this.tvArticleName = (TextView) bindings[2];
        this.tvArticleContent = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    // mark all bindings dirty
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit, 0x1, is never tested in executeBindings(); it only keeps hasPendingBindings() true until executeBindings()
                // runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed; only executeBindings() sets the word
            // back to 0.
            return dirtyFlags != 0;
        }
    }

    // set a layout variable by its id
    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false and changes nothing.
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    // an observed field changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // push the dirty values into the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step, so a bit set during the pass is
            // kept for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ButlerHomeBuyArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ButlerHomeBuyArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ButlerHomeBuyArticleBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.v4_item_butler_home_buy_article, root, attachToRoot, bindingComponent);
    }
    public static ButlerHomeBuyArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ButlerHomeBuyArticleBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container; bind() then checks the tag.
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_article, null, false), bindingComponent);
    }
    public static ButlerHomeBuyArticleBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ButlerHomeBuyArticleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with no tag also fails equals() and throws, with "null" in the message.
        if (!"layout/v4_item_butler_home_buy_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ButlerHomeBuyArticleBinding(bindingComponent, view);
    }
}
