/*
 * Screen with only TitleActivity's back button and title.
 */
package com.elneren.shixipc.gps;

import com.elneren.shixipc.activity.TitleActivity;

public class GpsOrderActivity extends TitleActivity {
}
