package us.obvitec.protectotron.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * The serial number of the watcher device this runs on, read once from its CPU's line "Serial : ..."
 * in /proc/cpuinfo. UNKNOWN where there is no such line or the file cannot be read, as on a PC.
 */
public enum WatcherSerialUtil {
    INSTANCE;

    private final String serial = readSerial(Paths.get("/proc/cpuinfo"));

    public String serial() {
        return serial;
    }

    static String readSerial(Path cpuinfo) {
        try (Stream<String> lines = Files.lines(cpuinfo)) {
            return lines.filter(line -> line.startsWith("Serial"))
                    .map(line -> line.substring(line.indexOf(':') + 1).trim())
                    .findFirst()
                    .orElse("UNKNOWN");
        } catch (IOException | UncheckedIOException e) {
            return "UNKNOWN";
        }
    }
}
