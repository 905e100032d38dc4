/*
 * Binds a ChatMessageStartView to its red packet view and tail image. bind finds both by id and
 * requires both.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageStartView;
import com.belvivia.moss.home.widget.MessageRedPacketView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class RedPacketStartBinding implements ViewBinding {
    public final View rootView;

    public final MessageRedPacketView redPacketView;

    public final ImageView tailView;

    public RedPacketStartBinding(
            View rootView,
            MessageRedPacketView redPacketView,
            ImageView tailView
    ) {
        this.rootView = rootView;
        this.redPacketView = redPacketView;
        this.tailView = tailView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Searches conversation_red_packet before conversation_red_packet_tail and throws on the first
     * one absent, so a missing packet is reported even when the tail is also missing. Because the
     * parameter is a ChatMessageStartView, no cast is needed, though the field stores the root
     * only as View.
     */
    public static RedPacketStartBinding bind(ChatMessageStartView rootView) {
        int id = R.id.conversation_red_packet;
        MessageRedPacketView redPacketView = (MessageRedPacketView) ViewBindings.findChildViewById(rootView, id);
        if (redPacketView == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_red_packet_tail;
        ImageView tailView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (tailView == null) {
            return throwMissingId(rootView, id);
        }
        return new RedPacketStartBinding(
                rootView,
                redPacketView,
                tailView
        );
    }

    /**
     * Always throws with the id's resource name in the message, and never returns a binding.
     */
    private static RedPacketStartBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
