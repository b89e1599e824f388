/*
 * Application class that stores itself in a static field during onCreate, copies two string-array
 * resources into ArrayHolder's static fields and initialises the Frontia library. getInstance
 * returns null until onCreate has run.
 */
package com.belvelor.phonepe;

import android.app.Application;
import android.os.Handler;

import com.baidu.frontia.FrontiaApplication;
import com.belvelor.phonepe.hal.parts.ArrayHolder;

public class HardwareApp extends Application {
    private static HardwareApp instance = null;

    private Handler handler = null;

    public static HardwareApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because the next line reads resources through instance.
        instance = this;

        ArrayHolder.moduleNames = instance.getResources()
                .getStringArray(R.array.module_names);
        ArrayHolder.resultDetailItemNames = getResources().getStringArray(
                R.array.result_detail_item_names);

        FrontiaApplication.initFrontiaApplication(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
