/*
 * Lists exercises for a guide screen, each with its asset icon and HTML-formatted name. Tapping
 * the icon or the name passes that row's exercise to the listener given to the constructor. The
 * list can be replaced through setExercises.
 */
package com.quanenex.pushupapp.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;
import com.quanenex.pushupapp.listener.OnItemClickListener;

import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {
    private Context context;
    private List<Exercise> exercises;
    private OnItemClickListener onItemClickListener;

    public List<Exercise> getExercises() {
        return this.exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    public GuideAdapter(List<Exercise> exercises, Context context, OnItemClickListener onItemClickListener) {
        this.exercises = exercises;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row layout's own layout parameters are not applied
        // from the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_guide, null);
        return new GuideViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        final Exercise exercise = this.exercises.get(position);
        holder.textView.setText(Html.fromHtml(exercise.getName()));
        // One listener per bind, shared by the icon and the name, captures this row's exercise. A
        // recycled row therefore reports its current item.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(exercise);
            }
        };
        // For example, imgUrl "squat" loads the asset "squat_icon.jpg".
        String imgIcon = exercise.getImgUrl() + "_icon.jpg";
        Drawable d = Constant.loadImage(this.context.getAssets(), imgIcon);
        holder.imageView.setImageDrawable(d);
        holder.imageView.setOnClickListener(listener);
        holder.textView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (this.exercises != null) ? this.exercises.size() : 0;
    }

    class GuideViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;
        protected TextView textView;

        public GuideViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.title);
            this.imageView = (ImageView) view.findViewById(R.id.exercises_icon);
        }
    }
}
