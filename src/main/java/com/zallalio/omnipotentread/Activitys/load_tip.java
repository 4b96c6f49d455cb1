/*
 * Displays the squ_load_tip layout, with no other logic of its own.
 */
package com.zallalio.omnipotentread.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;

public class load_tip extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.squ_load_tip);
    }
}
