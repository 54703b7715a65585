/*
 * Shows exercises as rows with an icon and a name, and lets the user pick exercises and set a
 * count for each. Tapping a name or an icon toggles that row's count controls and adds or removes
 * the exercise in a map keyed by exercise id. The up and down buttons change the shown count and
 * write it into the exercise. Callers read the selection through getMap. The map also decides on
 * every bind whether a row's controls are shown, so the selection survives row recycling.
 */
package com.quanenex.pushupapp.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExercisesTraningAdapter extends RecyclerView.Adapter<ExercisesTraningAdapter.ExercisesTraningViewHolder> {
    private Context context;
    private List<Exercise> exercises;
    /**
     * Selected exercises keyed by id; an entry exists exactly while that exercise's count controls
     * are meant to be visible.
     */
    private Map<Integer, Exercise> map = new HashMap<>();

    public Map<Integer, Exercise> getMap() {
        return this.map;
    }

    public void setMap(Map<Integer, Exercise> map) {
        this.map = map;
    }

    public List<Exercise> getExercises() {
        return this.exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    public ExercisesTraningAdapter(List<Exercise> exercises, Context context) {
        this.exercises = exercises;
        this.context = context;
    }

    @Override
    public ExercisesTraningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_exercises_traning, null);
        return new ExercisesTraningViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ExercisesTraningViewHolder holder, int position) {
        final Exercise exercise = this.exercises.get(position);
        holder.textView.setText(Html.fromHtml(exercise.getName()));
        // For example, imgUrl "pushup" loads the asset "pushup_icon.jpg" through
        // Constant.loadImage.
        String imgIcon = exercise.getImgUrl() + "_icon.jpg";
        Drawable d = Constant.loadImage(this.context.getAssets(), imgIcon);
        holder.imageView.setImageDrawable(d);
        // A recycled row still shows the count and controls of the exercise it held before, so
        // both are set for this one: its count, or the default until it has one.
        holder.txtTime.setText(exercise.getTime() != 0 ? "" + exercise.getTime()
                : context.getString(R.string.training_default_count));
        // Visibility follows the map, not the recycled view's previous state.
        holder.numberPicker.setVisibility(map.containsKey(exercise.getId()) ? View.VISIBLE : View.GONE);
        holder.btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the label, so the shown text must parse as an int or
                // parseInt throws NumberFormatException.
                int time = Integer.parseInt(holder.txtTime.getText().toString());
                // For example, a label showing 10 becomes 11, both on screen and in the exercise.
                int val = time + 1;
                holder.txtTime.setText("" + val);
                exercise.setTime(val);
            }
        });
        holder.btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int time = Integer.parseInt(holder.txtTime.getText().toString());
                // There is no lower bound, so 0 becomes -1. A count of exactly 0 shows the default
                // text again on the next bind.
                int val = time - 1;
                holder.txtTime.setText("" + val);
                exercise.setTime(val);
            }
        });
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideNumberPicker(holder);
                // An exercise picked before it has a count takes the shown number, so every
                // selected exercise carries a count even if the buttons were never pressed.
                if (exercise.getTime() == 0) {
                    exercise.setTime(Integer.parseInt(holder.txtTime.getText().toString()));
                }
                // Adding or removing matches the visibility flip above, keeping the map and the
                // controls in step.
                if (map.containsKey(exercise.getId())) {
                    map.remove(exercise.getId());
                } else {
                    map.put(exercise.getId(), exercise);
                }
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as tapping the name, so either target selects or deselects the
                // exercise.
                showHideNumberPicker(holder);
                if (exercise.getTime() == 0) {
                    exercise.setTime(Integer.parseInt(holder.txtTime.getText().toString()));
                }
                if (map.containsKey(exercise.getId())) {
                    map.remove(exercise.getId());
                } else {
                    map.put(exercise.getId(), exercise);
                }
            }
        });
    }

    /**
     * Toggles the count controls. Both hidden states (GONE and INVISIBLE) become VISIBLE, and
     * VISIBLE becomes GONE.
     */
    private void showHideNumberPicker(ExercisesTraningViewHolder holder) {
        if (holder.numberPicker.getVisibility() != View.GONE && holder.numberPicker.getVisibility() != View.INVISIBLE) {
            holder.numberPicker.setVisibility(View.GONE);
        } else {
            holder.numberPicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (this.exercises != null) ? this.exercises.size() : 0;
    }

    class ExercisesTraningViewHolder extends RecyclerView.ViewHolder {
        protected TextView btnDown;
        protected TextView btnUp;
        protected ImageView imageView;
        protected RelativeLayout numberPicker;
        protected TextView textView;
        protected TextView txtTime;

        public ExercisesTraningViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.title);
            this.imageView = (ImageView) view.findViewById(R.id.exercises_icon);
            this.btnUp = (TextView) view.findViewById(R.id.btn_up);
            this.btnDown = (TextView) view.findViewById(R.id.btn_down);
            this.txtTime = (TextView) view.findViewById(R.id.txt_time);
            this.numberPicker = (RelativeLayout) view.findViewById(R.id.number_picker);
        }
    }
}
