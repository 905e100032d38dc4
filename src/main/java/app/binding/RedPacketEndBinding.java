/*
 * Binds a ChatMessageEndView to its red packet view and tail image. bind finds both by id and
 * requires both.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageEndView;
import com.belvivia.moss.home.widget.MessageRedPacketView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class RedPacketEndBinding implements ViewBinding {
    public final View rootView;

    public final MessageRedPacketView redPacketView;

    public final ImageView tailView;

    public RedPacketEndBinding(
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
     * parameter is a ChatMessageEndView, no cast is needed, though the field keeps the root only
     * as View.
     */
    public static RedPacketEndBinding bind(ChatMessageEndView rootView) {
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
        return new RedPacketEndBinding(
                rootView,
                redPacketView,
                tailView
        );
    }

    /**
     * Always throws with the id's resource name in the message, and never returns a binding.
     */
    private static RedPacketEndBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
