package com.belvivia.moss.call.telecom;

import android.os.ParcelUuid;

import com.belvivia.moss.call.model.CallActivityParams;
import com.belvivia.moss.sdk.util.L;

import kotlin.Unit;
import kotlin.collections.s1_2;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Runs inside the telecom call scope once the call is registered. It publishes the call as
 * TelecomCall.Registered and starts the collectors tied to that scope, so they end when the scope
 * ends.
 */
public final class CallRegistrationAction implements Function1 {
   public final androidx.core.telecom.a_2 telecomClient;
   public final CallActivityParams params;
   public final kotlinx.coroutines.channels.o_2 eventChannel;

   public CallRegistrationAction(CallActivityParams callActivityParams, androidx.core.telecom.a_2 telecomClient, kotlinx.coroutines.channels.o_2 eventChannel) {
      this.params = callActivityParams;
      this.telecomClient = telecomClient;
      this.eventChannel = eventChannel;
   }

   @Override
   public final Object invoke(Object object) {
      androidx.core.telecom.c_2 scope = (androidx.core.telecom.c_2)object;
      // The action collector starts before currentCall is published, so events sent to the channel
      // right after registration are not missed.
      kotlinx.coroutines.k_2.c(scope, null, new CallActionsCollector(scope, this.eventChannel, null), 3);
      MutableStateFlow currentCall = TelecomCallRepository.currentCall;
      ParcelUuid callId = scope.X();
      CallActivityParams params = this.params;
      String pubkey = params.getPubkey();
      String dailyRoomId = params.getDailyRoomId();
      String dailyRoomUrl = params.getDailyRoomUrl();
      String type = params.getType();
      // The call starts out with all three flags false, no endpoints selected and an empty
      // endpoint list. The later collectors update these fields.
      currentCall.setValue(new TelecomCall.Registered(callId, this.telecomClient, false, false, false, null, null, s1_2.a, this.eventChannel, pubkey, dailyRoomId, dailyRoomUrl, type));
      L.i("CallApp currentCall registerCalled : " + currentCall.getValue());
      // These collectors start only after currentCall holds a Registered value, since they update
      // that value.
      kotlinx.coroutines.k_2.c(scope, null, new CallEndpointCollector(scope, null), 3);
      kotlinx.coroutines.k_2.c(scope, null, new AvailableEndpointsCollector(scope, null), 3);
      kotlinx.coroutines.k_2.c(scope, null, new MuteStateCollector(scope, null), 3);
      return Unit.INSTANCE;
   }
}
