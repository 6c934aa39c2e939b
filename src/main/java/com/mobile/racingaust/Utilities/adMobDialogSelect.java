/*
 * A dialog with two buttons that records the ad consent choice in the default shared preferences,
 * then closes. The constructor points both buttons at onClick. Any clicked view other than the
 * personalised button stores NON_PERSONALIZED.
 */
package com.mobile.racingaust.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.mobile.racingaust.R;

/**
 * Asks whether ads may be personalised and stores the answer under "admob_consent".
 */
public class adMobDialogSelect extends Dialog implements View.OnClickListener {

    public adMobDialogSelect(Context context) {
        super(context);
        setContentView(R.layout.admob_dialog_select);
        findViewById(R.id.admob_consent_personalized).setOnClickListener(this);
        findViewById(R.id.admob_consent_non_personalized).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putString("admob_consent", v.getId() == R.id.admob_consent_personalized
                        ? "PERSONALIZED" : "NON_PERSONALIZED")
                .apply();
        // The choice is written before the dialog closes, so it is already in the preferences when
        // the dialog stops showing.
        dismiss();
    }
}
