/*
 * Switches the torch on the first camera that reports a flash, and remembers the last state it
 * set.
 */
package com.belvelor.phonepe.hal.parts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** The camera flash, switched as a torch. */
public class FlashPart {
    /**
     * The same string the system uses for the flash feature, so hasFlash and the part key agree.
     */
    private static final String KEY = PackageManager.FEATURE_CAMERA_FLASH;
    private final CameraManager cameras;
    /**
     * The state last set by this object; a torch switched elsewhere is not tracked here.
     */
    private boolean on;

    public FlashPart(Context context) {
        cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(KEY);
    }

    public String getKey() { return KEY; }

    public PartInfo getInfo() {
        String name = ArrayHolder.nameOf(KEY);
        return new PartInfo(name, name);
    }

    public boolean isOn() { return on; }

    public void turnOn() { setTorch(true); }

    public void turnOff() { setTorch(false); }

    private void setTorch(boolean enable) {
        try {
            // Only the first camera with a flash is switched, then the method returns.
            for (String id : cameras.getCameraIdList()) {
                Boolean flash = cameras.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cameras.setTorchMode(id, enable);
                    // Updated only after setTorchMode returns, so a failed switch leaves isOn
                    // unchanged.
                    on = enable;
                    return;
                }
            }
        } catch (Exception e) {
            // no camera to switch, or it is in use: the torch stays as it was
        }
    }
}
