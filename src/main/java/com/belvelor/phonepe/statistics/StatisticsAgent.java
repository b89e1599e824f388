/*
 * One shared instance forwards events to MobclickAgent with HardwareApp's instance as the context.
 * recordEvent and onEvent behave the same.
 */
package com.belvelor.phonepe.statistics;

import com.belvelor.phonepe.HardwareApp;
import com.umeng.analytics.MobclickAgent;

/** Hands the app's statistics events to the analytics service. */
public class StatisticsAgent {
    /**
     * Created eagerly when the class loads.
     */
    private static final StatisticsAgent INSTANCE = new StatisticsAgent();

    public static StatisticsAgent getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, String label) {
        MobclickAgent.onEvent(HardwareApp.getInstance(), eventId, label);
    }

    public void recordEvent(String eventId, String label) {
        onEvent(eventId, label);
    }
}
