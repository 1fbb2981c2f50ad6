/*
 * Declares three constants, SOURCE, TRANSFORMED and NONE, with no fields or behaviour.
 */
package app.core;

public enum DataSource {
    SOURCE,
    TRANSFORMED,
    NONE
}
