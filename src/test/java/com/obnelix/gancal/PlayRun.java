/*
 * Reads the script named by play.script, starts one PlayHost, and runs each line as a command on
 * it. Shot paths and state lines are printed to standard output, and a final state line is printed
 * at the end. Anything after # is a comment, and blank lines are skipped. A command is matched by
 * its word together with its argument count, so a known word with the wrong count fails like an
 * unknown one, naming the line number. A bad number, such as "tap x 20", ends the run with a
 * NumberFormatException.
 */
package com.obnelix.gancal;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Runs the script named by -Dplay.script through PlayHost (started by Play; not a surefire test). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayRun {
    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("play.script")), StandardCharsets.UTF_8);
        PlayHost h = new PlayHost().start();
        int n = 0;
        for (String line : lines) {
            n++;
            int hash = line.indexOf('#');
            // A line that is empty after trimming splits into one empty word, which the next check
            // skips. For example, "tap 10 20 # x" becomes tap/2.
            String[] w = (hash < 0 ? line : line.substring(0, hash)).trim().split("\\s+");
            if (w[0].isEmpty()) continue;
            switch (w[0] + "/" + (w.length - 1)) {
                case "wait/1": h.waitMs(Long.parseLong(w[1])); break;
                case "tap/2": h.tap(f(w[1]), f(w[2])); break;
                case "down/2": h.down(f(w[1]), f(w[2])); break;
                case "move/2": h.move(f(w[1]), f(w[2])); break;
                case "up/2": h.up(f(w[1]), f(w[2])); break;
                case "down2/2": h.down2(f(w[1]), f(w[2])); break;
                case "up2/2": h.up2(f(w[1]), f(w[2])); break;
                case "pause/0": h.pause(); break;
                case "resume/0": h.resume(); break;
                case "shot/1": System.out.println("shot " + h.shot(w[1])); break;
                case "state/0": System.out.println(h.stateLine()); break;
                // Only back is a known key; any other key name falls through to the error.
                case "key/1":
                    if (w[1].equals("back")) {
                        h.back();
                        break;
                    }
                    // fall through
                default:
                    throw new IllegalArgumentException("line " + n + ": unknown command: " + line.trim());
            }
        }
        // Printed even when the script has no state command, so every run ends with the final
        // state.
        System.out.println(h.stateLine());
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }
}
