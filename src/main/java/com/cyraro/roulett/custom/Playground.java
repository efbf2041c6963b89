/*
 * An image view that draws its image as usual, then paints the public ball on top when one is set;
 * while ball is null only the image shows.
 */
package com.cyraro.roulett.custom;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatImageView;

public class Playground extends AppCompatImageView {
    public Ball ball;

    public Playground(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ball != null) {
            ball.onDraw(canvas);
        }
    }
}
