package com.tallevo.cancerprevention_anticancer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Copies views from source into the activity's fields. The five required views throw if missing.
 */
public class KawsRegisterGetCodeActivity$$ViewBinder<T extends KawsRegisterGetCodeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        BindingUnbinder<T> unbinder = createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
        target.edit_code = (EditText) finder.castView(view, R.id.edit_code, "field 'edit_code'");
        view = (View) finder.findRequiredView(source, R.id.bt_regist, "field 'bt_regist'");
        target.bt_regist = (Button) finder.castView(view, R.id.bt_regist, "field 'bt_regist'");
        view = (View) finder.findRequiredView(source, R.id.tv_countdown, "field 'tv_countdown'");
        target.tv_countdown = (TextView) finder.castView(view, R.id.tv_countdown, "field 'tv_countdown'");
        // Title-bar views are looked up as optional, so a missing one is not an error at lookup.
        view = (View) finder.findOptionalView(source, R.id.txt_title_v3_title_bar, null);
        target.txt_title_v3_title_bar = (TextView) finder.castView(view, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'");
        view = (View) finder.findOptionalView(source, R.id.ibt_back_v3_title_bar, null);
        target.ibt_back_v3_title_bar = (ImageButton) finder.castView(view, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'");
        view = (View) finder.findRequiredView(source, R.id.tv_voice_code, "field 'tv_voice_code'");
        target.tv_voice_code = (TextView) finder.castView(view, R.id.tv_voice_code, "field 'tv_voice_code'");
        view = (View) finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement'");
        target.tv_agreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
        return unbinder;
    }

    /**
     * Overridable so a subclass can return an unbinder that clears further fields.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<>(target);
    }

    protected static class BindingUnbinder<T extends KawsRegisterGetCodeActivity> implements Unbinder {
        private T target;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * Works once. A second call throws because the target has already been cleared.
         */
        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        /**
         * Nulls every bound field so the activity no longer holds its views. Handlers that touch
         * them after this would find null.
         */
        protected void releaseViews(T target) {
            target.edit_code = null;
            target.bt_regist = null;
            target.tv_countdown = null;
            target.txt_title_v3_title_bar = null;
            target.ibt_back_v3_title_bar = null;
            target.tv_voice_code = null;
            target.tv_agreement = null;
        }
    }
}
