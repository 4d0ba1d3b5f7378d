/*
 * Binds a patient submission form two ways to a SubmitGreenChannelBean and a boolean flag.
 * setBean, setFlag, or a property change reported by the observed bean through onChangeBean sets
 * bits in dirtyFlags and requests a rebind. executeBindings then reads the bean, asks
 * VisibilityRules for each label's visibility from flag and the field value, and pushes text and
 * checked states into the views. In the other direction, inverse listeners copy each view's text
 * back into the bean, and the radio and click callbacks hand the current bean to static
 * KawsSubmitGreenChannelActivity methods. Listeners are wired only in a rebind where bit 0x800,
 * set by invalidateAll, is present.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsSubmitGreenChannelActivity;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.SubmitGreenChannelBean;
import com.tallevo.cancerprevention_anticancer.helpers.VisibilityRules;

public class SubmitGreenChannelBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnCheckedChangeListener.Listener, android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts for mapBindings to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the submit view is found by id, in slot 20; slots 0 to 19 come from binding tags on
        // the layout's views.
        sViewsWithIds.put(R.id.tv_submit, 20);
    }
    // views
    public final RadioButton radioFemale;
    /**
     * The radio buttons, hospitalNameView and submitView are public for callers; the other views
     * are private and driven only by executeBindings.
     */
    public final RadioButton radioMale;
    private final LinearLayout rootLayout;
    private final TextView phoneUserNameLabel;
    private final TextView birthDateLabel;
    private final TextView birthDateView;
    private final TextView diseasedStateLabel;
    private final TextView diseasedStateView;
    private final TextView stageLabel;
    private final TextView stageView;
    private final TextView hospitalLabel;
    private final EditText commentEdit;
    private final EditText phoneUserNameEdit;
    private final TextView phoneNumberLabel;
    private final EditText phoneNumberEdit;
    private final TextView patientNameLabel;
    private final EditText patientNameEdit;
    private final TextView sexLabel;
    private final RadioGroup sexRadioGroup;
    public final TextView hospitalNameView;
    public final TextView submitView;
    // variables
    private SubmitGreenChannelBean bean;
    /**
     * Passed as the first argument to every VisibilityRules call. A change sets bit 0x2, which
     * appears only in the visibility masks, so texts are not rewritten.
     */
    private boolean flag;

    // listeners
    private final RadioGroup.OnCheckedChangeListener sexCheckedCallback;
    /**
     * All three click callbacks route to _internalCallbackOnClick, told apart by their source ids.
     */
    private final View.OnClickListener stageClickCallback;
    private final View.OnClickListener diseaseClickCallback;
    private final View.OnClickListener birthDateClickCallback;
    /**
     * Inverse binding for birthDateView. On each text change, the view's current text is written
     * to bean.birthDate. With no bean set, the edit is dropped and the view keeps text that no
     * bean holds.
     */
    private android.databinding.InverseBindingListener birthDateListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.birthDate
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(SubmitGreenChannelBinding.this.birthDateView);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            SubmitGreenChannelBean bean = SubmitGreenChannelBinding.this.bean;


            // Testing the local copy means the null check and the setter call use the same
            // reference, even if the field is reassigned in between.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                // If the bean reports this property through its observer, onChangeBean sets 0x40
                // and the next rebind sets the same text back on birthDateView.
                bean.setBirthDate(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Same pattern for diseasedStateView feeding bean.diseasedStateName; a reported change returns
     * as bit 0x80.
     */
    private android.databinding.InverseBindingListener diseasedStateListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.diseasedStateName
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(SubmitGreenChannelBinding.this.diseasedStateView);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            SubmitGreenChannelBean bean = SubmitGreenChannelBinding.this.bean;


            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setDiseasedStateName(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Same pattern for stageView feeding bean.stageTagName; a reported change returns as bit
     * 0x100.
     */
    private android.databinding.InverseBindingListener stageListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.stageTagName
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(SubmitGreenChannelBinding.this.stageView);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            SubmitGreenChannelBean bean = SubmitGreenChannelBinding.this.bean;


            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setStageTagName(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Same pattern for the free-text commentEdit feeding bean.comment; a reported change returns
     * as bit 0x400.
     */
    private android.databinding.InverseBindingListener commentListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.comment
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(SubmitGreenChannelBinding.this.commentEdit);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            SubmitGreenChannelBean bean = SubmitGreenChannelBinding.this.bean;


            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setComment(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Same pattern for phoneUserNameEdit feeding bean.phoneUserName; a reported change returns as
     * bit 0x4.
     */
    private android.databinding.InverseBindingListener phoneUserNameListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.phoneUserName
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(SubmitGreenChannelBinding.this.phoneUserNameEdit);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            SubmitGreenChannelBean bean = SubmitGreenChannelBinding.this.bean;


            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setPhoneUserName(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Same pattern for phoneNumberEdit feeding bean.phoneNumber; a reported change returns as bit
     * 0x8.
     */
    private android.databinding.InverseBindingListener phoneNumberListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.phoneNumber
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(SubmitGreenChannelBinding.this.phoneNumberEdit);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            SubmitGreenChannelBean bean = SubmitGreenChannelBinding.this.bean;


            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setPhoneNumber(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Same pattern for patientNameEdit feeding bean.patientName; a reported change returns as bit
     * 0x10.
     */
    private android.databinding.InverseBindingListener patientNameListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.patientName
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(SubmitGreenChannelBinding.this.patientNameEdit);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            SubmitGreenChannelBean bean = SubmitGreenChannelBinding.this.bean;


            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setPatientName(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Same pattern for hospitalNameView feeding bean.greenChannelHospitalName, bit 0x200. This
     * binding gives that view an inverse listener but no click callback.
     */
    private android.databinding.InverseBindingListener hospitalNameListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.greenChannelHospitalName
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(SubmitGreenChannelBinding.this.hospitalNameView);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            SubmitGreenChannelBean bean = SubmitGreenChannelBinding.this.bean;


            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setGreenChannelHospitalName(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Bit layout: 0x1 bean replaced or all bean properties changed, 0x2 flag, 0x4 phoneUserName,
     * 0x8 phoneNumber, 0x10 patientName, 0x20 sex, 0x40 birthDate, 0x80 diseasedStateName, 0x100
     * stageTagName, 0x200 greenChannelHospitalName, 0x400 comment, 0x800 full invalidation. It
     * starts with all bits set until the constructor's invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    public SubmitGreenChannelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot; setBean fills it through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // 21 slots: 0 to 19 from binding tags, and 20 for tv_submit.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.radioFemale = (RadioButton) bindings[10];
        // Each tagged view has its binding tag cleared once mapped; submitView, found by id in
        // slot 20, is the only view that keeps its tag.
        this.radioFemale.setTag(null);
        this.radioMale = (RadioButton) bindings[9];
        this.radioMale.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneUserNameLabel = (TextView) bindings[1];
        this.phoneUserNameLabel.setTag(null);
        this.birthDateLabel = (TextView) bindings[11];
        this.birthDateLabel.setTag(null);
        this.birthDateView = (TextView) bindings[12];
        this.birthDateView.setTag(null);
        this.diseasedStateLabel = (TextView) bindings[13];
        this.diseasedStateLabel.setTag(null);
        this.diseasedStateView = (TextView) bindings[14];
        this.diseasedStateView.setTag(null);
        this.stageLabel = (TextView) bindings[15];
        this.stageLabel.setTag(null);
        this.stageView = (TextView) bindings[16];
        this.stageView.setTag(null);
        this.hospitalLabel = (TextView) bindings[17];
        this.hospitalLabel.setTag(null);
        this.commentEdit = (EditText) bindings[19];
        this.commentEdit.setTag(null);
        this.phoneUserNameEdit = (EditText) bindings[2];
        this.phoneUserNameEdit.setTag(null);
        this.phoneNumberLabel = (TextView) bindings[3];
        this.phoneNumberLabel.setTag(null);
        this.phoneNumberEdit = (EditText) bindings[4];
        this.phoneNumberEdit.setTag(null);
        this.patientNameLabel = (TextView) bindings[5];
        this.patientNameLabel.setTag(null);
        this.patientNameEdit = (EditText) bindings[6];
        this.patientNameEdit.setTag(null);
        this.sexLabel = (TextView) bindings[7];
        this.sexLabel.setTag(null);
        this.sexRadioGroup = (RadioGroup) bindings[8];
        this.sexRadioGroup.setTag(null);
        this.hospitalNameView = (TextView) bindings[18];
        this.hospitalNameView.setTag(null);
        this.submitView = (TextView) bindings[20];
        // Stores this binding on the root view so it can be found again from the view.
        setRootTag(root);
        // listeners
        sexCheckedCallback = new android.databinding.generated.callback.OnCheckedChangeListener(this, 1);
        // The numbers 4, 3 and 2 given to the click callbacks are the same values the switch in
        // _internalCallbackOnClick(int, View) dispatches on. They have to stay in step with it.
        stageClickCallback = new android.databinding.generated.callback.OnClickListener(this, 4);
        diseaseClickCallback = new android.databinding.generated.callback.OnClickListener(this, 3);
        birthDateClickCallback = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first full rebind, and that rebind installs every listener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x800 is set, but every mask in executeBindings includes 0x800, so all
                // values are recomputed and all views updated.
                dirtyFlags = 0x800L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true only for the two known ids; 14 and 31 match the ids that setBean and
        // setFlag pass to notifyPropertyChanged.
        boolean variableSet = true;
        switch (variableId) {
            case 14 : // bean
                setBean((SubmitGreenChannelBean) variable);
                break;
            case 31 : // flag
                // Unboxing cast: a null variable throws NullPointerException, and a non-Boolean
                // one throws ClassCastException, instead of returning false.
                setFlag((boolean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the bean registered in setBean; changes from any other slot are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeBean((SubmitGreenChannelBean) object, fieldId);
        }
        return false;
    }
    /**
     * Converts a bean property id into its dirty bit and returns true so that a rebind is
     * requested. An id not listed returns false and leaves dirtyFlags untouched.
     */
    private boolean onChangeBean(SubmitGreenChannelBean Bean, int fieldId) {
        // all properties
        if (fieldId == 0) {
            // fieldId 0 means every property changed, so it uses bit 0x1, the same bit setBean
            // sets, and every bean field is read again.
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // birthDate
        else if (fieldId == 7) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        // comment
        else if (fieldId == 10) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        // diseasedStateName
        else if (fieldId == 19) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        // greenChannelHospitalName
        else if (fieldId == 29) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        // patientName
        else if (fieldId == 47) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        // phoneNumber
        else if (fieldId == 48) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        // phoneUserName
        else if (fieldId == 49) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        // sex
        else if (fieldId == 61) {
            // Sex uses 0x20, which feeds both the radio checks (mask 0x821) and the sex label's
            // visibility (mask 0x823).
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        // stageTagName
        else if (fieldId == 64) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock: a setter that runs while this method works sets fresh
        // bits and requests another rebind, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // flag and bean are read once, so one pass works from consistent values even if a setter
        // runs meanwhile.
        boolean flag = this.flag;
        SubmitGreenChannelBean bean = this.bean;
        java.lang.String beanPhoneUserName = null;
        java.lang.String beanSex = null;
        java.lang.String beanDiseasedStateName = null;
        java.lang.String beanComment = null;
        java.lang.String beanPatientName = null;
        java.lang.String beanPhoneNumber = null;
        java.lang.String beanGreenChannelHospitalName = null;
        java.lang.String beanStageTagName = null;
        java.lang.String beanBirthDate = null;
        boolean beanSexIsMale = false;
        boolean beanSexIsFemale = false;
        // These defaults of 0 survive only when their branch is skipped, and the matching
        // setVisibility uses the same mask, so it is skipped too.
        int phoneUserNameVisibility = 0;
        int sexVisibility = 0;
        int diseasedStateVisibility = 0;
        int patientNameVisibility = 0;
        int phoneNumberVisibility = 0;
        int hospitalVisibility = 0;
        int stageVisibility = 0;
        int birthDateVisibility = 0;

        // 0xfff covers every input bit; each inner mask selects the subset that one value depends
        // on.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Example: 0x807 is 0x800 invalidate, 0x4 phoneUserName, 0x2 flag and 0x1 bean. After
            // setFlag(true) alone (dirtyFlags 0x2), this block runs again to recompute the label's
            // visibility, but the text update guarded by 0x805 is skipped.
            if ((dirtyFlags & 0x807L) != 0) {
                    // A null bean gives a null value, and that null is still passed to
                    // VisibilityRules.
                    beanPhoneUserName = ((bean) != (null)) ? bean.getPhoneUserName() : null;
                phoneUserNameVisibility = VisibilityRules.shortTextVisibility(flag, beanPhoneUserName);
            }
            if ((dirtyFlags & 0x823L) != 0) {
                    beanSex = ((bean) != (null)) ? bean.getSex() : null;
                // The checked states use 0x821, which lacks flag bit 0x2. A flag change therefore
                // recomputes only sexVisibility and leaves the radio buttons as they are.
                if ((dirtyFlags & 0x821L) != 0) {
                    // A null sex leaves both booleans false, so the rebind unchecks both radio
                    // buttons; any value other than the two literals does the same.
                    if (beanSex != null) {
                        beanSexIsMale = beanSex.equals("男");
                        beanSexIsFemale = beanSex.equals("女");
                    }
                    if((dirtyFlags & 0x821L) != 0) {
                        if(beanSexIsMale) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0x821L) != 0) {
                        if(beanSexIsFemale) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                }
                // Sex uses emptyTextVisibility, unlike the text fields, which use
                // shortTextVisibility or invalidNameVisibility.
                sexVisibility = VisibilityRules.emptyTextVisibility(flag, beanSex);
            }
            if ((dirtyFlags & 0x883L) != 0) {
                    beanDiseasedStateName = ((bean) != (null)) ? bean.getDiseasedStateName() : null;
                // Disease, hospital, stage and birth date all use unselectedTypeVisibility, the
                // rule shared by the picker-style fields.
                diseasedStateVisibility = VisibilityRules.unselectedTypeVisibility(flag, beanDiseasedStateName);
            }
            // The comment has no label, so its mask lacks the flag bit and only the text is
            // refreshed. With a null bean it stays null, and that null is what setText receives.
            if ((dirtyFlags & 0xc01L) != 0 && bean != null) {
                beanComment = bean.getComment();
            }
            // Example: a patientName change reported with fieldId 47 sets 0x10. Masks 0x813 and
            // 0x811 both match, so the label's visibility and patientNameEdit's text refresh,
            // while masks without 0x10 leave the other fields alone.
            if ((dirtyFlags & 0x813L) != 0) {
                    beanPatientName = ((bean) != (null)) ? bean.getPatientName() : null;
                patientNameVisibility = VisibilityRules.shortTextVisibility(flag, beanPatientName);
            }
            if ((dirtyFlags & 0x80bL) != 0) {
                    beanPhoneNumber = ((bean) != (null)) ? bean.getPhoneNumber() : null;
                // The phone number label uses invalidNameVisibility, unlike the two name fields,
                // which use shortTextVisibility.
                phoneNumberVisibility = VisibilityRules.invalidNameVisibility(flag, beanPhoneNumber);
            }
            if ((dirtyFlags & 0xa03L) != 0) {
                    beanGreenChannelHospitalName = ((bean) != (null)) ? bean.getGreenChannelHospitalName() : null;
                hospitalVisibility = VisibilityRules.unselectedTypeVisibility(flag, beanGreenChannelHospitalName);
            }
            if ((dirtyFlags & 0x903L) != 0) {
                    beanStageTagName = ((bean) != (null)) ? bean.getStageTagName() : null;
                stageVisibility = VisibilityRules.unselectedTypeVisibility(flag, beanStageTagName);
            }
            if ((dirtyFlags & 0x843L) != 0) {
                    beanBirthDate = ((bean) != (null)) ? bean.getBirthDate() : null;
                birthDateVisibility = VisibilityRules.unselectedTypeVisibility(flag, beanBirthDate);
            }
        }
        // Views are written only after every value is computed, each under the same mask as its
        // computation, so a value that was not read is never written.
        if ((dirtyFlags & 0x821L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioFemale, beanSexIsFemale);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioMale, beanSexIsMale);
        }
        if ((dirtyFlags & 0x807L) != 0) {
            this.phoneUserNameLabel.setVisibility(phoneUserNameVisibility);
        }
        if ((dirtyFlags & 0x843L) != 0) {
            this.birthDateLabel.setVisibility(birthDateVisibility);
        }
        // Listeners are wired only when 0x800 is set, so setBean and setFlag do not re-install
        // them. Because the callbacks read the bean field when they fire, a later setBean needs no
        // rewiring.
        if ((dirtyFlags & 0x800L) != 0) {
            this.birthDateView.setOnClickListener(birthDateClickCallback);
            // The InverseBindingListener is the only watcher passed; it fires on text change and
            // copies the text into the bean.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.birthDateView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, birthDateListener);
            this.diseasedStateView.setOnClickListener(diseaseClickCallback);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.diseasedStateView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, diseasedStateListener);
            this.stageView.setOnClickListener(stageClickCallback);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stageView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, stageListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneUserNameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneUserNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumberEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneNumberListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.patientNameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, patientNameListener);
            // The checked-change callback is installed with no inverse listener, so sex reaches
            // the bean only through setSexFromRadio.
            android.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.sexRadioGroup, sexCheckedCallback, (android.databinding.InverseBindingListener) null);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hospitalNameView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hospitalNameListener);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            // Text masks such as 0x841 omit flag bit 0x2, because flag affects only label
            // visibility.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.birthDateView, beanBirthDate);
        }
        if ((dirtyFlags & 0x883L) != 0) {
            this.diseasedStateLabel.setVisibility(diseasedStateVisibility);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.diseasedStateView, beanDiseasedStateName);
        }
        if ((dirtyFlags & 0x903L) != 0) {
            this.stageLabel.setVisibility(stageVisibility);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stageView, beanStageTagName);
        }
        if ((dirtyFlags & 0xa03L) != 0) {
            this.hospitalLabel.setVisibility(hospitalVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentEdit, beanComment);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            // Mask 0x805 is 0x800, 0x4 and 0x1: only an invalidation, a new bean or a
            // phoneUserName change rewrites this text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneUserNameEdit, beanPhoneUserName);
        }
        if ((dirtyFlags & 0x80bL) != 0) {
            this.phoneNumberLabel.setVisibility(phoneNumberVisibility);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberEdit, beanPhoneNumber);
        }
        if ((dirtyFlags & 0x813L) != 0) {
            this.patientNameLabel.setVisibility(patientNameVisibility);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.patientNameEdit, beanPatientName);
        }
        if ((dirtyFlags & 0x823L) != 0) {
            this.sexLabel.setVisibility(sexVisibility);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            // Mask 0xa01 is 0x800, 0x200 and 0x1; the hospital label's visibility uses 0xa03,
            // which also includes the flag bit.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hospitalNameView, beanGreenChannelHospitalName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.RadioGroup radioGroup, int checkedId) {
        // sourceId is ignored because this binding has a single checked-change callback. The bean
        // passed is the field's value when the change happens and may be null.
        KawsSubmitGreenChannelActivity.setSexFromRadio(radioGroup, checkedId, bean);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // The source id picks the picker: 2 birth date, 3 disease, 4 stage. Any other id does
        // nothing.
        switch (sourceId) {
            case 2:
                KawsSubmitGreenChannelActivity.showBirthDatePicker(view, bean);
                break;
            case 3:
                KawsSubmitGreenChannelActivity.showDiseasePicker(view, bean);
                break;
            case 4:
                KawsSubmitGreenChannelActivity.showStagePicker(view, bean);
                break;
            default:
                break;
        }
    }
    public boolean getFlag() {
        return flag;
    }
    /**
     * Sets bit 0x2 and requests a rebind; notifyPropertyChanged(31) tells observers of this
     * binding that flag changed.
     */
    public void setFlag(boolean Flag) {

        this.flag = Flag;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        // Bits accumulate with |= until executeBindings consumes them, so several setter calls
        // made before it runs are applied in one pass.
        super.requestRebind();
    }
    public SubmitGreenChannelBean getBean() {
        return bean;
    }
    public void setBean(SubmitGreenChannelBean Bean) {
        // Registration comes first, so the new bean is observed in local slot 0 and a previous
        // bean stops reporting to onFieldChange. With null, the following rebind passes null
        // values to every setText and visibility rule.
        updateRegistration(0, Bean);
        this.bean = Bean;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public static SubmitGreenChannelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SubmitGreenChannelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_kaws_submit_green_channel and returns the binding it
        // creates, cast to this class.
        return (SubmitGreenChannelBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_kaws_submit_green_channel, root, attachToRoot, bindingComponent);
    }
    public static SubmitGreenChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SubmitGreenChannelBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and no attach; the result goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_kaws_submit_green_channel, null, false), bindingComponent);
    }
    public static SubmitGreenChannelBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SubmitGreenChannelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Otherwise a RuntimeException names
        // the tag actually found, which may be null.
        if (!("layout/activity_kaws_submit_green_channel_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubmitGreenChannelBinding(bindingComponent, view);
    }

}
