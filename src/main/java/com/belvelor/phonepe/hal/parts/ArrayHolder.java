package com.belvelor.phonepe.hal.parts;

/**
 * Part names and descriptions, loaded from string resources by HardwareApp at startup.
 */
public class ArrayHolder {
  public static String[] moduleNames;
  public static String[] resultDetailItemNames;
}
