package com.welmeza.budgetmanager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.budgetmanager.fragments.HomeFragment;

/**
 * Launcher screen. It hosts HomeFragment in R.id.myfragment; the Details and Analytics tiles
 * replace it there.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.myfragment, new HomeFragment()).commit();
        }
    }
}
