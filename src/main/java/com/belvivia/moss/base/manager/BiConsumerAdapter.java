package com.belvivia.moss.base.manager;

import callui.ConversationTypeSetup;

import java.util.function.BiConsumer;

/**
 * Adapts a two-argument function to BiConsumer; kind selects the cast applied before calling it,
 * and a mismatched kind and function type throws ClassCastException.
 */
public final class BiConsumerAdapter implements BiConsumer {
    public final int kind;
    public final functions.BinaryFunction action;

    @Override
    public final void accept(Object first, Object second) {
        functions.BinaryFunction function = this.action;
        switch (this.kind) {
            case 0:
                EventHandlerLambda eventHandlerLambda = (EventHandlerLambda) function;
                // Reading the singleton here forces its class to load before the handler runs.
                BurnCountdownManager burnCountdownManager = BurnCountdownManager.INSTANCE;
                eventHandlerLambda.invoke(first, second);
                return;
            case 1:
                EventHandlerLambda eventHandlerLambda2 = (EventHandlerLambda) function;
                ChatEventProcessor chatEventProcessor = ChatEventProcessor.instance;
                eventHandlerLambda2.invoke(first, second);
                return;
            case 2:
                ConversationTypeSetup conversationTypeSetup = (ConversationTypeSetup) function;
                ChatEventProcessor chatEventProcessor2 = ChatEventProcessor.instance;
                conversationTypeSetup.invoke(first, second);
                return;
            case 3:
                EventHandlerLambda eventHandlerLambda3 = (EventHandlerLambda) function;
                ChatEventProcessor chatEventProcessor3 = ChatEventProcessor.instance;
                eventHandlerLambda3.invoke(first, second);
                return;
            case 4:
                ((androidx.emoji2.emojipicker.y_2) function).invoke(first, second);
                return;
            case 5:
                GroupMemberChangeMerger groupMemberChangeMerger = (GroupMemberChangeMerger) function;
                ChatEventProcessor chatEventProcessor4 = ChatEventProcessor.instance;
                groupMemberChangeMerger.invoke(first, second);
                return;
            case 6:
                MemberChangeMapMerger memberChangeMapMerger = (MemberChangeMapMerger) function;
                ChatEventProcessor chatEventProcessor5 = ChatEventProcessor.instance;
                memberChangeMapMerger.invoke(first, second);
                return;
            case 7:
                MemberChangeMapMerger memberChangeMapMerger2 = (MemberChangeMapMerger) function;
                ChatEventProcessor chatEventProcessor6 = ChatEventProcessor.instance;
                memberChangeMapMerger2.invoke(first, second);
                return;
            case 8:
                ConversationTypeSetup conversationTypeSetup2 = (ConversationTypeSetup) function;
                ChatEventProcessor chatEventProcessor7 = ChatEventProcessor.instance;
                conversationTypeSetup2.invoke(first, second);
                return;
            case 9:
                EventHandlerLambda eventHandlerLambda4 = (EventHandlerLambda) function;
                ChatEventProcessor chatEventProcessor8 = ChatEventProcessor.instance;
                eventHandlerLambda4.invoke(first, second);
                return;
            case 10:
                ((EventHandlerLambda) function).invoke(first, second);
                return;
            case 11:
                ((GroupMessagePushCallback) function).invoke(first, second);
                return;
            case 12:
                ((GroupMessagePushCallback) function).invoke(first, second);
                return;
            // Every kind from 13 upward falls through to this branch.
            default:
                ((androidx.compose.runtime.l0_2) function).invoke(first, second);
                return;
        }
    }

    public BiConsumerAdapter(int kind, functions.BinaryFunction action) {
        this.kind = kind;
        this.action = action;
    }
}
