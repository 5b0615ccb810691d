/*
 * Spring logger for DEV, PROD and INTEGRATION_TEST with the same flow as the default logger,
 * except that the source also carries the serial from WatcherSerialUtil. Each call builds a
 * LogMessage with a level and hands it to BaseLogger.message. That method echoes stack traces
 * locally and publishes only under PROD. Only the throwable overload catches failures.
 */
package us.obvitec.protectotron.core.logger;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

import us.obvitec.protectotron.core.WatcherSerialUtil;
import us.obvitec.protectotron.core.logger.model.Level;

@Component("logger-watcher")
@Profile({"DEV", "PROD", "INTEGRATION_TEST"})
public class LoggerWatcher extends BaseLogger implements Logger {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(LoggerWatcher.class);
    @Value("${application.name:UNKNOWN}")
    private String applicationName;

    @Override
    protected org.slf4j.Logger logger() {
        return logger;
    }

    // Built on every call rather than cached. With application name "cam" and serial "42" the
    // source is "cam-42"; with the property missing, the source starts with "UNKNOWN-".
    private String applicationName(){
        return applicationName + "-" + WatcherSerialUtil.INSTANCE.serial();
    }

    @Override
    public void debug(String message, Object ... params){
        message(
                new LogMessageBuilder()
                        .withSource(applicationName())
                        .withMessage(message, params)
                        .withLevel(Level.DEBUG)
                        .build()
        );
    }
    @Override
    public void info(String message, Object ... params){
        message(
                new LogMessageBuilder()
                        .withSource(applicationName())
                        .withMessage(message, params)
                        .withLevel(Level.INFO)
                        .build()
        );
    }
    @Override
    public void warn(String message, Object ... params){
        message(
                new LogMessageBuilder()
                        .withSource(applicationName())
                        .withMessage(message, params)
                        .withLevel(Level.WARNING)
                        .build()
        );
    }
    @Override
    public void error(String message, Object ... params){
        message(
                new LogMessageBuilder()
                        .withSource(applicationName())
                        .withMessage(message, params)
                        .withLevel(Level.ERROR)
                        .build()
        );
    }
    @Override
    public void error(String message, Throwable e, Object ... params){
        // Catches an Exception from a null throwable, the serial lookup or publishing and logs it
        // locally so that it does not reach the caller; the other level methods do not catch.
        try {
            message(
                    new LogMessageBuilder()
                            .withSource(applicationName())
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
