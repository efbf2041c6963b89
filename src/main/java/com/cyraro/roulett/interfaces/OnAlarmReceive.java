/*
 * Single-method callback with no arguments or result, invoked through onAlarmReceived.
 */
package com.cyraro.roulett.interfaces;

public interface OnAlarmReceive {
    void onAlarmReceived();
}
