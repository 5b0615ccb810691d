/*
 * Console-only Logger for the TEST profile: each method formats the text with MessageFormat and
 * prints it to standard output, with no message building or queue publishing.
 */
package us.obvitec.protectotron.core.logger;

import java.text.MessageFormat;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

@Component("Logger")
@Profile("TEST")
public class TestLogger implements Logger {
    @Override
    public void debug(String message, Object... params) {
        // Formats even when no parameters are passed, unlike LogMessageBuilder, so a lone
        // apostrophe in the text is dropped.
        System.out.println(MessageFormat.format(message, params));
    }

    @Override
    public void info(String message, Object... params) {
        System.out.println(MessageFormat.format(message, params));
    }

    @Override
    public void warn(String message, Object... params) {
        System.out.println(MessageFormat.format(message, params));
    }

    @Override
    public void error(String message, Object... params) {
        System.out.println(MessageFormat.format(message, params));
    }

    @Override
    public void error(String message, Throwable e, Object... params) {
        System.out.println(MessageFormat.format(message, params));
        // The trace goes to standard error, while the formatted line goes to standard output.
        e.printStackTrace();
    }
}
