/*
 * Spring logger for DEV, PROD and INTEGRATION_TEST that turns each Logger call into a LogMessage
 * tagged with the configured application name and a level. It passes that message to
 * BaseLogger.message, which echoes it locally and publishes it only under PROD. The application
 * name falls back to UNKNOWN when the property is absent. Only the throwable overload attaches a
 * stack trace and guards delivery.
 */
package us.obvitec.protectotron.core.logger;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

import us.obvitec.protectotron.core.logger.model.Level;

@Component("logger-default")
@Profile({"DEV", "PROD", "INTEGRATION_TEST"})
public class LoggerDefault extends BaseLogger implements Logger {

    // Static, so every instance writes local output under this class's category; BaseLogger
    // reaches it through logger().
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(LoggerDefault.class);
    @Value("${application.name:UNKNOWN}")
    private String applicationName;

    @Override
    protected org.slf4j.Logger logger() {
        return logger;
    }


    @Override
    public void debug(String message, Object ... params){
        message(
              new LogMessageBuilder()
                        .withSource(applicationName)
                        .withMessage(message, params)
                        .withLevel(Level.DEBUG)
                        .build()
        );
    }
    @Override
    public void info(String message, Object ... params){
        message(
                new LogMessageBuilder()
                        .withSource(applicationName)
                        .withMessage(message, params)
                        .withLevel(Level.INFO)
                        .build()
        );
    }
    // Maps to Level.WARNING, so the stored level text is "WARNING", not "WARN".
    @Override
    public void warn(String message, Object ... params){
        message(
                new LogMessageBuilder()
                        .withSource(applicationName)
                        .withMessage(message, params)
                        .withLevel(Level.WARNING)
                        .build()
        );
    }
    @Override
    public void error(String message, Object ... params){
        message(
                new LogMessageBuilder()
                        .withSource(applicationName)
                        .withMessage(message, params)
                        .withLevel(Level.ERROR)
                        .build()
        );
    }
    @Override
    public void error(String message, Throwable e, Object ... params){
        // Any exception from building or sending, such as a null throwable or a failed publish, is
        // logged here instead of reaching the caller; the other methods let such failures
        // propagate.
        try {
            message(
                    new LogMessageBuilder()
                            .withSource(applicationName)
                            .withMessage(message, params)
                            .withLevel(Level.ERROR)
                            .withException(e)
                            .build()
            );
        } catch (Exception ee){
            logger.error("Can't send message [" + message + "]", ee);
        }
    }
}
