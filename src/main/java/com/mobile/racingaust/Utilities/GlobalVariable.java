/*
 * Holds one static int counter, shared across the process and starting at zero.
 */
package com.mobile.racingaust.Utilities;

public class GlobalVariable {

    public static int count = 0;
}
