/*
 * Shows the stored user's total upvotes as a karma score, with a WaveView and a close button whose
 * listener finishes this activity. onCreate starts a separate thread running
 * ProgressUpdateRunnable with this activity and does not wait for it.
 */
package com.aldenor.currents.MainActivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.R;
import com.aldenor.currents.WaveLibrary.WaveView;

public class Karma extends Activity{

    WaveView waveView;
    private TextView karmaScore;
    private ImageButton closeButton;

    int waveProgress = 0;
    int tickMillis = 25;
    int waveHighLevel = 85;

    private AppPreferences session;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_karmascreen);

        session = new AppPreferences(this);

        karmaScore = (TextView) findViewById(R.id.karma_score);

        waveView = (WaveView) findViewById(R.id.karma_wave_view);

        closeButton = (ImageButton) findViewById(R.id.karma_close);

        closeButton.setOnClickListener(new KarmaCloseListener(this));

        new Thread(new ProgressUpdateRunnable(this)).start();

        // Read from a fresh AppPreferences, so the score is whatever was last stored.
        karmaScore.setText(String.valueOf(session.getUser().totalUpVotes));

    }


}
