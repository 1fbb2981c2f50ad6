package core;

/**
 * How fast the bubble follows the reading: the share of the remaining way it moves each frame.
 */
public enum Viscosity {
    LOW(0.5f), MEDIUM(0.25f), HIGH(0.1f);

    public final float follow;

    Viscosity(float follow) {
        this.follow = follow;
    }
}
