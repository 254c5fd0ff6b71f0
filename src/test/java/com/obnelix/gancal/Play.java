/*
 * Command-line entry for one play script: it passes the script path to PlayRun through the
 * play.script property and runs that class under JUnit. It then prints each failure trace and
 * exits with 0 on success, 1 on failure and 2 on wrong usage.
 */
package com.obnelix.gancal;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command's main: java ... com.obnelix.gancal.Play SCRIPT (see README). */
public class Play {
    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: Play SCRIPT");
            System.exit(2);
        }
        System.out.println(); // Maven's colour reset lands on this line, not on a state line
        // This is set before the run because PlayRun reads the script path from this property.
        System.setProperty("play.script", args[0]);
        Result r = new JUnitCore().run(PlayRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric keeps a non-daemon main thread: end the JVM here
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
