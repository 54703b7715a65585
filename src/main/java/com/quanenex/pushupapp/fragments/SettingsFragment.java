/*
 * Shows the level radio group and a reset button: the checked button writes the static
 * Constant.LEVEL, which other screens read to pick which stored progress applies, and reset calls
 * Constant.refreshInternalObject.
 */
package com.quanenex.pushupapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;

/**
 * Picks the level, 1 to 3, which keys the saved progress, and resets all progress.
 */
public class SettingsFragment extends Fragment {
    /**
     * Index i holds the button of level i + 1, and both the initial check and the listener depend
     * on that order.
     */
    private static final int[] LEVEL_BUTTONS = {R.id.rb_level_1, R.id.rb_level_2, R.id.rb_level_3};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup levels = (RadioGroup) view.findViewById(R.id.rg_level);
        // LEVEL must be 1 to 3 or this index throws; the check is made before the listener is set,
        // so showing the current level writes nothing.
        levels.check(LEVEL_BUTTONS[Constant.LEVEL - 1]);
        levels.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // E.g. checking rb_level_2 matches index 1 and sets LEVEL to 2; an id not in the
                // array leaves LEVEL unchanged.
                for (int i = 0; i < LEVEL_BUTTONS.length; i++) {
                    if (LEVEL_BUTTONS[i] == checkedId) {
                        Constant.LEVEL = i + 1;
                    }
                }
            }
        });
        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.refreshInternalObject(getContext());
            }
        });
    }
}
