package app.core;

/**
 * Which side of the device rests down, and so which vial the bubble runs in: the round one when
 * the device lies flat, the tube along the lower edge when it stands on an edge. rotation is the
 * screen-plane direction, in degrees, that the host reports while that edge is level.
 */
public enum Ball {
    FLAT(0), BOTTOM(0), LEFT(90), TOP(180), RIGHT(-90);

    public final float rotation;

    Ball(float rotation) {
        this.rotation = rotation;
    }
}
