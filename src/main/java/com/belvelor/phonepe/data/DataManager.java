/*
 * Keeps one HalData per application in memory, loading it lazily from a JSON string in private
 * SharedPreferences and writing the whole object back on each save. Part results are rebuilt as
 * the subclass named by their kind field, so subclass fields survive a reload.
 */
package com.belvelor.phonepe.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvelor.phonepe.HardwareApp;
import com.belvelor.phonepe.cache.ServiceCenterData;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.parts.monitor.DeviceMonitor;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * The app's data store: one HalData, kept as JSON in SharedPreferences, and the repair data cached
 * for this run. The first HalData describes the device (DeviceMonitor.describe).
 */
public class DataManager {
    private static final String PREFS = "hal_data", KEY = "hal";
    /**
     * A Gson without the custom adapter, used inside that adapter so parsing a PartResult does not
     * call the adapter again.
     */
    private static final Gson PLAIN = new Gson();
    private static DataManager instance;

    // part results come back as the subclass their "kind" names
    private final Gson gson = new GsonBuilder().registerTypeAdapter(PartResult.class,
            new JsonDeserializer<PartResult>() {
                @Override
                public PartResult deserialize(JsonElement json, Type t, JsonDeserializationContext c) {
                    JsonElement kind = json.getAsJsonObject().get("kind");
                    try {
                        // The class name is the PartResult package plus kind, so kind Foo gives
                        // <package>.Foo; with no kind it is PartResult itself.
                        return (PartResult) PLAIN.fromJson(json, Class.forName(PartResult.class.getPackage().getName()
                                + "." + (kind == null ? "PartResult" : kind.getAsString())));
                    } catch (ClassNotFoundException e) {
                        // An unknown kind falls back to a plain PartResult, so the rest of the
                        // data still loads.
                        return PLAIN.fromJson(json, PartResult.class);
                    }
                }
            }).create();
    private final Context context;
    private final ServiceCenterData serviceCenterData = new ServiceCenterData();
    private HalData halData;

    private DataManager(Context context) {
        this.context = context;
    }

    public static synchronized DataManager getInstance() {
        // a new application (as in tests) gets a new store
        if (instance == null || instance.context != HardwareApp.getInstance()) {
            instance = new DataManager(HardwareApp.getInstance());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized HalData getHalData() {
        if (halData == null) {
            String json = prefs().getString(KEY, null);
            if (json != null) {
                halData = gson.fromJson(json, HalData.class);
            } else {
                halData = new HalData();
                DeviceMonitor.describe(context, halData);
                saveHalData(halData);
            }
        }
        return halData;
    }

    public synchronized void saveHalData(HalData data) {
        halData = data;
        // commit writes synchronously, so the data is stored when this returns.
        prefs().edit().putString(KEY, gson.toJson(data)).commit();
    }

    /** Saves the HalData and lets go of it; the next getHalData reads it back. */
    public synchronized void refresh() {
        if (halData != null) {
            saveHalData(halData);
            // The next getHalData parses a new object from storage; references taken before this
            // no longer follow the stored data.
            halData = null;
        }
    }

    public ServiceCenterData getServiceCenterData() {
        return serviceCenterData;
    }
}
