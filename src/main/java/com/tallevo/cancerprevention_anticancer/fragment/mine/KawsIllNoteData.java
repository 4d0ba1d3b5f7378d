/*
 * Shows a note's medical record items in a list, as either the history form or the imaging form,
 * chosen by the "type" argument. onActivityCreated reads the type and the optional "tag_noteid"
 * argument, creates the adapter, loads data and then subscribes to refresh events. Without a note
 * id, the page shows a blank template built from DiseasedState items. With one, it fetches the
 * saved record and merges it onto that template by type id. RxBus events 106, 107 and 116 re-run
 * the fetch for this page's type. The fields type, noteId and adapter are shared by every step.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.IllNoteDataAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.V4IllNoteBeanEidt;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.constants.DiseasedState;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KawsIllNoteData extends AppBaseFragment {

    /**
     * Puts type under the "type" key in the caller's bundle, or in a new one if bundle is null.
     * The caller's bundle can also carry "tag_noteid". For example, newInstance(TYPE_HISTORY,
     * null) gives arguments {type=1}, so noteId stays null and the page shows the blank history
     * template.
     */
    public static KawsIllNoteData newInstance(int type, Bundle bundle) {
        KawsIllNoteData fragment = new KawsIllNoteData();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Every branch in this class only tests for TYPE_HISTORY, so any other type value, not just 2,
     * follows the imaging path.
     */
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_IMAGING = 2;

    @BindView(R.id.lv_list)
    ListView lvList;
    private int type;
    /**
     * Created in onActivityCreated, so setNoteId and hasItems can only be called after that point.
     */
    public IllNoteDataAdapter adapter;

    @Override
    public View createContentView() {
        // The layout is inflated without a parent. Its ListView is bound later, in onRefreshUi.
        return getActivity().getLayoutInflater().inflate(R.layout.v4_ill_note_step2, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        // lvList is null until this binding runs, and loadNetData and showRecords both use it.
        ButterKnife.bind(this, contentView);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the arguments are set, as newInstance always does. A missing "tag_noteid" leaves
        // noteId null, which loadNetData treats as a new note.
        type = getArguments().getInt("type");
        noteId=getArguments().getString("tag_noteid");
        adapter = new IllNoteDataAdapter();

        // The adapter must exist before loadNetData uses it. The event subscriptions start only
        // after the first load has been requested.
        loadNetData();
        subscribeEvents();
    }

    // Event code 106 refreshes history data, 107 imaging data, 116 whichever this page shows
    private void subscribeEvents() {
        // Only one of codes 106 and 107 is observed, chosen by type. A history page ignores
        // imaging refresh events, and an imaging page ignores history ones.
        if (type == TYPE_HISTORY) {
            addSubscription(RxBus.getInstance().observeWithCode(106, UserProfile.class).subscribe(new Action1<UserProfile>() {
                @Override
                public void call(UserProfile userData) {
                    onEvent(userData);
                }

                public void onEvent(UserProfile userData) {
                    requestHistoryData();
                }
            }));
        } else {
            addSubscription(RxBus.getInstance().observeWithCode(107, UserProfile.class).subscribe(new Action1<UserProfile>() {
                @Override
                public void call(UserProfile userData) {
                    onEvent(userData);
                }

                public void onEvent(UserProfile userData) {
                    requestImagingData();
                }
            }));
        }
        // Code 116 is observed on both page types and re-fetches whichever record type this page
        // shows.
        addSubscription(RxBus.getInstance().observeWithCode(116, UserProfile.class).subscribe(new Action1<UserProfile>() {
            @Override
            public void call(UserProfile userData) {
                onEvent(userData);
            }

            public void onEvent(UserProfile userData) {
                if (type == TYPE_HISTORY) {
                    requestHistoryData();
                } else {
                    requestImagingData();
                }
            }
        }));
    }

    @Override
    public void loadNetData() {

        if (type == TYPE_HISTORY) {
            adapter.setRefreshType(106);
        } else {
            adapter.setRefreshType(107);
        }
        // An empty or null noteId skips the network. The blank template is shown at once in the
        // success state, and the adapter is attached here. With a noteId, the adapter is attached
        // when the first result arrives.
        if (!TextUtils.isEmpty(noteId)) {
            adapter.setNoteId(noteId);
            if (type == TYPE_HISTORY) {
                adapter.setRefreshType(106);
                requestHistoryData();
            } else {
                adapter.setRefreshType(107);
                requestImagingData();
            }
        } else {
            showSuccessState();
            adapter.addAll(buildItemList(null, null));
            lvList.setAdapter(adapter);
        }
    }

    /**
     * Builds the list in a fixed order. A history page first gets a symptom item with type id "0",
     * then one item per DiseasedState pair, where first becomes the type id and second the type
     * name. For example, with N pairs, imaging gives N items and history gives N+1. Null and empty
     * inputs act alike, because the tags and content are set only when non-empty.
     */
    private List<MedicalRecordItemBean> buildItemList(
            String symptom,
            List<DiseasedStateBean> symptomTags) {
        List<MedicalRecordItemBean> list = new ArrayList<MedicalRecordItemBean>();

        if (type == TYPE_HISTORY) {
            MedicalRecordItemBean bean = new MedicalRecordItemBean();
            bean.setType_id("0");
            bean.setType_name("症状描述");
            if (symptomTags != null && symptomTags.size() != 0) {
                bean.setSymptomTags(symptomTags);
            }
            if (!TextUtils.isEmpty(symptom)) {
                bean.setContent(symptom);
            }

            list.add(bean);
        }
        List<Pair<String, String>> items = loadDiseaseItems();
        for (Pair<String, String> pair : items) {
            MedicalRecordItemBean bean = new MedicalRecordItemBean();
            bean.setType_id(pair.first);
            bean.setType_name(pair.second);
            list.add(bean);
        }

        return list;
    }

    /**
     * Returns a new list filled from DiseasedState, with history or imaging items chosen by type.
     */
    private List<Pair<String, String>> loadDiseaseItems() {
        List<Pair<String, String>> items = new ArrayList<>();
        if (type == TYPE_HISTORY) {
            items.addAll(DiseasedState.getHistoryItems());
        } else {
            items.addAll(DiseasedState.getImagingItems());
        }
        return items;
    }

    /**
     * Either read from the arguments or set through setNoteId. When it is empty or null,
     * loadNetData shows only the blank template.
     */
    private String noteId;

    /**
     * Also passes the id to the adapter, so the adapter must already exist.
     */
    public void setNoteId(String noteId) {
        this.noteId = noteId;
        adapter.setNoteId(noteId);
    }

    /**
     * Requests the imaging record for noteId with a GET signature and the stored user key. The
     * request is subscribed on the io scheduler and delivered on the main thread. The response is
     * merged onto the imaging template, and the result replaces the adapter's contents.
     */
    private void requestImagingData() {
        Subscription subscription = ApiManager.getInstance()
                .getCachedV4Api()
                .getImagingRecord(ApiManager.getInstance().buildSignature("GET"),
                        new UserDataManager(getActivity()).getUserKey(),
                        noteId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<V4IllNoteBeanEidt, List<MedicalRecordItemBean>>() {
                    // Imaging has no symptom item, so null symptom and tags are passed, and the
                    // template holds only DiseasedState items.
                    public List<MedicalRecordItemBean> toRecords(V4IllNoteBeanEidt oldVersionObject) {
                        return mergeItems(oldVersionObject.getImagingItems(), null, null);
                    }

                    @Override
                    public List<MedicalRecordItemBean> call(V4IllNoteBeanEidt illNoteBeanEidt) {
                        return toRecords(illNoteBeanEidt);
                    }
                })
                .subscribe(new Observer<List<MedicalRecordItemBean>>() {

                    @Override
                    public void onNext(List<MedicalRecordItemBean> realm) {
                        showRecords(realm);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        showErrorState();
                    }

                    // The adapter is cleared and then refilled, so repeated refreshes replace the
                    // items instead of stacking them. The adapter is attached to the list only if
                    // none is set yet.
                    public void showRecords(List<MedicalRecordItemBean> pieces) {
                        showSuccessState();
                        adapter.clear();
                        if (lvList.getAdapter() == null) {
                            lvList.setAdapter(adapter);
                        }
                        adapter.addAll(pieces);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Same flow as requestImagingData, but it uses the history endpoint. It passes the response's
     * symptom and symptom tags so the leading item carries them. The saved items still come from
     * the response's getImagingItems.
     */
    private void requestHistoryData() {
        Subscription subscription = ApiManager.getInstance()
                .getCachedV4Api()
                .getHistoryRecord(
                        ApiManager.getInstance().buildSignature("GET"),
                        new UserDataManager(getActivity()).getUserKey(),
                        noteId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<V4IllNoteBeanEidt, List<MedicalRecordItemBean>>() {
                    public List<MedicalRecordItemBean> toRecords(V4IllNoteBeanEidt oldVersionObject) {
                        return mergeItems(oldVersionObject.getImagingItems(), oldVersionObject.getSymptom(), oldVersionObject.getSymptomTags());
                    }

                    @Override
                    public List<MedicalRecordItemBean> call(V4IllNoteBeanEidt illNoteBeanEidt) {
                        return toRecords(illNoteBeanEidt);
                    }
                })
                .subscribe(new Observer<List<MedicalRecordItemBean>>() {

                    @Override
                    public void onNext(List<MedicalRecordItemBean> realm) {
                        showRecords(realm);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        showErrorState();
                    }

                    public void showRecords(List<MedicalRecordItemBean> pieces) {
                        showSuccessState();
                        adapter.clear();
                        if (lvList.getAdapter() == null) {
                            lvList.setAdapter(adapter);
                        }
                        adapter.addAll(pieces);
                    }
                });
        addSubscription(subscription);
    }

    // Replaces each blank item with the saved item of the same type id, if any
    private List<MedicalRecordItemBean> mergeItems(List<MedicalRecordItemBean> savedItems,
                                                      String symptom,
                                                      List<DiseasedStateBean> symptomTags) {
        // The template sets both the count and the order of the result. A saved item can only take
        // the place of a template slot.
        List<MedicalRecordItemBean> blankItems = buildItemList(symptom, symptomTags);

        // For each slot, the first saved item whose type id matches ignoring case replaces it.
        // Saved ids with no slot are dropped. For example, slots ["0","a","b"] merged with saved
        // ["B","x"] give [blank "0", blank "a", saved "B"], and "x" is dropped. On history, a
        // saved item with id "0" replaces the symptom item, and with it the symptom content.
        for (int i = 0; i < blankItems.size(); i++) {
            MedicalRecordItemBean blankItem = blankItems.get(i);
            for (MedicalRecordItemBean savedItem : savedItems) {
                if (blankItem.getType_id().equalsIgnoreCase(savedItem.getType_id())) {
                    blankItems.set(i, savedItem);
                    break;
                }
            }
        }

        return blankItems;
    }

    public boolean hasItems() {
        return adapter.isAllEmpty();
    }

}
