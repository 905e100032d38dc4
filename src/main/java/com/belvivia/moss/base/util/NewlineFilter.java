/*
 * Input filter that removes every newline from inserted text, so typed or pasted text stays on one
 * line.
 */
package com.belvivia.moss.base.util;

import android.text.InputFilter;
import android.text.Spanned;

public final class NewlineFilter implements InputFilter {

   @Override
   public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
      // The value is not used; the read only loads ImageUtils.
      float cornerRadius = ImageUtils.cornerRadius;
      if (charSequence != null) {
         kotlin.text.Regex regex = new kotlin.text.Regex("\n");
         String empty = "";
         charSequence = regex.replace(charSequence, empty);
      } else {
         charSequence = null;
      }

      String fallback = "";
      // A null source yields an empty string rather than null, which an InputFilter caller treats
      // as inserting nothing.
      if (charSequence == null) {
         charSequence = fallback;
      }

      return charSequence;
   }
}
