/*
 * Empty AppCompatActivity subclass that BaseActivity builds on; it adds no behaviour of its own.
 */
package com.fenrebex.pipeline.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseRequestA extends AppCompatActivity {
}
