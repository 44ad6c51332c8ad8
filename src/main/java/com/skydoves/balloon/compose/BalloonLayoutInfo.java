/*
 * Immutable value holding a float position (x, y) and an integer size (width, height), with
 * equality, hashing and text form all derived from the four fields.
 */
package com.skydoves.balloon.compose;

public final class BalloonLayoutInfo {
    private final float x;
    private final float y;
    private final int width;
    private final int height;

    public BalloonLayoutInfo(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Folds the fields with multiplier 31, using float bit patterns for x and y so the hash agrees
     * with the Float.compare checks in equals.
     */
    public int hashCode() {
        return (((((Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y)) * 31) + this.width) * 31) + this.height;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BalloonLayoutInfo)) {
            return false;
        }
        BalloonLayoutInfo that = (BalloonLayoutInfo) other;
        // Float.compare counts NaN equal to NaN and 0.0f different from -0.0f, matching the
        // bit-pattern hashing.
        if (Float.compare(this.x, that.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, that.y) != 0) {
            return false;
        }
        if (this.width != that.width) {
            return false;
        }
        return this.height == that.height;
    }

    public String toString() {
        return "BalloonLayoutInfo(x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
