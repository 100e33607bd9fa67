/*
 * Input filter for the pay screen that rejects any inserted text holding a character other than a
 * letter or digit.
 */
package com.brilavex.service;

import android.text.InputFilter;
import android.text.Spanned;

class AlphanumericInputFilter implements InputFilter {
    final QPayp2atrf payScreen;
    AlphanumericInputFilter(QPayp2atrf screen){ this.payScreen=screen; }

    public CharSequence filter(CharSequence source,int start,int end,Spanned dest,int dstart,int dend){
        int i=start;
        while(i<end){
            if(!Character.isLetterOrDigit(source.charAt(i))){
                // Returning an empty string drops the whole insertion, not only the offending
                // character, while returning null keeps the input as typed.
                return "";
            }
            i++;
        }
        return null;
    }
}
