/*
 * Source kinds; LogMessageBuilder.withSource instead takes a free-form string.
 */
package us.obvitec.protectotron.core.logger.model;

public enum  Source {
    UNKNOWN, WATCHER, IMAGE_ANALYZER;
}
