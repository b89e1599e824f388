/*
 * Records which keys answered during the key test, and computes the state from those flags and
 * from the device's key layout in HalData.
 */
package com.belvelor.phonepe.hal.parts.result;

import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;

/** Result of the key test: which keys answered. */
public class PartResultKey extends PartResult {
    private boolean backGood, homeGood, menuGood, volumeUpGood, volumeDownGood;

    /**
     * Starts with a stored state of 0, but getPartState reads 1 until the required keys have
     * answered.
     */
    public PartResultKey() { super("KEY", "KEY", 0); }

    public boolean isBackGood() { return backGood; }
    public void setBackGood(boolean b) { backGood = b; }
    public boolean isHomeGood() { return homeGood; }
    public void setHomeGood(boolean b) { homeGood = b; }
    public boolean isMenuGood() { return menuGood; }
    public void setMenuGood(boolean b) { menuGood = b; }
    public boolean isVolumeUpGood() { return volumeUpGood; }
    public void setVolumeUpGood(boolean b) { volumeUpGood = b; }
    public boolean isVolumeDownGood() { return volumeDownGood; }
    public void setVolumeDownGood(boolean b) { volumeDownGood = b; }

    /** 0 (passed) when every key the device has answered, else 1 (broken). */
    @Override
    public int getPartState() {
        // Read on each call, so the state follows the current HalData; any state stored through
        // setPartState is ignored.
        HalData d = DataManager.getInstance().getHalData();
        // Volume up, volume down and home are always required; back and menu only when HalData
        // says the device has them. Example: no menu key and every other key answered gives 0.
        return volumeUpGood && volumeDownGood && homeGood && (backGood || !d.isHasBackKey())
                && (menuGood || !d.isHasMenuKey()) ? 0 : 1;
    }
}
