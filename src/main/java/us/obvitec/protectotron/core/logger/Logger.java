package us.obvitec.protectotron.core.logger;

/**
 * The implementations in this package format with MessageFormat, so placeholders are {0}, {1}.
 */
public interface Logger {

    void debug(String message, Object ... params);
    void info(String message, Object ... params);
    void warn(String message, Object ... params);
    void error(String message, Object ... params);
    void error(String message, Throwable e, Object ... params);

}
