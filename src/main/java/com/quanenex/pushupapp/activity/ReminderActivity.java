/*
 * Shows the reminder list under a toolbar that serves as the action bar with an up arrow, and adds
 * a ReminderFragment to reminder_content on first creation.
 */
package com.quanenex.pushupapp.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.fragments.ReminderFragment;

/**
 * Holds the reminder list under a toolbar.
 */
public class ReminderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar hands back the toolbar installed just above, so this line must
        // follow setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Reminder");
        // After recreation the FragmentManager restores the fragment itself.
        if (savedInstanceState == null) {
            // commit applies the add later on the main looper, not at once.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.reminder_content, new ReminderFragment()).commit();
        }
    }
}
