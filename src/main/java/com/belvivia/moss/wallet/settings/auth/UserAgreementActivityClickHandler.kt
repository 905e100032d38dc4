/*
 * Acts as the click action for the agreement screen's back button, choosing what to do from the
 * type code given at construction.
 */
package com.belvivia.moss.wallet.settings.auth

import android.app.Activity
import android.view.View

class UserAgreementActivityClickHandler(
  private val activity: UserAgreementActivity,
  private val type: Int,
) : (View) -> Unit {
  public override fun invoke(it: View) {
      when(type) {
          // Types 0, 1, 2, 4 and 5 close the activity without setting a result.
          4, 1, 5, 0, 2 -> {
              activity.finish()
          }
          6 -> {
              // Type 6 is used while an AgreementFragment is resumed, so a click pops back to the
              // previous fragment instead of closing the screen.
              activity.supportFragmentManager.popBackStack()
          }
          3 -> {
              // Type 3 reports RESULT_CANCELED to the caller before closing.
              activity.setResult(Activity.RESULT_CANCELED)
              activity.finish()
          }
          else -> {
              activity.supportFragmentManager.popBackStack()
          }
    }
  }
}
