package app.canvas;

import android.graphics.Canvas;

import annotations.Keep2;

/**
 * Kept from shrinking; Drawer supplies the drawing callback.
 */
@Keep2
public class CanvasDrawable {

    public interface Drawer {
        void draw(Canvas canvas);
    }
}
