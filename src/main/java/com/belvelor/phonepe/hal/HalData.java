/*
 * Holds one device record that DataManager stores whole as JSON: fixed specs set when the device
 * is first described, one result per part key, each benchmark's figures, and values filled in
 * later. Every field has a plain getter and setter that store what they are given with no checks,
 * so a caller can replace or null any value. Because the class has a no-argument constructor, Gson
 * runs the field initialisers before filling in stored values, so fields missing from the stored
 * JSON keep their defaults.
 */
package com.belvelor.phonepe.hal;

import com.belvelor.phonepe.benchmark.BenchmarkData;
import com.belvelor.phonepe.hal.parts.data.BatteryStandbyData;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.belvelor.phonepe.net.response.hal.vo.DataGenuineAppraisal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the app knows about this device: specs (DeviceMonitor.describe), part results by key,
 * benchmark results, the genuine appraisal, battery standby use and the server's figures. Kept by
 * DataManager. Values the device can't tell stay 0 or empty.
 */
public class HalData {
    /**
     * Text specs start empty rather than null, so fresh records and JSON that lacks them can be
     * shown without null checks; an explicit null in the JSON still gives null.
     */
    private String model = "";
    private String systemVersion = "";
    private String cpuName = "";
    /**
     * Numeric specs stay 0 when the device can't report them; no unit conversion happens here, so
     * the units are whatever the code that sets them uses.
     */
    private int cpuCore;
    private int cpuCount;
    private int cpuFreq;
    private long ram;
    private long rom;
    /**
     * Screen and camera sizes are kept as separate width and height ints; screenPpi is the only
     * float among them.
     */
    private int screenPixelW;
    private int screenPixelH;
    private float screenPpi;
    private int screenSize;
    private int cameraPicW;
    private int cameraPicH;
    private int frontCameraPicW;
    private int frontCameraPicH;
    /**
     * Body dimensions, weight and battery capacity are plain ints filled in when the device is
     * described; they stay 0 when unknown.
     */
    private int machineH;
    private int machineW;
    private int machineL;
    private int weight;
    private int batteryCap;
    private String bluetoothVer = "";
    /**
     * Presence flags for sensors, camera features, GPS and keys; all are false until set.
     */
    private boolean hasOrientation;
    private boolean hasAcceleometer;
    private boolean hasGyroscope;
    private boolean hasProximity;
    private boolean hasLight;
    private boolean hasGravity;
    private boolean hasAmbientTemperature;
    private boolean hasLinearAcceleration;
    private boolean hasRotationVector;
    private boolean hasPressure;
    private boolean hasRelativeHumidity;
    private boolean hasMagnetic;
    private boolean hasFlash;
    private boolean hasAutoFocus;
    private boolean hasGps;
    private boolean hasBackKey;
    private boolean hasMenuKey;
    private int multiTouchCount;
    /**
     * Each benchmark field is null until its test runs: ExtraBenchmark sets db, Benchmark2D t2d
     * and Benchmark3D t3d. The setter keeps the benchmark's own BenchmarkData object, so a later
     * run of the same benchmark object changes what this record holds before the record is saved
     * again.
     */
    private BenchmarkData cpuInt;
    private BenchmarkData cpuFloat;
    private BenchmarkData memory;
    private BenchmarkData db;
    private BenchmarkData sdWrite;
    private BenchmarkData t2d;
    private BenchmarkData t3d;
    /**
     * Null until an appraisal is stored.
     */
    private DataGenuineAppraisal genuineData;
    /**
     * Starts as an empty object, so getStandbyData is non-null unless a caller sets null.
     */
    private BatteryStandbyData standbyData = new BatteryStandbyData();
    /**
     * Stays 0 until a test time is stored; no unit is fixed in this class.
     */
    private long prevTestTime;
    /**
     * The city defaults to empty; the two percentages and the two seal figures default to 0 until
     * stored.
     */
    private String city = "";
    private int beforePercentInCity;
    private int beforePercentInModel;
    private float sealSampleAvg;
    private float sealSampleLimit;
    /**
     * Keyed by part key; a LinkedHashMap keeps the order in which keys were first set, and setting
     * an existing key replaces its result without moving it.
     */
    private Map<String, PartResult> partResults = new LinkedHashMap<String, PartResult>();

    /**
     * Spec accessors follow; each setter overwrites its field with no range check.
     */
    public String getModel() { return model; }
    public void setModel(String v) { model = v; }
    public String getSystemVersion() { return systemVersion; }
    public void setSystemVersion(String v) { systemVersion = v; }
    public String getCpuName() { return cpuName; }
    public void setCpuName(String v) { cpuName = v; }
    public int getCpuCore() { return cpuCore; }
    public void setCpuCore(int v) { cpuCore = v; }
    public int getCpuCount() { return cpuCount; }
    public void setCpuCount(int v) { cpuCount = v; }
    public int getCpuFreq() { return cpuFreq; }
    public void setCpuFreq(int v) { cpuFreq = v; }
    public long getRam() { return ram; }
    public void setRam(long v) { ram = v; }
    public long getRom() { return rom; }
    public void setRom(long v) { rom = v; }
    public int getScreenPixelW() { return screenPixelW; }
    public void setScreenPixelW(int v) { screenPixelW = v; }
    public int getScreenPixelH() { return screenPixelH; }
    public void setScreenPixelH(int v) { screenPixelH = v; }
    public float getScreenPpi() { return screenPpi; }
    public void setScreenPpi(float v) { screenPpi = v; }
    public int getScreenSize() { return screenSize; }
    public void setScreenSize(int v) { screenSize = v; }
    public int getCameraPicW() { return cameraPicW; }
    public void setCameraPicW(int v) { cameraPicW = v; }
    public int getCameraPicH() { return cameraPicH; }
    public void setCameraPicH(int v) { cameraPicH = v; }
    public int getFrontCameraPicW() { return frontCameraPicW; }
    public void setFrontCameraPicW(int v) { frontCameraPicW = v; }
    public int getFrontCameraPicH() { return frontCameraPicH; }
    public void setFrontCameraPicH(int v) { frontCameraPicH = v; }
    public int getMachineH() { return machineH; }
    public void setMachineH(int v) { machineH = v; }
    public int getMachineW() { return machineW; }
    public void setMachineW(int v) { machineW = v; }
    public int getMachineL() { return machineL; }
    public void setMachineL(int v) { machineL = v; }
    public int getWeight() { return weight; }
    public void setWeight(int v) { weight = v; }
    public int getBatteryCap() { return batteryCap; }
    public void setBatteryCap(int v) { batteryCap = v; }
    public String getBluetoothVer() { return bluetoothVer; }
    public void setBluetoothVer(String v) { bluetoothVer = v; }
    /**
     * false is also the default, so the record alone can't tell a missing part from a flag that
     * was never set.
     */
    public boolean isHasOrientation() { return hasOrientation; }
    public void setHasOrientation(boolean v) { hasOrientation = v; }
    public boolean isHasAcceleometer() { return hasAcceleometer; }
    public void setHasAcceleometer(boolean v) { hasAcceleometer = v; }
    public boolean isHasGyroscope() { return hasGyroscope; }
    public void setHasGyroscope(boolean v) { hasGyroscope = v; }
    public boolean isHasProximity() { return hasProximity; }
    public void setHasProximity(boolean v) { hasProximity = v; }
    public boolean isHasLight() { return hasLight; }
    public void setHasLight(boolean v) { hasLight = v; }
    public boolean isHasGravity() { return hasGravity; }
    public void setHasGravity(boolean v) { hasGravity = v; }
    public boolean isHasAmbientTemperature() { return hasAmbientTemperature; }
    public void setHasAmbientTemperature(boolean v) { hasAmbientTemperature = v; }
    public boolean isHasLinearAcceleration() { return hasLinearAcceleration; }
    public void setHasLinearAcceleration(boolean v) { hasLinearAcceleration = v; }
    public boolean isHasRotationVector() { return hasRotationVector; }
    public void setHasRotationVector(boolean v) { hasRotationVector = v; }
    public boolean isHasPressure() { return hasPressure; }
    public void setHasPressure(boolean v) { hasPressure = v; }
    public boolean isHasRelativeHumidity() { return hasRelativeHumidity; }
    public void setHasRelativeHumidity(boolean v) { hasRelativeHumidity = v; }
    public boolean isHasMagnetic() { return hasMagnetic; }
    public void setHasMagnetic(boolean v) { hasMagnetic = v; }
    public boolean isHasFlash() { return hasFlash; }
    public void setHasFlash(boolean v) { hasFlash = v; }
    public boolean isHasAutoFocus() { return hasAutoFocus; }
    public void setHasAutoFocus(boolean v) { hasAutoFocus = v; }
    public boolean isHasGps() { return hasGps; }
    public void setHasGps(boolean v) { hasGps = v; }
    public boolean isHasBackKey() { return hasBackKey; }
    public void setHasBackKey(boolean v) { hasBackKey = v; }
    public boolean isHasMenuKey() { return hasMenuKey; }
    public void setHasMenuKey(boolean v) { hasMenuKey = v; }
    public int getMultiTouchCount() { return multiTouchCount; }
    public void setMultiTouchCount(int v) { multiTouchCount = v; }
    /**
     * Benchmark setters store the reference as given; getters return null for tests that have not
     * run.
     */
    public BenchmarkData getCpuInt() { return cpuInt; }
    public void setCpuInt(BenchmarkData v) { cpuInt = v; }
    public BenchmarkData getCpuFloat() { return cpuFloat; }
    public void setCpuFloat(BenchmarkData v) { cpuFloat = v; }
    public BenchmarkData getMemory() { return memory; }
    public void setMemory(BenchmarkData v) { memory = v; }
    public BenchmarkData getDb() { return db; }
    public void setDb(BenchmarkData v) { db = v; }
    public BenchmarkData getSdWrite() { return sdWrite; }
    public void setSdWrite(BenchmarkData v) { sdWrite = v; }
    public BenchmarkData getT2d() { return t2d; }
    public void setT2d(BenchmarkData v) { t2d = v; }
    public BenchmarkData getT3d() { return t3d; }
    public void setT3d(BenchmarkData v) { t3d = v; }
    public DataGenuineAppraisal getGenuineData() { return genuineData; }
    public void setGenuineData(DataGenuineAppraisal v) { genuineData = v; }
    public BatteryStandbyData getStandbyData() { return standbyData; }
    public void setStandbyData(BatteryStandbyData v) { standbyData = v; }
    public long getPrevTestTime() { return prevTestTime; }
    public void setPrevTestTime(long v) { prevTestTime = v; }
    public String getCity() { return city; }
    public void setCity(String v) { city = v; }
    public int getBeforePercentInCity() { return beforePercentInCity; }
    public void setBeforePercentInCity(int v) { beforePercentInCity = v; }
    public int getBeforePercentInModel() { return beforePercentInModel; }
    public void setBeforePercentInModel(int v) { beforePercentInModel = v; }
    public float getSealSampleAvg() { return sealSampleAvg; }
    public void setSealSampleAvg(float v) { sealSampleAvg = v; }
    public float getSealSampleLimit() { return sealSampleLimit; }
    public void setSealSampleLimit(float v) { sealSampleLimit = v; }

    /**
     * Null for a key with no result yet.
     */
    public PartResult getPartResult(String key) { return partResults.get(key); }
    /**
     * AppServices.getPartResult calls this for each part it checks, replacing any result with the
     * same key.
     */
    public void setPartResult(String key, PartResult r) { partResults.put(key, r); }
    /**
     * Returns a new list in key order on each call, so changing the list leaves the map alone,
     * though the PartResult objects are shared.
     */
    public List<PartResult> getListResult() { return new ArrayList<PartResult>(partResults.values()); }
}
