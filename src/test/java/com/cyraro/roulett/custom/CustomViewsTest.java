/*
 * Draws Playground and CustomView onto a canvas that records its drawColor and drawCircle calls,
 * then checks the order of the calls, the circle centres, the radius and the ARGB colours.
 */
package com.cyraro.roulett.custom;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /** A canvas that writes down what is drawn on it. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Only the two overridden calls are recorded; any other drawing goes to the bitmap
         * unrecorded.
         */
        final List<String> drawn = new ArrayList<>();

        RecordingCanvas() {
            // Gives the canvas a 400 by 400 ARGB bitmap to draw into.
            super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawColor(int color) {
            drawn.add("color " + Integer.toHexString(color));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Colours are recorded in hex, so Color.RED shows as ffff0000.
            drawn.add("circle " + cx + "," + cy + " r" + radius + " " + Integer.toHexString(paint.getColor()));
        }
    }

    @Test
    public void playgroundDrawsItsBallWhereItIsInItsColour() {
        Playground playground = new Playground(RuntimeEnvironment.getApplication());
        playground.ball = new Ball(10, 20, 15, Color.RED);
        RecordingCanvas canvas = new RecordingCanvas();
        // onDraw is called directly, with no layout and no attachment to a window.
        playground.onDraw(canvas);
        // The second record shows that moveBall sets the centre to 120,80 and keeps the radius and
        // colour.
        playground.ball.moveBall(120, 80);
        playground.onDraw(canvas);

        assertEquals(List.of("circle 10.0,20.0 r15.0 ffff0000", "circle 120.0,80.0 r15.0 ffff0000"), canvas.drawn);
    }

    @Test
    public void customViewPaintsBlueThenAGrayCircle() {
        RecordingCanvas canvas = new RecordingCanvas();
        new CustomView(RuntimeEnvironment.getApplication()).onDraw(canvas);

        // ff0000ff is opaque blue and ff888888 is opaque gray.
        assertEquals(List.of("color ff0000ff", "circle 200.0,200.0 r100.0 ff888888"), canvas.drawn);
    }
}
