/*
 * Severity levels; LogMessageBuilder.withLevel stores the chosen constant's name as text.
 */
package us.obvitec.protectotron.core.logger.model;

public enum  Level {
    UNKNOWN, DEBUG, INFO, ERROR, WARNING
}
