/*
 * Runnable that updates the match badge. A positive count shows the badge text and the new-match
 * icon. A count of zero or less hides the text and shows the plain icon.
 */
package com.prinero.app.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.app.R;
import com.prinero.app.util.LoginPrefs;

final class HomeMatchBadgeUpdater implements Runnable {

    public final void run()
    {
        TextView textViewNumber = (TextView)activity.findViewById(R.id.rightText);
        ImageView imageViewRight = (ImageView)activity.findViewById(R.id.right);

        if (count > 0)
        {
            // The badge shows the new_string preference, not the count itself, and falls back to N
            // when that preference is unset.
            String text = String.valueOf(activity.getApplicationContext().getSharedPreferences(LoginPrefs.getPrefsName(false), Context.MODE_PRIVATE).getString("new_string","N"));
            textViewNumber.setText(text);
            textViewNumber.setVisibility(View.VISIBLE);
            imageViewRight.setImageResource(R.drawable.selector_match_new);
        } else
        {
            textViewNumber.setText(null);
            textViewNumber.setVisibility(View.GONE);
            imageViewRight.setImageResource(R.drawable.selector_match);
        }
    }

    HomeMatchBadgeUpdater(HomeActivity activity1, int i) {
        activity = activity1;
        count = i;
    }

    final HomeActivity activity;
    final int count;
}
