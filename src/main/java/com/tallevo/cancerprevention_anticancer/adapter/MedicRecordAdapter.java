/*
 * Lists medicine reminders and lets the user open or delete each one. The list is shared with the
 * caller and changed in place. A delete cancels each of the medicine's alarms, removes it from the
 * database and the list, redraws, and calls the empty listener once the last one is gone. The edit
 * flag only decides whether delete buttons show, so toggleEditMode needs a redraw to take effect.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MedicTimerActivityNew;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MedicTimerAddActivityNew;
import com.tallevo.cancerprevention_anticancer.db.MedicTimerDao;
import com.tallevo.cancerprevention_anticancer.entity.MedicTimer;
import com.tallevo.cancerprevention_anticancer.entity.MedicTimerTime;
import com.tallevo.cancerprevention_anticancer.util.AlarmCanceller;

import java.util.List;

/**
 * 服药提醒列表: a row per medicine (name, dose, times); a tap opens it for editing, and in edit
 * mode its delete button removes it with its alarms.
 */
public class MedicRecordAdapter extends BaseAdapter {
    /**
     * Serves as the context for inflating rows and opening the DAO, and also starts the edit page.
     */
    private final MedicTimerActivityNew activity;
    /**
     * The caller's own list; deletions here change it for the caller too.
     */
    private final List<MedicTimer> medics;
    private boolean editMode;
    /**
     * Optional; when null, nobody is told that the list has emptied.
     */
    private OnEmptyListener onEmptyListener;

    public interface OnEmptyListener {
        void onEmpty();
    }

    public MedicRecordAdapter(MedicTimerActivityNew activity, List<MedicTimer> medics) {
        this.activity = activity;
        this.medics = medics;
    }

    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }

    public void toggleEditMode() {
        // Only flips the flag; rows change when getView runs again.
        editMode = !editMode;
    }

    @Override
    public int getCount() {
        return medics.size();
    }

    @Override
    public Object getItem(int position) {
        return medics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the stored medicine id, so ids stay stable as rows are removed.
        return medics.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old listeners, so both click handlers are set again on every
        // call to point at this row's medicine.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_medic_record, null);
        final MedicTimer medic = medics.get(position);
        ((TextView) view.findViewById(R.id.txt_medic_record_name)).setText(medic.getName());
        ((TextView) view.findViewById(R.id.txt_medic_record_info)).setText(medic.getDescription() + "  " + medic.getTimes());
        View deleteButton = view.findViewById(R.id.btn_medic_record_delete);
        deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicTimerDao dao = new MedicTimerDao(activity);
                // The times are read from the database before the timer is deleted, because they
                // identify which alarms to cancel.
                for (MedicTimerTime time : dao.getTimes(medic.getId())) {
                    AlarmCanceller.cancelAlarm(activity, time.getId());
                }
                dao.deleteTimer(medic.getId());
                // Removed by object, not by position, so the right entry goes even if positions
                // shifted after this row was drawn.
                medics.remove(medic);
                notifyDataSetChanged();
                // Checked after removal. With one medicine left, deleting it empties the list and
                // fires onEmpty.
                if (onEmptyListener != null && medics.isEmpty()) {
                    onEmptyListener.onEmpty();
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The medicine id is passed as alarmId, so the add page opens that medicine for
                // editing.
                activity.startActivity(new Intent(activity, MedicTimerAddActivityNew.class).putExtra("alarmId", medic.getId()));
            }
        });
        return view;
    }
}
