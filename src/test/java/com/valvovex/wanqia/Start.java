package com.valvovex.wanqia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: launches the app from the manifest under Robolectric and plays the Dart side from the
 * JSON-lines file named by -Dcalls, printing one JSON line per reply, invocation and event.
 * Run with: mvn -q test -Dtest=Start -Dcalls=examples/calls.jsonl
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        DartDriver driver = new DartDriver(System.out::println);
        // The app starts with the first line that is not a device setting.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (!line.isBlank()) {
                driver.run(line);
            }
        }
    }
}
