/*
 * Holds a filled circle's centre, radius and paint, and draws it onto a canvas. moveBall changes
 * only the centre that the next draw uses.
 */
package com.cyraro.roulett.custom;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Ball {
    private int radius;

    private int color;

    private int xPosition;

    private int yPosition;

    int x, y;

    private Paint paint;

    public Ball(int xPosition, int yPosition, int radius, int color) {
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.radius = radius;
        this.paint = new Paint();
        this.paint.setColor(color);
    }

    /**
     * Package-private, so only classes in this package can move the ball. The new centre shows
     * only after the canvas is drawn again.
     */
    void moveBall(int x, int y) {
        xPosition = x;
        yPosition = y;
    }

    /**
     * Draws at the position that the constructor or moveBall set, in the ball's colour.
     */
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(xPosition, yPosition, radius, paint);
    }
}
