/*
 * Checks that readSerial returns the Serial line's value from a stub cpuinfo, and UNKNOWN for both
 * a PC-style file and a missing path.
 */
package us.obvitec.protectotron.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WatcherSerialUtilTest {

    @Test
    void serialComesFromTheSerialLineElseUnknown(@TempDir Path dir) throws IOException {
        assertEquals("00000000c0ffee42", WatcherSerialUtil.readSerial(Paths.get("stubs/watcher-cpuinfo")));
        Path pc = Files.writeString(dir.resolve("cpuinfo"), "processor\t: 0\nmodel name\t: x86\n");
        assertEquals("UNKNOWN", WatcherSerialUtil.readSerial(pc));
        // Files.lines throws IOException for the absent file, and readSerial catches it and
        // returns UNKNOWN.
        assertEquals("UNKNOWN", WatcherSerialUtil.readSerial(dir.resolve("missing")));
    }
}
