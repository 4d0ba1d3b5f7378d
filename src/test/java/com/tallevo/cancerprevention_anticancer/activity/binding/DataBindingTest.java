/*
 * Checks the generated DiseaseDiagnoseItemBinding for item_disease_diagnose. A DiseaseDiagnoseBean
 * set on the binding shows its name in tvDiseaseTitle, and a later setName on the bean alone
 * updates the view once the main looper runs the pending rebind. The second test binds a view
 * inflated from another layout and expects a RuntimeException.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.LayoutInflater;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiseaseDiagnoseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A disease row inflated through DataBindingUtil shows its bean's name and follows its changes. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void rowShowsTheBeanNameAndRebindsWhenItChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiseaseDiagnoseItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.item_disease_diagnose, null, false);
        // The root is attached to a visible activity so that isShown can be true.
        activity.setContentView(binding.getRoot());
        DiseaseDiagnoseBean bean = new DiseaseDiagnoseBean();
        bean.setName("Lung cancer");
        binding.setDiagnoseBean(bean);
        // Bindings apply pending changes on a later main-thread pass, so idling the looper runs
        // them before the text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(binding.tvDiseaseTitle.isShown());
        assertEquals("Lung cancer", binding.tvDiseaseTitle.getText().toString());

        // The binding is not touched again; the bean must notify the binding of the name change
        // for the new text to appear.
        bean.setName("Liver cancer");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Liver cancer", binding.tvDiseaseTitle.getText().toString());
    }

    @Test(expected = RuntimeException.class)
    public void aViewOfAnotherLayoutIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // bind refuses a root that was not inflated from item_disease_diagnose; the title-bar
        // layout serves as any other layout.
        DiseaseDiagnoseItemBinding.bind(LayoutInflater.from(activity).inflate(R.layout.v3_tittle_bar, null));
    }
}
