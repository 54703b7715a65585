/*
 * Shows exercises in a RecyclerView, one row each with its name, a count or a number of seconds,
 * and a done icon. The finishedReps value given to the constructor sets how many leading rows get
 * the icon, and it stays fixed because no setter changes it. setExercises only swaps the list and
 * asks for no redraw, so the caller must refresh the view afterwards.
 */
package com.quanenex.pushupapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;

import java.util.List;

public class ListExercisesAdapter extends RecyclerView.Adapter<ListExercisesAdapter.ListExercisesHolder> {

    private List<Exercise> exercises;
    /**
     * How many leading rows show the done icon; 0 marks none, and a value at or above the list
     * size marks every row.
     */
    private int finishedReps = 0;
    private Context context;

    public ListExercisesAdapter(List<Exercise> exercises, int finishedReps, Context context) {
        this.exercises = exercises;
        this.finishedReps = finishedReps;
        this.context = context;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    @NonNull
    @Override
    public ListExercisesAdapter.ListExercisesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_exercises, null);
        // setMinimumHeight takes pixels, so 56 is raw pixels and not density-scaled units.
        itemView.setMinimumHeight(56);
        return new ListExercisesHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ListExercisesAdapter.ListExercisesHolder holder, int position) {
        final Exercise exercise = exercises.get(position);
        holder.name.setText(exercise.getName());
        // Timed exercises show seconds with a suffix, e.g. 30 becomes "30s"; the others show the
        // same getTime value bare, e.g. 12.
        if (exercise.isTime()) {
            holder.reps.setText(exercise.getTime() + "s");
        }
        else
            holder.reps.setText(exercise.getTime() + "");
        // Rows are marked by position, e.g. finishedReps 3 marks rows 0, 1 and 2. Later rows clear
        // the icon that a recycled row may still show.
        if (finishedReps > position)
            holder.imgStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_done_white_48dp));
        else
            holder.imgStatus.setBackgroundDrawable(null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return (exercises != null) ? exercises.size() : 0;
    }

    /**
     * Caches the row's three views once, so binding a recycled row does not search its layout
     * again.
     */
    class ListExercisesHolder extends RecyclerView.ViewHolder {

        protected TextView name, reps;
        protected AppCompatImageView imgStatus;

        public ListExercisesHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_exercises);
            reps = (TextView) itemView.findViewById(R.id.txt_reps);
            imgStatus = (AppCompatImageView) itemView.findViewById(R.id.icon_status);
        }
    }
}
