/*
 * Builds Spring contexts over the core package the way a calling program does, with the Spring
 * profile and the profile property set to the same value. It checks each profile's loggers: TEST
 * prints to stdout, PROD publishes JSON to the log queue and echoes an error's stacktrace to
 * stderr, DEV prints locally only, and INTEGRATION_TEST has both loggers but no queue beans.
 * brokerContext empties the queue first, and received then reads messages back one at a time.
 */
package us.obvitec.protectotron.core.logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import us.obvitec.protectotron.core.WatcherSerialUtil;

/**
 * The loggers as a calling program gets them: a Spring context over us.obvitec.protectotron.core,
 * against the local broker.
 */
class LoggersTest {

    // The Spring profile and the property "profile" are the same, as a calling program sets them.
    private static AnnotationConfigApplicationContext context(String profile) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // Profiles and property sources must be set before scan and refresh, because refresh reads
        // them when it decides which profile-bound beans to create.
        context.getEnvironment().setActiveProfiles(profile);
        // addFirst puts these values ahead of system properties and every other source.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test",
                Map.of("profile", profile, "application.name", "cam")));
        context.scan("us.obvitec.protectotron.core");
        context.refresh();
        return context;
    }

    private static AnnotationConfigApplicationContext brokerContext(String profile) {
        AnnotationConfigApplicationContext context = context(profile);
        // Opening the first connection declares the queue; earlier runs may have left messages.
        context.getBean(RabbitAdmin.class).purgeQueue("log", false);
        return context;
    }

    private static JsonObject received(AnnotationConfigApplicationContext context) {
        // Waits up to 2000 ms. A null result means nothing arrived, which the DEV and failure
        // tests assert.
        Object message = context.getBean(RabbitTemplate.class).receiveAndConvert("log", 2000);
        // The published body arrives as a String holding JSON.
        return message == null ? null : JsonParser.parseString((String) message).getAsJsonObject();
    }

    // What action prints to the stream that redirect sets, original being that stream before.
    private static String printed(Consumer<PrintStream> redirect, PrintStream original, Runnable action) {
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        redirect.accept(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            redirect.accept(original);
        }
        return captured.toString();
    }

    private static String stderrOf(Runnable action) {
        // System.err is read before the redirect, so the real stream is what gets restored.
        return printed(System::setErr, System.err, action);
    }

    @Test
    void testLoggerPrintsTheFormattedTextToStdout() {
        try (AnnotationConfigApplicationContext context = context("TEST")) {
            Logger logger = context.getBean("Logger", Logger.class);
            // trim removes any surrounding whitespace, such as a line end, around the printed
            // text.
            assertEquals("3 of 5", printed(System::setOut, System.out, () -> logger.info("{0} of {1}", 3, 5)).trim());
        }
    }

    @Test
    void prodPublishesEachLevelAsJson() {
        try (AnnotationConfigApplicationContext context = brokerContext("PROD")) {
            Logger logger = context.getBean("logger-default", Logger.class);
            logger.info("{0} of {1}", 3, 5);
            logger.debug("d");
            logger.warn("w");
            logger.error("e");
            // The Throwable comes before the params, yet only 7 fills {0}, giving "failed 7"; the
            // exception's message "boom" becomes the reason.
            String local = stderrOf(() -> logger.error("failed {0}", new IllegalStateException("boom"), 7));

            JsonObject info = received(context);
            // logger-default puts the application.name "cam" alone in source.
            assertEquals("cam", info.get("source").getAsString());
            assertEquals("INFO", info.get("level").getAsString());
            assertEquals("3 of 5", info.get("message").getAsString());
            assertTrue(info.get("timestamp").getAsLong() > 0);
            // One message is published per call, in logging order; warn is published with level
            // WARNING.
            assertEquals("DEBUG", received(context).get("level").getAsString());
            assertEquals("WARNING", received(context).get("level").getAsString());
            assertEquals("ERROR", received(context).get("level").getAsString());
            JsonObject error = received(context);
            assertEquals("failed 7", error.get("message").getAsString());
            assertEquals("boom", error.get("reason").getAsString());
            // The first stacktrace line names this method, where the exception was created.
            assertTrue(error.get("stacktrace").getAsJsonArray().get(0).getAsString()
                    .contains("prodPublishesEachLevelAsJson"));
            assertTrue(local.contains("Stacktrace in message:"));
            assertTrue(local.contains("prodPublishesEachLevelAsJson"));
        }
    }

    @Test
    void watcherSourceCarriesTheSerial() {
        try (AnnotationConfigApplicationContext context = brokerContext("PROD")) {
            context.getBean("logger-watcher", Logger.class).info("{0} of {1}", 3, 5);
            JsonObject info = received(context);
            // The source is the application name, a hyphen and the serial, for example cam-UNKNOWN
            // on a machine with no Serial line.
            assertEquals("cam-" + WatcherSerialUtil.INSTANCE.serial(), info.get("source").getAsString());
            assertEquals("3 of 5", info.get("message").getAsString());
        }
    }

    @Test
    void otherProfilesOnlyLogLocally() {
        try (AnnotationConfigApplicationContext context = brokerContext("DEV")) {
            // brokerContext is used so the queue exists and is empty for the null check below.
            String local = stderrOf(() -> context.getBean("logger-default", Logger.class).info("{0} of {1}", 3, 5));
            // DEV prints the text with this prefix instead of publishing it.
            assertTrue(local.contains("Profile is not PROD: "));
            assertTrue(local.contains("3 of 5"));
            assertNull(received(context));
        }
    }

    @Test
    void integrationTestHasBothLoggersButNoQueue() {
        try (AnnotationConfigApplicationContext context = context("INTEGRATION_TEST")) {
            // The loggers are created even though the queue and binding beans are absent.
            assertEquals(2, context.getBeansOfType(Logger.class).size());
            assertFalse(context.containsBean("queue-log"));
            assertFalse(context.containsBean("binding-watcher-log"));
        }
    }

    @Test
    void onlyErrorWithThrowableCatchesFailures() {
        try (AnnotationConfigApplicationContext context = brokerContext("PROD")) {
            Logger logger = context.getBean("logger-default", Logger.class);
            // "{0" is a malformed pattern: info lets the IllegalArgumentException through.
            assertThrows(IllegalArgumentException.class, () -> logger.info("{0", 1));
            // error with a Throwable catches the same failure, prints the raw pattern in brackets
            // to stderr and publishes nothing.
            String local = stderrOf(() -> logger.error("{0", new IllegalStateException(), 1));
            assertTrue(local.contains("Can't send message [{0]"));
            assertNull(received(context));
        }
    }
}
