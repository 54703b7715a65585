/*
 * Ends a workout by announcing completion shortly after the view appears and letting the user
 * enter a weight. When the save card is tapped, the weight is handed to the item listener, wrapped
 * in a BundleDto. The speech engine and the listener come from setters and are read only at the
 * moment they are used, so both should be set before the view is created.
 */
package com.quanenex.pushupapp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.quanenex.pushupapp.Entity.BundleDto;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.activity.ExercisesActivity;
import com.quanenex.pushupapp.common.Constant;
import com.quanenex.pushupapp.listener.OnItemClickListener;

public class FinishedExerciseFragment extends Fragment {
    /// text to speech
    TextToSpeech textToSpeech;

    OnItemClickListener onItemClickListener;

    ScrollView scrollView;

    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }


    /// view
    EditText editText;
    CardView btnSave;


    public void setTextToSpeech(TextToSpeech textToSpeech) {
        this.textToSpeech = textToSpeech;
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finished_exercise, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText = (EditText) view.findViewById(R.id.inp_weight);
        btnSave = (CardView) view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input does nothing, so the listener is called only when some text is
                // present.
                if(editText.getText().toString().trim().equals("")){
                    return;
                }
                // The input must be a whole number: parseInt accepts "70", but throws on "70.5" or
                // on surrounding spaces.
                int weight = Integer.parseInt(editText.getText().toString());
                onItemClickListener.onItemClick(new BundleDto(weight));
            }
        });
        // The announcement is posted to run 100 ms later on the thread creating the view.
        // getString inside it needs the fragment to still be attached at that point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.speak(getString(R.string.ttsp_practice_done), textToSpeech, ExercisesActivity.FINISH_FRAGMENT);
            }
        }, 100);
    }

}
