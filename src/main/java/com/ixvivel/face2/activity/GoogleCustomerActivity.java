/*
 * Inflates the ActivityGoogleCustomerBinding layout and sets it as content. It attaches no
 * listeners or data.
 */
package com.ixvivel.face2.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvivel.face2.databinding.ActivityGoogleCustomerBinding;

public class GoogleCustomerActivity extends AppCompatActivity {
    private ActivityGoogleCustomerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGoogleCustomerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
