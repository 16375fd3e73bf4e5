// Stand-in for the NIM SDK's core service (only the scheduled step R8 made static).
package com.netease.nimlib.service;

public class NimService {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(NimService target) {
    }
}
