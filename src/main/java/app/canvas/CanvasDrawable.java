/*
 * Declares a single callback interface that draws onto a supplied Canvas.
 */
package app.canvas;

import android.graphics.Canvas;

import androidx.annotation.Keep;

@Keep
public class CanvasDrawable {

    public interface Drawer {
        void draw(Canvas canvas);
    }
}
