/*
 * Enumerates five card kinds: workout, exercises, plank timer, day exercises, training.
 */
package com.quanenex.pushupapp;

public enum CardType {
    WORKOUT,
    EXERCISES,
    PLANK_TIMER,
    DAY_EXERCISES,
    TRAINING;
}
