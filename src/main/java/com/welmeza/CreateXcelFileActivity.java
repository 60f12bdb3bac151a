/*
 * Displays the activity_create_xcel_file layout when created and adds no behavior of its own
 * beyond that setup.
 */
package com.welmeza;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.budgetmanager.R;

public class CreateXcelFileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_xcel_file);
    }
}
