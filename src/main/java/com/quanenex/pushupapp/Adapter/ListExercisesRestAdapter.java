/*
 * Shows the exercise list during a workout: rows before the current step get a done icon, the row
 * at the step gets an arrow, and later rows get none. The step can be moved with setStep, but
 * neither setStep nor setExercises asks for a redraw, so the caller must refresh the view. Icons
 * are set as the image view's background, and the call used depends on the device's SDK level.
 */
package com.quanenex.pushupapp.Adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;

import java.util.List;

public class ListExercisesRestAdapter extends RecyclerView.Adapter<ListExercisesRestAdapter.ListExercisesRestHolder> {


    /**
     * The SDK level is read once per adapter and is used only to pick the background call in
     * setImageViewDrawable.
     */
    final int sdk = Build.VERSION.SDK_INT;
    private List<Exercise> exercises;
    /**
     * Index of the current row. Rows below it count as done, and a negative value marks none.
     */
    private int step;
    private Context context;

    public ListExercisesRestAdapter(List<Exercise> exercises, int step, Context context) {
        this.exercises = exercises;
        this.step = step;
        this.context = context;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    @NonNull
    @Override
    public ListExercisesRestAdapter.ListExercisesRestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_exercises1, null);
        // As in the plain list, 56 is raw pixels.
        itemView.setMinimumHeight(56);
        return new ListExercisesRestAdapter.ListExercisesRestHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ListExercisesRestAdapter.ListExercisesRestHolder holder, int position) {
        final Exercise exercise = exercises.get(position);
        holder.name.setText(exercise.getName());
        // Timed exercises get an "s" suffix, e.g. 45 becomes "45s". Others show the bare number.
        if (exercise.isTime()) {
            holder.reps.setText(exercise.getTime() + "s");
        } else
            holder.reps.setText(exercise.getTime() + "");
        // With step 2, rows 0 and 1 get the done icon and row 2 gets the arrow. Rows after step
        // clear the icon that a recycled row may still show.
        if (position < step)
            setImageViewDrawable(holder.imageView, R.drawable.ic_done_white_48dp);
        else if (position == step)
            setImageViewDrawable(holder.imageView, R.drawable.ic_trending_flat_white_48dp);
        else
            holder.imageView.setBackgroundDrawable(null);
    }

    /**
     * setBackground exists only from Jelly Bean on, so older devices fall back to
     * setBackgroundDrawable. Both show the same drawable, loaded from the adapter's context.
     */
    private void setImageViewDrawable(ImageView imageView, int id) {
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackgroundDrawable(context.getResources().getDrawable(id));
        }
        else {
            imageView.setBackground(context.getResources().getDrawable(id));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and the list is never read.
        return (exercises != null) ? exercises.size() : 0;
    }


    class ListExercisesRestHolder extends RecyclerView.ViewHolder {
        protected TextView name, reps;
        protected AppCompatImageView imageView;

        public ListExercisesRestHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_exercises);
            reps = (TextView) itemView.findViewById(R.id.txt_reps);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.icon_status);
        }
    }
}
