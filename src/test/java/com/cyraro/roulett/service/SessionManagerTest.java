/*
 * Checks SessionManager's defaults, "101" as the roulette number and an empty time, and that
 * values set through one getInstance call are read back through later calls.
 */
package com.cyraro.roulett.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    @Test
    public void keepsTheRouletteNumberAndTheTime() {
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("101", session.getRouletteNo());
        assertEquals("", session.getTime());

        session.setRouletteNo("17");
        session.setTime("10:30:00");
        assertEquals("17", SessionManager.getInstance(RuntimeEnvironment.getApplication()).getRouletteNo());
        assertEquals("10:30:00", SessionManager.getInstance(RuntimeEnvironment.getApplication()).getTime());
    }
}
