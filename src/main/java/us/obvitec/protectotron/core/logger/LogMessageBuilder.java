/*
 * Fluent builder that fills one LogMessage step by step: each with-method changes the same
 * instance and returns the builder. build stamps the current time in epoch milliseconds and
 * returns that instance.
 */
package us.obvitec.protectotron.core.logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;

import us.obvitec.protectotron.core.logger.model.Level;

public class LogMessageBuilder {

    private LogMessage logMessage;

    public LogMessageBuilder(){
        logMessage = new LogMessage();
    }

    public LogMessageBuilder withSource(String source){
        logMessage.setSource(source);
        return this;
    }

    public LogMessageBuilder withClass(Class clazz){
        logMessage.setClassName(clazz.getCanonicalName());
        return this;
    }

    /**
     * Replaces any earlier stack trace with one string per frame and copies the exception message
     * as the reason; a null argument throws NullPointerException.
     */
    public LogMessageBuilder withException(Throwable e){
        logMessage.setStacktrace(new ArrayList<>());
        Arrays.asList(e.getStackTrace()).forEach(stackTraceElement -> logMessage.getStacktrace().add(stackTraceElement.toString()));
        logMessage.setReason(e.getMessage());
        return this;
    }

    public LogMessageBuilder withLevel(Level level){
        logMessage.setLevel(level.name());
        return this;
    }

    public LogMessageBuilder withMessage(String message, Object ... params){
        // Without parameters the text is stored as given, so braces and apostrophes survive; with
        // parameters, withMessage("Found {0} items", 3) stores "Found 3 items".
        if (params == null || params.length == 0)
            logMessage.setMessage(message);
        else
            logMessage.setMessage(MessageFormat.format(message, params));
        return this;
    }

    public LogMessage build(){
        logMessage.setTimestamp(new DateTime().getMillis());
        return logMessage;
    }

}
