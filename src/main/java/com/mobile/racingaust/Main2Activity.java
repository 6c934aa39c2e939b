/*
 * Shows only the activity_main2 layout; the splash tests expect it to be the activity opened once
 * the ad is closed.
 */
package com.mobile.racingaust;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen the splash opens.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }
}
