/*
 * Checks LogMessageBuilder through the JSON that Gson makes of its result. It covers formatting
 * only when params are given, a later exception replacing the earlier stacktrace and reason, and
 * build returning one stamped instance.
 */
package us.obvitec.protectotron.core.logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

class LogMessageBuilderTest {

    private static JsonObject json(LogMessage logMessage) {
        return new Gson().toJsonTree(logMessage).getAsJsonObject();
    }

    @Test
    void messageIsFormattedOnlyWithParams() {
        // With no params, the apostrophe and {0} stay exactly as written.
        assertEquals("it's {0}", json(new LogMessageBuilder().withMessage("it's {0}").build())
                .get("message").getAsString());
        assertEquals("3 of 5", json(new LogMessageBuilder().withMessage("{0} of {1}", 3, 5).build())
                .get("message").getAsString());
    }

    @Test
    void exceptionReplacesStacktraceAndBuildStampsTheSameInstance() {
        LogMessageBuilder builder = new LogMessageBuilder()
                .withException(new IllegalStateException("first"))
                .withException(new IllegalArgumentException("second"));
        long before = System.currentTimeMillis();
        LogMessage logMessage = builder.build();

        // Both exceptions are created in this method, so exactly one matching line means the
        // second trace replaced the first instead of being appended.
        assertEquals(1, logMessage.getStacktrace().stream()
                .filter(line -> line.contains("exceptionReplacesStacktrace")).count());
        assertEquals("second", json(logMessage).get("reason").getAsString());
        assertTrue(json(logMessage).get("timestamp").getAsLong() >= before);
        // A second build returns the identical object, not a new one.
        assertSame(logMessage, builder.build());
    }
}
