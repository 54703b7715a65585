/*
 * Builds a home list of three cards, each of which opens a different screen. load builds the card
 * list, binds it to the recycler view through HomeViewAdapter, and installs a click listener that
 * switches on the tapped card's type. Before opening the day list or the training screen, it sets
 * the static Constant.TypeExercise, so the screen that opens finds the choice already in place.
 * The guide card leaves that field unchanged.
 */
package com.quanenex.pushupapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Adapter.HomeViewAdapter;
import com.quanenex.pushupapp.CardType;
import com.quanenex.pushupapp.Entity.CardAble;
import com.quanenex.pushupapp.Entity.ClickAble;
import com.quanenex.pushupapp.Entity.InternalObject;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.activity.ExercisesGuideActivity;
import com.quanenex.pushupapp.activity.ListDayActivity;
import com.quanenex.pushupapp.activity.TraningActivity;
import com.quanenex.pushupapp.common.Constant;
import com.quanenex.pushupapp.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListCardFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private HomeViewAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view passed in here, which is available because onCreateView has
        // already returned it.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // load sets its adapter on mRecyclerView, so it must run after the field is assigned
        // above.
        load();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_card, container, false);
        return view;
    }

    /**
     * The order here is the display order. Each card pairs a type, which decides where a tap
     * leads, with a title and an image resource.
     */
    private List<CardAble> loadData(){
        List<CardAble> cardAbles = new ArrayList<>();
        cardAbles.add(new CardAble(CardType.DAY_EXERCISES,"30 Days Push-Up Workout",R.drawable.image1));
        cardAbles.add(new CardAble(CardType.TRAINING,"Push-Up Training",R.drawable.image3));
        cardAbles.add(new CardAble(CardType.EXERCISES,"Push-Up Guides", R.drawable.plank_guide));
        return cardAbles;
    }

    public void load(){
        adapter = new HomeViewAdapter(getContext(), loadData());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble clickAble) {
                // The cast relies on the list from loadData holding only CardAble items.
                CardAble card = (CardAble)clickAble;
                switch (card.getCardType()){
                    case DAY_EXERCISES:
                        Intent intent = new Intent(getContext(), ListDayActivity.class);
                        // The static type is assigned before startActivity, so it is already set
                        // when the day list starts.
                        Constant.TypeExercise = InternalObject.DAY;
                        startActivity(intent);
                        break;
                    case TRAINING:
                        Intent intent1  = new Intent(getContext(), TraningActivity.class);
                        // This is the same pattern as the day card, but it selects the training
                        // type for the training screen.
                        Constant.TypeExercise = InternalObject.TRAINING;
                        startActivity(intent1);
                        break;
                    case EXERCISES:
                        Intent intent2 = new Intent(getContext(), ExercisesGuideActivity.class);
                        startActivity(intent2);
                        break;
                    // The three cards from loadData use only the handled types; any other type
                    // would be ignored.
                    default:
                        break;
                }
            }
        });
    }
}
