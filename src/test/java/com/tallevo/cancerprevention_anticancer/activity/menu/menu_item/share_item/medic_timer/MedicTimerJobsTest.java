/*
 * Exercises the medication timer end to end under Robolectric: reminders saved from the add form,
 * read back through ClockAlarmDao, and armed in the AlarmManager. A reminder is told apart from
 * other scheduled alarms by the MedicAlarmReceiver target of its PendingIntent. Firing one means
 * sending that PendingIntent and idling the main looper so the receiver runs, after which the
 * started MedicAlarmDialog must start SoundService. Each test builds its own screens and reads the
 * stored rows and scheduled alarms again afterwards.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.medic_timer;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.MedicAlarmDialog;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.db.ClockAlarmDao;
import com.tallevo.cancerprevention_anticancer.entity.medictimerEntity;
import com.tallevo.cancerprevention_anticancer.receiver.MedicAlarmReceiver;
import com.tallevo.cancerprevention_anticancer.service.SoundService;
import com.tallevo.cancerprevention_anticancer.util.AlarmCanceller;
import com.tallevo.cancerprevention_anticancer.utils.ClockAlarmUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** A medication reminder is stored, armed in the AlarmManager and, when it fires, shows the alarm screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MedicTimerJobsTest {

    @Test
    public void reminderIsStoredArmedAndFiresTheAlarmDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MedicTimerActivity timer = Robolectric.buildActivity(MedicTimerActivity.class).setup().get();
        timer.findViewById(R.id.btn_use_v3_title_bar).performClick();
        // The title-bar button must start MedicTimerAddActivity.
        Intent addIntent = shadowOf(timer).getNextStartedActivity();
        assertEquals(MedicTimerAddActivity.class.getName(), addIntent.getComponent().getClassName());

        MedicTimerAddActivity add = Robolectric.buildActivity(MedicTimerAddActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.et_medicname)).setText("Aspirin");
        // btn_medic_add is tapped once before a time is picked; the stored dose is later expected
        // to be 2.
        add.findViewById(R.id.btn_medic_add).performClick();
        add.findViewById(R.id.rl_addmedictime).performClick();
        // The time row opens a TimePickerDialog, read back as the latest dialog; updateTime sets
        // it and the positive button confirms it.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 59); // later today, so the start receiver arms it
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screenshot(add, "add");
        add.findViewById(R.id.tv_savemedictimer).performClick();
        // Idling lets the work the save posted to the main looper finish before the database and
        // the alarms are read.
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<medictimerEntity> stored = new ClockAlarmDao(app).findAll();
        assertEquals(1, stored.size());
        assertEquals("23:59", stored.get(0).getMedictime());
        assertEquals("2", stored.get(0).getMedicnum());
        // A fresh list screen is built only for its screenshot, which shows the stored reminder.
        screenshot(Robolectric.buildActivity(MedicTimerActivity.class).setup().get(), "timer");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PendingIntent reminder = null;
        // More than one alarm may be scheduled. Only one whose saved intent targets
        // MedicAlarmReceiver counts as the reminder, and it must carry the typed medicine name.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            if (MedicAlarmReceiver.class.getName().equals(sent.getComponent().getClassName())) {
                reminder = alarm.operation;
                assertEquals("Aspirin", sent.getStringExtra("medicname"));
            }
        }
        assertNotNull("the reminder is armed", reminder);

        // Sending the PendingIntent delivers its broadcast, and idling runs MedicAlarmReceiver,
        // which must start MedicAlarmDialog with the same name.
        reminder.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(MedicAlarmDialog.class.getName(), shown.getComponent().getClassName());
        assertEquals("Aspirin", shown.getStringExtra("medicname"));

        MedicAlarmDialog dialog = Robolectric.buildActivity(MedicAlarmDialog.class, shown).setup().get();
        screenshot(dialog, "alarm");
        // Setting up the dialog must start SoundService.
        assertEquals(SoundService.class.getName(), shadowOf(dialog).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void editingAStoredReminderKeepsItsDoseAndRepeatDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds a reminder directly with dose 3 and repeat days "2,4,", the two values that the
        // edit must keep.
        new ClockAlarmDao(app).add("08:00", "Aspirin", "3", "2,4,", "1");
        MedicTimerActivity timer = Robolectric.buildActivity(MedicTimerActivity.class).setup().get();
        timer.findViewById(R.id.llyt_take_list_medic_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView names = (ListView) timer.findViewById(R.id.ll_medictimer_takelist);
        // populateItems makes the ListView build its child views, so getChildAt(0) holds the first
        // row for the click.
        shadowOf(names).populateItems();
        names.performItemClick(names.getChildAt(0), 0, 0);
        Intent editIntent = shadowOf(timer).getNextStartedActivity();

        MedicTimerAddActivity edit = Robolectric.buildActivity(MedicTimerAddActivity.class, editIntent).setup().get();
        // The right title-bar text and then save are tapped with no field changed. The count must
        // stay at one, so the save updates the row rather than adding a new one.
        edit.findViewById(R.id.text_right_common_titlebar).performClick();
        edit.findViewById(R.id.tv_savemedictimer).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<medictimerEntity> stored = new ClockAlarmDao(app).findAll();
        assertEquals(1, stored.size());
        assertEquals("3", stored.get(0).getMedicnum());
        assertEquals("2,4,", stored.get(0).getMedicrepeat());
    }

    @Test
    public void deletingAMedicineCancelsItsArmedReminders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClockAlarmDao dao = new ClockAlarmDao(app);
        dao.add("08:00", "Aspirin", "1", "0,", "1");
        medictimerEntity entity = dao.findAll().get(0);
        // Arms a reminder for the stored row's id at 08:00, so the delete has an alarm to cancel.
        ClockAlarmUtils.setMedicAlarmTime(app, entity.getId(), "Aspirin", "1", 8, 0);
        MedicTimerActivity timer = Robolectric.buildActivity(MedicTimerActivity.class).setup().get();
        timer.findViewById(R.id.llyt_take_list_medic_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView names = (ListView) timer.findViewById(R.id.ll_medictimer_takelist);
        shadowOf(names).populateItems();
        // Calls the list's long-click listener directly for row 0, then confirms the AlertDialog
        // it opens.
        names.getOnItemLongClickListener().onItemLongClick(names, names.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, dao.findAll().size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // After the delete, no scheduled alarm may still target MedicAlarmReceiver; with no alarms
        // left, the loop passes at once.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            assertNotEquals("the deleted medicine's reminder is cancelled",
                    MedicAlarmReceiver.class.getName(), sent.getComponent().getClassName());
        }
    }

    @Test
    public void aReminderSetWithItsRepeatDaysFiresWithoutThemAsItsDose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Arms a reminder directly through AlarmCanceller with id 5 and repeat days "2,4,", then
        // fires the next scheduled alarm.
        AlarmCanceller.setAlarm(app, "5", "Aspirin", "2,4,", 8, 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals("Aspirin", shown.getStringExtra("medicname"));
        // The dialog intent must carry the name and an empty medicnum, not the repeat days.
        assertEquals("", shown.getStringExtra("medicnum"));
    }
}
