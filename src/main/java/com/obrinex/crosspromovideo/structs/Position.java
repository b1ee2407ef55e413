package com.obrinex.crosspromovideo.structs;

import android.widget.RelativeLayout;

import java.util.Objects;

/**
 * A corner of the screen as two RelativeLayout rules: horizontal ALIGN_PARENT_LEFT or
 * ALIGN_PARENT_RIGHT, vertical ALIGN_PARENT_TOP or ALIGN_PARENT_BOTTOM. Two positions are equal
 * when they name the same corner.
 */
public class Position {

    private int horizontalPosition;
    private int verticalPosition;

    public Position(int horizontalPosition, int verticalPosition) {
        this.horizontalPosition = horizontalPosition;
        this.verticalPosition = verticalPosition;
    }

    /**
     * Reads "top-left", "bottom-right" and the like: only the "bottom" prefix and the "right"
     * suffix count, anything else is top and left.
     */
    public static Position parse(String position) {
        return new Position(
                position.endsWith("right") ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT,
                position.startsWith("bottom") ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
    }

    public int getHorizontalPosition() {
        return horizontalPosition;
    }

    public void setHorizontalPosition(int horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public int getVerticalPosition() {
        return verticalPosition;
    }

    public void setVerticalPosition(int verticalPosition) {
        this.verticalPosition = verticalPosition;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Position
                && ((Position) o).horizontalPosition == horizontalPosition
                && ((Position) o).verticalPosition == verticalPosition;
    }

    @Override
    public int hashCode() {
        return Objects.hash(horizontalPosition, verticalPosition);
    }
}
