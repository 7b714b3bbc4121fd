package com.qq.e.ads.cfg;

// Stand-in for the GDT ad SDK's flag telling it that the app runs in more than one process.
public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
