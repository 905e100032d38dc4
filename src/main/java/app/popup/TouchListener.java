/*
 * Forwards each touch event to a GestureDetector, with kind choosing the return value: kinds 0 and
 * 1 return whether the detector handled it, any other kind always returns true.
 */
package app.popup;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belvivia.moss.contact.ProfileActivity;
import com.belvivia.moss.toolkit.videotrimmer.view.VideoEditor;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final GestureDetector detector;

    public TouchListener(GestureDetector gestureDetector, int kind) {
        this.kind = kind;
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        GestureDetector gestureDetector = this.detector;
        switch (kind) {
            case 0:
                return gestureDetector.onTouchEvent(motionEvent);
            case 1:
                int defaultIndex = ProfileActivity.DEFAULT_INDEX;
                return gestureDetector.onTouchEvent(motionEvent);
            default:
                int defaultMode = VideoEditor.DEFAULT_MODE;
                // The detector's answer is discarded and true is returned, so the view's own
                // onTouchEvent is skipped for this event even when the detector ignored it.
                gestureDetector.onTouchEvent(motionEvent);
                return true;
        }
    }
}
