// Stand-in for datatransport's AlarmManagerSchedulerBroadcastReceiver (its static field a, read by the app's merged NoArgCallTask).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
