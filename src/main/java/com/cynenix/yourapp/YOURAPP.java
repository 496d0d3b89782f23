/*
 * Runs once per process before any activity: it builds a configuration with its flag off and
 * passes the resulting service to Initializer.init.
 */
package com.cynenix.yourapp;

import android.app.Application;

import unnamed.AppConfig;
import unnamed.ConfigBuilder;
import unnamed.Initializer;
import unnamed.ServiceBuilder;

public class YOURAPP extends Application {
    private static String applicationName = "Application";

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig appConfig = new ConfigBuilder().setFlag(false).build();
        Initializer.init(this, new ServiceBuilder().setConfig(appConfig).build());
    }
}
