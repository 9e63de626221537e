/*
 * Acts only as an entry point: it opens UpdatePresener with an explicit intent and finishes at
 * once, so it leaves no screen of its own.
 */
package com.ralvalor.scservice.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.scservice.presenter.activity.UpdatePresener;

public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, UpdatePresener.class);
        startActivity(intent);
        finish();
    }

}
