// Stand-in for Toaster's ToastParams (com.github.getActivity:Toaster is not served): what a toast shows.
package com.hjq.toast;

import com.hjq.toast.style.IToastStyle;

public class ToastParams {

    /** The text shown. */
    public CharSequence text;

    /** Toast.LENGTH_SHORT or LENGTH_LONG; -1 picks one from the text's length. */
    public int duration = -1;

    /** Delay before showing, in milliseconds. */
    public long delayMillis;

    /** The layout of the toast; null shows the platform's default toast. */
    public IToastStyle<?> style;
}
