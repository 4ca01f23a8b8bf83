/*
 * On click, opens LookBackActivity for LiveFragment's current product, provided the activity still
 * exists and is not finishing.
 */
package com.hk.cydara.anywhere.main.home;

import android.content.Intent;
import android.view.View;

import com.hk.cydara.anywhere.main.epg.LookBackActivity;

final class LookBackClickListener implements View.OnClickListener {
    final LiveFragment owner;

    LookBackClickListener(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
            Intent intent = new Intent(this.owner.getActivity(), LookBackActivity.class);
            // The receiving activity reads the product under "bean". "type" is always sent as true
            // from this listener.
            intent.putExtra("bean", this.owner.currentProduct);
            intent.putExtra("type", true);
            this.owner.getActivity().startActivity(intent);
        }
    }
}
