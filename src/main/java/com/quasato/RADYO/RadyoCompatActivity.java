/*
 * An empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.quasato.RADYO;

import androidx.appcompat.app.AppCompatActivity;

public class RadyoCompatActivity extends AppCompatActivity {
}
