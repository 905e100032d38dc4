/*
 * A no-argument callback that asks the fragment's host activity to handle back; every kind, 0 to 5
 * or any other, does the same thing, and it returns Unit.
 */
package com.belvivia.moss.contact;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactBackAction implements Function0 {
   public final ContactListFragment fragment;
   /**
    * Only selects a switch branch; since all branches are alike, its value does not change
    * behaviour.
    */
   public final int kind;

   public ContactBackAction(ContactListFragment contactListFragment, int kind) {
      this.kind = kind;
      this.fragment = contactListFragment;
   }

   @Override
   public final Object invoke() {
      int index = this.kind;
      Unit unit = Unit.INSTANCE;
      ContactListFragment fragment = this.fragment;
      switch (index) {
         case 0:
            // getActivity returns null when the fragment is not attached, so in that case the back
            // press is skipped rather than throwing.
            ComponentActivity activity0 = fragment.getActivity();
            if (activity0 != null) {
               activity0.onBackPressed();
            }
            break;
         case 1:
            ComponentActivity activity1 = fragment.getActivity();
            if (activity1 != null) {
               activity1.onBackPressed();
            }
            break;
         case 2:
            ComponentActivity activity2 = fragment.getActivity();
            if (activity2 != null) {
               activity2.onBackPressed();
            }
            break;
         case 3:
            ComponentActivity activity3 = fragment.getActivity();
            if (activity3 != null) {
               activity3.onBackPressed();
            }
            break;
         case 4:
            ComponentActivity activity4 = fragment.getActivity();
            if (activity4 != null) {
               activity4.onBackPressed();
            }
            break;
         case 5:
            ComponentActivity activity5 = fragment.getActivity();
            if (activity5 != null) {
               activity5.onBackPressed();
            }
            break;
         default:
            ComponentActivity activity = fragment.getActivity();
            if (activity != null) {
               activity.onBackPressed();
            }
      }

      // Unit is returned in every case, so the object fits where a Kotlin function returning Unit
      // is expected.
      return unit;
   }
}
