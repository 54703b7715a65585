package com.quanenex.pushupapp.Entity;

import java.util.List;

/**
 * A diet plan read by Gson from the assets: one Diet a day.
 */
public class DietPlan {
    private List<Diet> diets;

    public List<Diet> getDiets() {
        return diets;
    }
}
