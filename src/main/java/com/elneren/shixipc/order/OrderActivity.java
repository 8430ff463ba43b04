/*
 * Screen with only TitleActivity's back button and title.
 */
package com.elneren.shixipc.order;

import com.elneren.shixipc.activity.TitleActivity;

public class OrderActivity extends TitleActivity {
}
