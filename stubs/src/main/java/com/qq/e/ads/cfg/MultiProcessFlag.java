// Stand-in for the GDT ad SDK's flag telling it that the app runs in more than one process.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
