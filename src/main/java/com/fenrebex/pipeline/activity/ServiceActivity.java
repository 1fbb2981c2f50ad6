/*
 * Shows the customer-service screen from activity_service; a click on view l5 closes it with
 * finish.
 */
package com.fenrebex.pipeline.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.pipeline.R;

//在线客服: how to reach customer service
public class ServiceActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        findViewById(R.id.l5).setOnClickListener(v -> finish());
    }
}
