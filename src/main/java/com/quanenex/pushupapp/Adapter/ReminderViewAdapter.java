/*
 * Lists reminders in a RecyclerView, one row each with a time rendered from HTML, a note and a
 * switch for the active state. The caller supplies the data and the listener objects; a long press
 * on the time text goes to the long-click listener, and toggling the switch goes to the check
 * listener. Both are called without a check, so they must be set before a row can be touched. Only
 * addItem asks for a redraw; setReminders and updateReminderStatus change data silently.
 */
package com.quanenex.pushupapp.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Entity.Reminder;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.listener.OnCheckChangeListener;
import com.quanenex.pushupapp.listener.OnItemClickListener;
import com.quanenex.pushupapp.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReminderViewAdapter extends RecyclerView.Adapter<ReminderViewAdapter.ReminderViewHolder> {

    /**
     * Can be null until addItem or setReminders supplies a list; getItemCount then reports zero
     * rows.
     */
    private List<Reminder> reminders;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnCheckChangeListener onCheckChangeListener;
    private Context mContext;

    /**
     * Creates the list on first use, appends, and redraws every row, since notifyDataSetChanged
     * does not say which item changed.
     */
    public void addItem(Reminder reminder) {
        if (reminders == null) {
            reminders = new ArrayList<>();
        }
        reminders.add(reminder);
        notifyDataSetChanged();
    }

    public List<Reminder> getReminders() {
        return reminders;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public OnCheckChangeListener getOnCheckChangeListener() {
        return onCheckChangeListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public ReminderViewAdapter(List<Reminder> reminders, Context context) {
        this.reminders = reminders;
        this.mContext = context;
    }

    public void setReminders(List<Reminder> reminders) {
        this.reminders = reminders;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ReminderViewAdapter.ReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_reminder, null);
        return new ReminderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReminderViewHolder holder, int position) {
        final Reminder reminder = reminders.get(position);
        // The time string is parsed as HTML, so any markup in it appears as styled text rather
        // than raw tags.
        holder.time.setText(Html.fromHtml(reminder.getTime()));
        holder.note.setText(reminder.getNote());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(reminder);
            }
        };
        // Returning false leaves the long press unconsumed, so the framework carries on with its
        // own handling after the callback.
        View.OnLongClickListener longListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(reminder);
                return false;
            }
        };
        // New listeners are built on each bind and each captures this position's reminder, so a
        // recycled row reports the reminder it now shows.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is not passed on. The listener gets only the reminder, whose active
                // flag still holds the value the row was bound with.
                onCheckChangeListener.onCheckChanged(reminder);
            }
        };
        // A recycled row still holds the listener of the reminder it showed before: it is taken
        // off before the state is set, so setting it reports no change for either reminder.
        holder.aSwitch.setOnCheckedChangeListener(null);
        holder.aSwitch.setChecked(reminder.isActive());
        holder.aSwitch.setOnCheckedChangeListener(checkedChangeListener);
        // Only the time text gets the long-press handler, so a long press on the note or switch
        // does nothing here.
        holder.time.setOnLongClickListener(longListener);
    }

    @Override
    public int getItemCount() {
        return (reminders != null) ? reminders.size() : 0;
    }

    /**
     * Holds the row's time text, switch and note, looked up once when the row is inflated.
     */
    class ReminderViewHolder extends RecyclerView.ViewHolder {

        protected TextView time;
        protected Switch aSwitch;
        protected TextView note;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.reminder_txt);
            aSwitch = (Switch) itemView.findViewById(R.id.switch_reminder);
            note = (TextView) itemView.findViewById(R.id.note_txt);
        }
    }

    /**
     * Replaces each entry whose id equals the given reminder's id with that object; with no match
     * the list is unchanged. The list must already be set, and no redraw is requested.
     */
    public void updateReminderStatus(Reminder reminder) {
        for (int i = 0; i < reminders.size(); i++) {
            if (reminders.get(i).getId() == reminder.getId()) {
                reminders.set(i, reminder);
            }
        }
    }
}
