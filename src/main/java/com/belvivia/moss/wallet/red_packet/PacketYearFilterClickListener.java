/*
 * Click handler for the year filter dialog. Type 0 just closes the dialog, and any other type
 * reports the picked year to the parent fragment manager and then closes it.
 */
package com.belvivia.moss.wallet.red_packet;

import android.os.Bundle;
import android.view.View;

import com.belvivia.moss.sdk.util.TimeUtils;

import com.belvivia.moss.wallet.databinding.PacketYearFilterBinding;

public final class PacketYearFilterClickListener implements View.OnClickListener {
    public final int type;
    public final PacketYearFilterFragment fragment;

    public PacketYearFilterClickListener(PacketYearFilterFragment packetYearFilterFragment, int type) {
        this.type = type;
        this.fragment = packetYearFilterFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.fragment.dismissAllowingStateLoss();
                return;
            default:
                PacketYearFilterFragment packetYearFilterFragment = this.fragment;
                // getTime gives the selected date in epoch milliseconds. TimeUtils turns this into
                // the last timestamp of that year before it is stored.
                long time = ((PacketYearFilterBinding) packetYearFilterFragment.requireBinding()).yearPicker.getSelectedDate().getTime();
                Bundle bundle = new Bundle();
                bundle.putLong("year", TimeUtils.INSTANCE.getLastTimestampByYear(time));
                // A listener registered on the parent manager under the key
                // PacketYearFilterFragment receives this bundle, with the timestamp stored under
                // year.
                packetYearFilterFragment.getParentFragmentManager().setFragmentResult("PacketYearFilterFragment", bundle);
                // dismissAllowingStateLoss avoids an IllegalStateException when the dialog is
                // closed after its state has been saved.
                packetYearFilterFragment.dismissAllowingStateLoss();
                return;
        }
    }
}
