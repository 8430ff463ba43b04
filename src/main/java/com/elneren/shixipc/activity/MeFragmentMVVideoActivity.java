/*
 * Screen with only TitleActivity's back button and title.
 */
package com.elneren.shixipc.activity;

public class MeFragmentMVVideoActivity extends TitleActivity {
}
