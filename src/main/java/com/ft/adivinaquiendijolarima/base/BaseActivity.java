package com.ft.adivinaquiendijolarima.base;

import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.AppDataStore;

/**
 * Shared base of the game's screens: the process-wide data store and a short centered message.
 */
public class BaseActivity extends AppCompatActivity {

    public AppDataStore appDataStore = AppDataStore.getInstance();

    public void showMessage(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}
