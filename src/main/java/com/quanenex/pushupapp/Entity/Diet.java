/*
 * Holds a meal plan as five lists of strings, one per meal. Gson fills each list from the JSON key
 * named in its SerializedName annotation, so a field name can differ from its key, as
 * secondBreakfast does from second_breakfast. A meal missing from the JSON leaves its list null,
 * so readers must check before iterating. Getters hand back the stored list itself, so changes
 * made through one alter this Diet.
 */
package com.quanenex.pushupapp.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable lets a Diet travel as an Intent extra or in a Bundle, as long as every list
 * it holds is serializable.
 */
public class Diet implements Serializable {

    @SerializedName("breakfast")
    ArrayList<String> breakfast;

    /**
     * Gson uses the annotation value, not the field name, so renaming the field keeps the JSON
     * mapping.
     */
    @SerializedName("second_breakfast")
    ArrayList<String> secondBreakfast;

    @SerializedName("lunch")
    ArrayList<String> lunch;

    @SerializedName("afternoon_snack")
    ArrayList<String> afternoonSnack;

    @SerializedName("dinner")
    ArrayList<String> dinner;

    public ArrayList<String> getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(ArrayList<String> breakfast) {
        this.breakfast = breakfast;
    }

    public ArrayList<String> getSecondBreakfast() {
        return secondBreakfast;
    }

    public void setSecondBreakfast(ArrayList<String> secondBreakfast) {
        this.secondBreakfast = secondBreakfast;
    }

    public ArrayList<String> getLunch() {
        return lunch;
    }

    public void setLunch(ArrayList<String> lunch) {
        this.lunch = lunch;
    }

    public ArrayList<String> getAfternoonSnack() {
        return afternoonSnack;
    }

    public void setAfternoonSnack(ArrayList<String> afternoonSnack) {
        this.afternoonSnack = afternoonSnack;
    }

    public ArrayList<String> getDinner() {
        return dinner;
    }

    public void setDinner(ArrayList<String> dinner) {
        this.dinner = dinner;
    }
}
