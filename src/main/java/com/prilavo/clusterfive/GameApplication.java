/*
 * Keeps the running application in a static field so code without a Context can reach one; the
 * field is null until onCreate has run.
 */
package com.prilavo.clusterfive;

import android.app.Application;
import android.content.Context;

public class GameApplication extends Application {
    private static Context instance;

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
