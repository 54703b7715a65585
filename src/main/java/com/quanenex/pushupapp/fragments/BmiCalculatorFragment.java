/*
 * Computes a body mass index from two text fields when the calculate card is tapped and shows it
 * rounded to one decimal place. The three views are looked up once in onViewCreated and then read
 * by the click handler on each tap. Blank, non-numeric or zero-height input leaves the result text
 * as it was.
 */
package com.quanenex.pushupapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.quanenex.pushupapp.R;

public class BmiCalculatorFragment extends Fragment {
    TextView result;
    AppCompatEditText weight;
    AppCompatEditText height;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bmi_calculator,container,false);
        return  view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CardView btnCalculate = (CardView) view.findViewById(R.id.btn_calculate);
        weight = (AppCompatEditText)view.findViewById(R.id.edt_edit_weight);
        height = (AppCompatEditText) view.findViewById(R.id.edt_edit_height);
        result = (TextView) view.findViewById(R.id.txt_result);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only fields are rejected here, before any parsing is
                // attempted.
                if(weight.getText().toString().trim().equals("")||height.getText().toString().trim().equals("")){
                    return;
                }
                // weight in kg, height in cm. Text that is no number, or a zero height, leaves
                // the previous result on screen too.
                double result_double;
                try {
                    // Multiplying the weight by 10000 and dividing by the height squared turns
                    // centimetres into metres. For example, 70 kg and 175 cm give 700000 / 30625 ≈
                    // 22.857.
                    result_double = ((Double.parseDouble(weight.getText().toString())*100)*100)/(Double.parseDouble(height.getText().toString())*Double.parseDouble(height.getText().toString()));
                } catch (NumberFormatException e) {
                    return;
                }
                // A zero height can make the division infinite, or NaN when the weight is also
                // zero, so those results are dropped here.
                if (Double.isInfinite(result_double) || Double.isNaN(result_double)) {
                    return;
                }
                // Rounding ten times the value and then dividing by ten keeps one decimal place:
                // 22.857 becomes 228.57, rounds to 229, and ends as 22.9.
                result_double = Math.round(result_double*10);
                result_double = result_double/10;
                result.setText(result_double+"");
            }
        });
    }
}
