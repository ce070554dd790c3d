package cn.pririrex.www.activities;

/**
 * A screen of the circle's own: the circle lists it hosts leave room for the status bar.
 */
public class CircleActivity extends BaseActivity {
}
