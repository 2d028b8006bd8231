/*
 * ActionBarDrawerToggle subclass that forwards its constructor arguments and keeps the owning
 * NavigationDrawerActivity in owner. NavigationDrawerActivity passes itself as both owner and
 * activity, and app_name for both content descriptions.
 */
package com.daltatec.metropolis.ui.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

final class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerActivity owner;

    DrawerToggle(NavigationDrawerActivity navigationDrawerActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.owner = navigationDrawerActivity;
    }
}
