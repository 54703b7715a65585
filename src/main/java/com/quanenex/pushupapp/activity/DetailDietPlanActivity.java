/*
 * Shows one day's diet as five meal sections, switching between the diet_day plan and the
 * vega_diet_day plan with a checkbox. Both Diet objects come from the intent. setTextDetail fills
 * every meal view from whichever plan is selected, and getText turns each meal's item list into
 * HTML bullet text.
 */
package com.quanenex.pushupapp.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.quanenex.pushupapp.Entity.Diet;
import com.quanenex.pushupapp.R;

import java.util.ArrayList;

public class DetailDietPlanActivity extends BaseActivity {

    private Toolbar toolbar;
    private Diet diet;
    private Diet vegaDiet;
    TextView txtBreakFast;
    TextView txtAfterBreakFast;
    TextView txtLunch;
    TextView txtAfterLunch;
    TextView txtDinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_diet_plan);
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both extras are expected: the regular diet is shown at once, and vegaDiet is
        // dereferenced whenever the checkbox becomes checked.
        diet = (Diet) getIntent().getSerializableExtra("diet_day");
        vegaDiet = (Diet) getIntent().getSerializableExtra("vega_diet_day");
        setTitle("Diet Meal");

        txtBreakFast = (TextView)findViewById(R.id.txt_break_first);
        txtAfterBreakFast = (TextView)findViewById(R.id.txt_second_breakfast);
        txtLunch = (TextView)findViewById(R.id.txt_lunch);
        txtAfterLunch = (TextView)findViewById(R.id.txt_after_lunch);
        txtDinner = (TextView)findViewById(R.id.txt_dinner);

        // Starts with the regular plan; the checkbox listener re-fills the views on every change.
        setTextDetail(false);

        AppCompatCheckBox checkBox = (AppCompatCheckBox)findViewById(R.id.cbx_is_vega);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTextDetail(isChecked);
            }
        });
    }

    /**
     * Both branches fill the same five views, so toggling fully replaces the text shown.
     */
    private void setTextDetail(Boolean isVega) {
        if(isVega) {
            txtBreakFast.setText(Html.fromHtml(getText(vegaDiet.getBreakfast())));
            txtAfterBreakFast.setText(Html.fromHtml(getText(vegaDiet.getSecondBreakfast())));
            txtLunch.setText(Html.fromHtml(getText(vegaDiet.getLunch())));
            txtAfterLunch.setText(Html.fromHtml(getText(vegaDiet.getAfternoonSnack())));
            txtDinner.setText(Html.fromHtml(getText(vegaDiet.getDinner())));
        } else {
            txtBreakFast.setText(Html.fromHtml(getText(diet.getBreakfast())));
            txtAfterBreakFast.setText(Html.fromHtml(getText(diet.getSecondBreakfast())));
            txtLunch.setText(Html.fromHtml(getText(diet.getLunch())));
            txtAfterLunch.setText(Html.fromHtml(getText(diet.getAfternoonSnack())));
            txtDinner.setText(Html.fromHtml(getText(diet.getDinner())));
        }
    }

    /**
     * Joins items as HTML lines, e.g. [Eggs, Toast] gives " - Eggs<br/> - Toast<br/>"; an empty
     * list gives an empty string and so an empty view.
     */
    private String getText(ArrayList<String> menu) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String item :menu){
            stringBuilder.append(" - " + item +"<br/>");
        }
        return stringBuilder.toString();
    }
}
