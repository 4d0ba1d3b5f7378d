/*
 * Binds one doctor-ranking entry to a list-row layout: name, the text from
 * DoctorRankAdapter.getHospitalInfo, department, area of expertise, and the visibility of the
 * honour-tag area with its divider. setDoctorRank stores the entry in observed slot 0 and marks it
 * dirty. Property changes on the entry come through onFieldChange and set narrower bits.
 * executeBindings takes and clears the pending bits, reads only the properties whose bits are set
 * and writes only the affected views. Two image views are found by id and exposed as public fields
 * but get no values here.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.adapters.TextViewBindingAdapter;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.DoctorRankAdapter;

import java.util.List;

public class DoctorRankItemBinding extends android.databinding.ViewDataBinding    {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The two image views are located by id rather than by binding tag and go to slots 7 and 8 of
     * the mapping array.
     */
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        viewsWithIds.put(R.id.img_avatar, 7);
        viewsWithIds.put(R.id.img_avatar_title, 8);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView avatarImage;
    public final com.tallevo.cancerprevention_anticancer.view.WordWrapView honorTagsView;
    private final android.widget.TextView departmentText;
    private final android.widget.TextView nameText;
    public final android.widget.ImageView avatarTitleImage;
    private final android.widget.TextView expertInText;
    private final android.widget.TextView rankText;
    private final android.view.View divider;
    // variables
    private com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean doctorRank;
    /**
     * Pending-update bits: 0x1 whole entry, 0x2 department, 0x4 expertise, 0x8 honour tags, 0x10
     * full refresh. The initial -1 keeps everything pending until invalidateAll sets 0x10.
     */
    private long dirtyFlags = -1;

    public DoctorRankItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observed slot, used by setDoctorRank.
        super(bindingComponent, root, 1);
        // Nine slots: 0 to 6 come from the layout's tags, 7 and 8 from viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.avatarImage = (com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView) bindings[7];
        this.avatarTitleImage = (android.widget.ImageView) bindings[8];
        this.honorTagsView = (com.tallevo.cancerprevention_anticancer.view.WordWrapView) bindings[6];
        this.honorTagsView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.departmentText = (android.widget.TextView) bindings[3];
        this.departmentText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.expertInText = (android.widget.TextView) bindings[4];
        this.expertInText.setTag(null);
        this.rankText = (android.widget.TextView) bindings[2];
        this.rankText.setTag(null);
        this.divider = (android.view.View) bindings[5];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so this single bit refreshes every
            // bound view.
            dirtyFlags = 0x10L;
        }
        // Schedules executeBindings for later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 14 is handled; other ids return false and leave the binding unchanged.
        switch (variableId) {
            case 14 :
                setDoctorRank((com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean) variable);
                return true;
        }
        return false;
    }

    public void setDoctorRank(com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean doctorRank) {
        // Moves observation slot 0 to the new entry, so its property changes reach onFieldChange.
        updateRegistration(0, doctorRank);
        this.doctorRank = doctorRank;
        synchronized(this) {
            // 0x1 is in every view mask, so a new entry refreshes all bound views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean getDoctorRank() {
        return doctorRank;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDoctorRank((com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into a dirty bit: 0 (whole entry) sets 0x1, 16 sets 0x2 for department,
     * 22 sets 0x4 for expertise and 32 sets 0x8 for tag visibility. Any other id returns false and
     * requests nothing.
     */
    private boolean onChangeDoctorRank(com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean DoctorRank, int fieldId) {
        // field ids come from the generated BR class
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 16: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 22: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 32: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so updates arriving while views are written
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String doctorRankDoctorDepartment = null;
        int getHonorTagsSizeHonorTagsViewGONEHonorTagsViewVISIBLE = 0;
        boolean getHonorTagsSizeEquals0 = false;
        com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean doctorRank = this.doctorRank;
        java.lang.String hosptialInfo = null;
        java.lang.String doctorRankDoctorName = null;
        java.lang.String doctorRankExpertIn = null;
        List<String> doctorRankHonorTags = null;
        int doctorRankHonorTagsSize = 0;

        // 0x1f covers all five request bits.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Name and hospital text have no property bit of their own, so they refresh only for a
            // new entry or a full refresh (0x11 = 0x1 | 0x10).
            if ((dirtyFlags & 0x11L) != 0) {
                      // Both helpers are called even when doctorRank is null.
                      hosptialInfo = DoctorRankAdapter.getHospitalInfo(doctorRank) ;
                      doctorRankDoctorName = DoctorRankAdapter.getDoctorName(doctorRank) ;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (doctorRank != null) {
                        doctorRankDoctorDepartment = doctorRank.getDepartment();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    if (doctorRank != null) {
                        doctorRankExpertIn = doctorRank.getExpertIn();
                    }
            }
            // Mask 0x19 adds the honour-tag bit 0x8 to the entry and full-refresh bits.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (doctorRank != null) {
                        doctorRankHonorTags = doctorRank.getHonorTags();
                    }
                    // A null list counts as size 0.
                    doctorRankHonorTagsSize = (doctorRankHonorTags != null) ? doctorRankHonorTags.size() : 0;
                    getHonorTagsSizeEquals0 = (doctorRankHonorTagsSize) == (0);
                if((dirtyFlags & 0x19L) != 0) {
                    if(getHonorTagsSizeEquals0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // Worked cases: a null or empty list gives GONE; a list of three tags gives
                    // VISIBLE.
                    getHonorTagsSizeHonorTagsViewGONEHonorTagsViewVISIBLE = getHonorTagsSizeEquals0 ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.honorTagsView.setVisibility(getHonorTagsSizeHonorTagsViewGONEHonorTagsViewVISIBLE);
            // The divider always takes the tag area's visibility, so it disappears along with it.
            this.divider.setVisibility(getHonorTagsSizeHonorTagsViewGONEHonorTagsViewVISIBLE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, doctorRankDoctorName);
            // rankText receives the value of getHospitalInfo.
            TextViewBindingAdapter.setText(this.rankText, hosptialInfo);
        }
        // Department and expertise each have their own bit, so one can change without rewriting
        // the other.
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.departmentText, doctorRankDoctorDepartment);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.expertInText, doctorRankExpertIn);
        }
    }

    public static DoctorRankItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DoctorRankItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and builds this class.
        return (DoctorRankItemBinding)android.databinding.DataBindingUtil.<DoctorRankItemBinding>inflate(inflater, R.layout.v4_item_doctor_rank, root, attachToRoot, bindingComponent);
    }
    public static DoctorRankItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DoctorRankItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag and wraps the view.
        return bind(inflater.inflate(R.layout.v4_item_doctor_rank, null, false), bindingComponent);
    }
    public static DoctorRankItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DoctorRankItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other or missing tag throws instead of
        // binding the wrong views.
        if (!"layout/v4_item_doctor_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DoctorRankItemBinding(bindingComponent, view);
    }

}
