// Stand-in for the call SDK's video view (co.torvavel.view, the renamed Daily client SDK, which
// is not served). The real view renders a WebRTC track with OpenGL; this one remembers the track
// and the mirroring, and shows a plain dark frame with the track id while a track is set.
package co.torvavel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.torvavel.model.MediaStreamTrack;

public class VideoView extends FrameLayout {
    private MediaStreamTrack track;
    private boolean mirrorHorizontally;
    private final TextView label;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MediaStreamTrack getTrack() {
        return track;
    }

    public void setTrack(MediaStreamTrack track) {
        this.track = track;
        setBackgroundColor(track == null ? Color.TRANSPARENT : Color.DKGRAY);
        label.setText(track == null ? "" : track.getId());
    }

    public boolean getMirrorHorizontally() {
        return mirrorHorizontally;
    }

    public void setMirrorHorizontally(boolean mirrorHorizontally) {
        this.mirrorHorizontally = mirrorHorizontally;
        setScaleX(mirrorHorizontally ? -1f : 1f);
    }
}
