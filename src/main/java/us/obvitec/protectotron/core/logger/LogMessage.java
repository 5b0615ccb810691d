/*
 * Holds one log line's fields, filled through setters and read back only through getStacktrace and
 * toString. Gson takes the JSON keys from the private field names, so renaming a field changes
 * what receivers of the published message see.
 */
package us.obvitec.protectotron.core.logger;

import java.util.List;

/**
 * One log line as it is published: Gson serializes these fields by their names.
 */
public class LogMessage {

    private String source;
    private String className;
    /**
     * The PROD tests see INFO, DEBUG, WARNING and ERROR here.
     */
    private String level;
    private String message;
    private String reason;
    private List<String> stacktrace;
    /**
     * Compared with System.currentTimeMillis() in the builder test, so it holds epoch
     * milliseconds.
     */
    private long timestamp;

    public void setSource(String source) {
        this.source = source;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<String> getStacktrace() {
        return stacktrace;
    }

    public void setStacktrace(List<String> stacktrace) {
        this.stacktrace = stacktrace;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // The stacktrace is left out: BaseLogger prints its lines separately.
    @Override
    public String toString() {
        return "LogMessage{source='" + source + "', className='" + className + "', level='" + level
                + "', message='" + message + "', reason='" + reason + "', timestamp=" + timestamp + "}";
    }
}
