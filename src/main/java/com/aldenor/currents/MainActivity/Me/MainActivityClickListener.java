package com.aldenor.currents.MainActivity.Me;

import android.content.Context;
import android.view.View;

import com.aldenor.currents.MainActivity.MainActivity;

class MainActivityClickListener implements View.OnClickListener {
    final MeCellViewHolder holder;
    final Context context;

    MainActivityClickListener(MeCellViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity)context).showShareDialog();
    }

}
