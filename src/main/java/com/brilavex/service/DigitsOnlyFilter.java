/*
 * Input filter that refuses a whole insertion if any character in it is not a digit.
 */
package com.brilavex.service;

import android.text.InputFilter;
import android.text.Spanned;

class DigitsOnlyFilter implements InputFilter {

   final QPaythptrf paythptrf;

   DigitsOnlyFilter(QPaythptrf paythptrf) {
      this.paythptrf = paythptrf;
   }

   @Override
   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      for(int index = start; index < end; ++index) {
         if(!Character.isDigit(source.charAt(index))) {
            // An empty result drops the entire chunk, so pasting "12a3" inserts nothing at all.
            return "";
         }
      }

      // Null keeps the source text exactly as typed.
      return null;
   }
}
