/*
 * Inflates the VIP layout through its view binding and sets it as content. It adds no listeners,
 * data or other behaviour.
 */
package com.ixvivel.face2.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvivel.face2.databinding.ActivityVipactivityBinding;

public class VIPActivity extends AppCompatActivity {
    ActivityVipactivityBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVipactivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
