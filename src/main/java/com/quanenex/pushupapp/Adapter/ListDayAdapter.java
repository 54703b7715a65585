/*
 * Lists the days of a program, each with a status marker. Rest days get a smiley, days before
 * finishedDate get a check mark, and all other days show an arc whose progress is filled only on
 * the current day. finishedDate works as the zero-based index of the current day, and finishedReps
 * as the number of its exercises already done. Tapping a day past the current one shows a toast
 * instead of opening it. The setters only change fields, so rows already bound keep their old look
 * until they are rebound.
 */
package com.quanenex.pushupapp.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.listener.OnItemClickListener;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.util.List;

public class ListDayAdapter extends RecyclerView.Adapter<ListDayAdapter.ListDayViewHolder> {
    private Context context;
    private List<DayExercise> dayExercises;
    /**
     * Positions below this index count as done, the equal position is the current day, and higher
     * positions are locked.
     */
    private int finishedDate;
    /**
     * Exercises done on the current day; it only affects the arc at position finishedDate.
     */
    private int finishedReps;
    private OnItemClickListener onItemClickListener;

    public ListDayAdapter(List<DayExercise> exercises, int finishedDate, int finishedReps, Context context) {
        this.dayExercises = exercises;
        this.finishedDate = finishedDate;
        this.finishedReps = finishedReps;
        this.context = context;
    }

    public int getFinishedDate() {
        return this.finishedDate;
    }

    public void setFinishedDate(int finishedDate) {
        this.finishedDate = finishedDate;
    }

    public int getFinishedReps() {
        return this.finishedReps;
    }

    public void setFinishedReps(int finishedReps) {
        this.finishedReps = finishedReps;
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<DayExercise> getDayExercises() {
        return this.dayExercises;
    }

    public void setDayExercises(List<DayExercise> dayExercises) {
        this.dayExercises = dayExercises;
    }

    @Override
    public ListDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_day, null);
        return new ListDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListDayViewHolder holder, final int position) {
        final DayExercise dayExercise = this.dayExercises.get(position);
        // Rest days get " - Rest Day" after the number, for example "Day 4 - Rest Day".
        if (dayExercise.isRestDay()) {
            holder.textView.setText(Html.fromHtml("Day " + dayExercise.getDay() + " - Rest Day"));
        } else {
            holder.textView.setText(Html.fromHtml("Day " + dayExercise.getDay()));
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time. Days after the current one only show a
                // long toast and are not opened.
                if (position > finishedDate) {
                    Toast.makeText(context, context.getResources().getString(R.string.msg_must_finish_prev), Toast.LENGTH_LONG).show();
                } else {
                    onItemClickListener.onItemClick(dayExercise);
                }
            }
        });
        // Checked first, so a rest day shows the smiley whether it lies before or after
        // finishedDate.
        if (dayExercise.isRestDay()) {
            holder.arcProgress.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.VISIBLE);
            holder.imgDone.setImageResource(R.drawable.ic_sentiment_very_satisfied_white_48dp);
            holder.imgDone.setColorFilter(Color.parseColor("#8BC34A"));
        } else if (position < this.finishedDate) {
            holder.arcProgress.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.VISIBLE);
            holder.imgDone.setImageResource(R.drawable.ic_done_white_48dp);
            holder.imgDone.setColorFilter(Color.parseColor("#00E5FF"));
        } else {
            // Both views are set explicitly because a recycled row may still show another day's
            // marker.
            holder.arcProgress.setVisibility(View.VISIBLE);
            holder.imgDone.setVisibility(View.GONE);
            int reps = this.finishedReps;
            // Integer percent of exercises done. For example, 3 of 12 gives 25, and 1 of 3 gives
            // 33. Any other day is set to 0 so a recycled arc does not keep old progress.
            if (reps > 0 && position == this.finishedDate) {
                int percent = (reps * 100) / dayExercise.getExercises().size();
                holder.arcProgress.setProgress(percent);
            } else {
                holder.arcProgress.setProgress(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (this.dayExercises != null) ? this.dayExercises.size() : 0;
    }

    class ListDayViewHolder extends RecyclerView.ViewHolder {
        protected ArcProgress arcProgress;
        protected CardView cardView;
        protected ImageView imgDone;
        protected TextView textView;

        public ListDayViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.title);
            this.cardView = (CardView) view.findViewById(R.id.iten_row);
            this.arcProgress = (ArcProgress) view.findViewById(R.id.arc_progress);
            this.imgDone = (ImageView) view.findViewById(R.id.img_done);
        }
    }
}
