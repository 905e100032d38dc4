/*
 * Updates a voice message's playback state as a no-argument Kotlin function and redraws that
 * message's row through the adapter.
 */
package com.belvivia.moss.home.adapter;

import com.belvivia.moss.home.model.VoiceConversationMessage;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class VoiceMessagePlayInvoker implements Function0<Unit> {
    public final ConversationMessageAdapter adapter;
    public final VoiceConversationMessage message;
    public final int invokeId;

    public VoiceMessagePlayInvoker(VoiceConversationMessage voiceConversationMessage, ConversationMessageAdapter conversationMessageAdapter, int i) {
        this.invokeId = i;
        this.message = voiceConversationMessage;
        this.adapter = conversationMessageAdapter;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.invokeId) {
            // Id 0 resets the seek position to 0 and sets play state 2.
            case 0:
                VoiceConversationMessage voiceConversationMessage = this.message;
                voiceConversationMessage.setSeek(0);
                voiceConversationMessage.setPlayState(2);
                // The row is refreshed before playNextUnread is called with false, so the reset
                // state is drawn before the adapter moves on.
                this.adapter.updateSingleMessage(voiceConversationMessage);
                this.adapter.playNextUnread(voiceConversationMessage, false);
                return unit;
            default:
                // Any other id sets play state 1 and refreshes the row. It leaves the seek
                // position untouched and does not advance to another message.
                VoiceConversationMessage voiceConversationMessage2 = this.message;
                voiceConversationMessage2.setPlayState(1);
                this.adapter.updateSingleMessage(voiceConversationMessage2);
                return unit;
        }
    }
}
