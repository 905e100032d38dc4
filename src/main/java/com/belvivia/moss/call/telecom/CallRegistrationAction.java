/*
 * Runs as the block that receives a call's control scope. It launches a coroutine holding the
 * scope and the action channel, then publishes a Registered record for the call to the shared
 * currentCall flow and logs it. After that it launches three more coroutines in the same scope.
 * All four coroutines are children of that scope, so they are cancelled when it ends.
 */
package com.belvivia.moss.call.telecom;

import android.os.ParcelUuid;

import com.belvivia.moss.call.model.CallActivityParams;
import com.belvivia.moss.sdk.util.L;

import androidx.core.telecom.CallAttributesCompat;
import androidx.core.telecom.CallControlScope;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CallRegistrationAction implements Function1 {
   public final CallAttributesCompat telecomClient;
   public final CallActivityParams params;
   public final Channel<CallAction> eventChannel;

   public CallRegistrationAction(CallActivityParams callActivityParams, CallAttributesCompat telecomClient, Channel<CallAction> eventChannel) {
      this.params = callActivityParams;
      this.telecomClient = telecomClient;
      this.eventChannel = eventChannel;
   }

   @Override
   public final Object invoke(Object object) {
      CallControlScope scope = (CallControlScope)object;
      // This coroutine is launched before the record is published, so it is already scheduled by
      // the time observers see the call.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallActionsCollector(scope, this.eventChannel));
      MutableStateFlow currentCall = TelecomCallRepository.currentCall;
      ParcelUuid callId = scope.getCallId();
      CallActivityParams params = this.params;
      String pubkey = params.getPubkey();
      String dailyRoomId = params.getDailyRoomId();
      String dailyRoomUrl = params.getDailyRoomUrl();
      String type = params.getType();
      // setValue replaces whatever call the flow held. Apart from the id, the attributes, the
      // channel and the params' pubkey, room id, room URL and type, every field starts as false,
      // null or an empty list.
      currentCall.setValue(new TelecomCall.Registered(callId, this.telecomClient, false, false, false, null, null, CollectionsKt.emptyList(), this.eventChannel, pubkey, dailyRoomId, dailyRoomUrl, type));
      L.i("CallApp currentCall registerCalled : " + currentCall.getValue());
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallEndpointCollector(scope));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AvailableEndpointsCollector(scope));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MuteStateCollector(scope));
      return Unit.INSTANCE;
   }
}
