/*
 * Declares an empty activity that inherits all behavior from AppCompatActivity.
 */
package com.ixvivel.face2;

import androidx.appcompat.app.AppCompatActivity;

public class NotableTwoActivity extends AppCompatActivity {
}
