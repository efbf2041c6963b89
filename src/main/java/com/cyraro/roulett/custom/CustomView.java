/*
 * A plain view that, on every draw, fills its whole canvas blue and then draws a grey circle of
 * radius 100 centred at (200, 200), in pixels.
 */
package com.cyraro.roulett.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CustomView extends View {
    private Paint paint;

    public CustomView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor (Color.BLUE);
        canvas.drawCircle (200, 200, 100, paint);
    }
}
