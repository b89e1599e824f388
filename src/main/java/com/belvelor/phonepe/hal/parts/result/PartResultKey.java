package com.belvelor.phonepe.hal.parts.result;

/** Result of the key test: which keys answered. */
public class PartResultKey extends PartResult {
    private boolean backGood, homeGood, menuGood, volumeUpGood, volumeDownGood;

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
}
