/*
 * Forwards straight to Login. Finishing right after the start takes this screen off the back
 * stack, so Back from Login does not return here.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: opens Login and finishes.
 */
public final class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Login.class));
        finish();
    }
}
