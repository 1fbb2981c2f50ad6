/*
 * Five card kinds, each able to report its constant name in lower case.
 */
package app.core;

public enum CardType {
    NO_VALUE ,
    VIDEO_CELL,
    VIDEO_HEAD,
    LIVE_CELL,
    LIVE_CARD;

    public String lowerCaseName() {
        return name().toLowerCase();
    }
}
