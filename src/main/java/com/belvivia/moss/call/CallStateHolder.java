/*
 * Groups four empty marker classes naming call states: idle, ringing, active and ended.
 */
package com.belvivia.moss.call;

public final class CallStateHolder {

   public static final class CallStateActive {
   }

   public static final class CallStateEnded {
   }

   public static final class CallStateIdle {
   }

   public static final class CallStateRinging {
   }
}
