package com.meltabex.app;

import android.app.Application;

import com.meltabex.app.utils.UIUtils;

/**
 * Gives UIUtils its context first: the DAO classes open the database in their static initialisers.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.setContext(this);
    }
}
