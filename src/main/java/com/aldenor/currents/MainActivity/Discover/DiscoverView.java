package com.aldenor.currents.MainActivity.Discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenor.currents.R;

/**
 * The view for a stream cell, inflated from the stream cell layout
 */
public class DiscoverView extends RelativeLayout {

    /** The text view displaying the stream title */
    private TextView nameView;
    /** The circle button that displays whether or not the user is subscribed to the stream */
    private ImageButton subscribeButton;
    /** The text view displaying the stream's average location */
    public TextView locationView;

    /** Constructor with only a context */
    public DiscoverView(Context context) {
        // Both shorter constructors chain into the three-argument one, so inflation happens once
        // whichever is used.
        this(context, null);
    }

    /** Constructor with attributes */
    public DiscoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Constructor that sets up the {@link DiscoverView} */
    public DiscoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.stream_discover_cell, this, true);
        // Must follow the inflate call: with attachToRoot true the layout's children become
        // children of this view, and only then can findViewById find them.
        findViews();
    }

    /** Finds views based on their resource ids */
    private void findViews() {
        // Each cast throws ClassCastException if its id points to a view of another type in the
        // layout.
        nameView = (TextView) findViewById(R.id.streamCell_streamName);
        subscribeButton = (ImageButton) findViewById(R.id.subscribe_button);
        locationView = (TextView) findViewById(R.id.streamcell_location);
    }

}
