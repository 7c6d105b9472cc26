package com.aldenor.currents.MainActivity.Discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.currents.AddressLookupTask;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSection;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

// Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
public class StreamViewHolder extends RecyclerView.ViewHolder {

    /** the label shown in the cell */
    private TextView nameView;

    /** the label that displays the section header's title */
    private TextView sectionNameView;

    /** the image associated with the section */
    private ImageView sectionImage;

    /** the button that lets the user switch between subscribe/unsubscribed */
    ImageButton subscribeButton;

    /** the label that displays the {@link Stream}'s average location */
    public TextView locationView;

    /** the place lookup this cell started for the stream it shows, if any */
    private AddressLookupTask locationLookup;

    /**
     * Only the views for the given type are looked up and the rest stay null. bindSection and
     * showSelectedCurrent therefore work only on type 1 holders, and bindStream and
     * bindStreamWithoutSubscribe only on the others.
     */
    public StreamViewHolder(View v, int viewType) {
        super(v);
        switch (viewType) {
            case 1:
                bindSectionViews(v);
                break;
            default:
                bindStreamViews(v);
        }
    }

    /** Bind section views that won't change and safely cast them */
    private void bindSectionViews(View v) {
        sectionNameView = (TextView) v.findViewById(R.id.section_name);
        sectionImage = (ImageView) v.findViewById(R.id.section_image);
    }

    /** Shows the name and icon of a {@link StreamSection} */
    public void bindSection(StreamSection section, Context context) {
        sectionNameView.setText(section.name);
        // The icon is chosen by section name through the application, which must be a
        // VolleyApplication.
        sectionImage.setImageResource(((VolleyApplication)context.getApplicationContext()).getSectionIcon(section.name));
        // Made visible again because showSelectedCurrent hides the image, and the holder may be
        // reused.
        sectionImage.setVisibility(View.VISIBLE);
    }

    /** Show the selected current header and hide the image */
    public void showSelectedCurrent() {
        sectionNameView.setText("Selected Current");
        sectionImage.setVisibility(View.GONE);
    }

    /** Bind stream views that won't change and safely cast them */
    private void bindStreamViews(View v) {
        nameView = (TextView) v.findViewById(R.id.streamCell_streamName);
        subscribeButton = (ImageButton) v.findViewById(R.id.subscribe_button);
        locationView = (TextView) v.findViewById(R.id.streamcell_location);
    }

    /**
     * Shows the stream's name, subscription state and location, using AddressLookupTask when the
     * stream has no location stored.
     */
    public void bindStream(Stream stream, StreamSectionList allStreams, Context context) {
        nameView.setText(stream.name);

        // flip image based on followed status
        if (stream.isSubscribed) {
            subscribeButton.setImageResource(R.drawable.post_subscribed);
        } else {
            subscribeButton.setImageResource(R.drawable.post_notsubscribed);
        }

        // A fresh listener on each bind ties the button to this stream rather than to one the
        // holder showed before.
        subscribeButton.setOnClickListener(new SubscribeClickListener(this, context, stream));

        locationView.setVisibility(View.VISIBLE);
        // A reused cell drops the lookup it started for the stream it showed before.
        if (locationLookup != null) {
            locationLookup.cancel(false);
        }
        if (stream.location != null) {
            locationView.setText(stream.location);
        } else {
            // Without a stored location, AddressLookupTask receives locationView to fill, along
            // with the stream and allStreams.
            locationView.setText("");
            locationLookup = new AddressLookupTask(context.getApplicationContext(), stream, allStreams, locationView, stream.latitude, stream.longitude, 1);
            locationLookup.execute();
        }
    }

    /**
     * Like bindStream, but the subscribe button is hidden and gets no listener.
     */
    public void bindStreamWithoutSubscribe(Stream stream, StreamSectionList allStreams, Context context) {
        nameView.setText(stream.name);

        subscribeButton.setVisibility(View.GONE);
        locationView.setVisibility(View.VISIBLE);
        if (locationLookup != null) {
            locationLookup.cancel(false);
        }
        if (stream.location != null) {
            locationView.setText(stream.location);
        } else {
            locationView.setText("");
            locationLookup = new AddressLookupTask(context.getApplicationContext(), stream, allStreams, locationView, stream.latitude, stream.longitude, 1);
            locationLookup.execute();
        }
    }
}
