/*
 * Shows the activity_pm layout when created and adds no behaviour beyond what AppCompatActivity
 * already provides.
 */
package com.qs.hr.starwarapp.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qs.hr.starwarapp.R;

public final class PM extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm);
    }
}
