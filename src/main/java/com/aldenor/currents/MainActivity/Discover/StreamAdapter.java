package com.aldenor.currents.MainActivity.Discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSection;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.R;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.tonicartos.superslim.LayoutManager;

/**
 * Adapter for a {@link LayoutManager} that presents streams in sections,
 * each headed by a section cell. Tapping a stream opens its details.
 */
public class StreamAdapter extends RecyclerView.Adapter {

    StreamSectionList streams;
    StreamSectionList allStreams;
    Context context;
    /**
     * A cursor that getItemViewType moves to the section holding the last queried position;
     * bindStreamHolder reads it.
     */
    private StreamSection currentSection;
    private boolean readOnly = false;
    private ObservableRecyclerView recyclerView;

    public StreamAdapter(StreamSectionList streams, StreamSectionList allStreams, Context context) {
        this.streams = streams;
        this.allStreams = allStreams;
        this.context = context;
        this.currentSection = this.streams.getSectionAt(0);
        this.streams.updateSectionStarts();
    }

    /**
     * Creates a new {@link StreamAdapter} that can disallow tapping the streams
     * @param streams the {@link StreamSectionList} that this {@link StreamAdapter} acts as a view for
     * @param allStreams the {@code StreamSectionList} that {@code streams} was taken from
     * @param context the {@code Context} of the application to fetch UI information such as resources
     * @param readOnly if the user shouldn't be able to tap any {@link StreamViewHolder}.
     *                 If this is false, use {@link #StreamAdapter(StreamSectionList, StreamSectionList, Context)} instead.
     */
    public StreamAdapter(StreamSectionList streams, StreamSectionList allStreams, Context context, boolean readOnly) {
        this.streams = streams;
        this.allStreams = allStreams;
        this.context = context;
        this.currentSection = this.streams.getSectionAt(0);
        this.streams.updateSectionStarts();
        this.readOnly = readOnly;
    }

    /**
     * Responsible for creating a {@link StreamViewHolder}
     * @param parent the {@link ViewGroup} that the {@link StreamViewHolder} will be attached to
     * @param viewType the view type that corresponds to the UI layout for the {@link StreamViewHolder}
     * @return a new {@link StreamViewHolder}
     */
    public StreamViewHolder createStreamHolder(ViewGroup parent, int viewType) {
        // From here on context is the RecyclerView's context, which StreamClickListener casts to
        // Activity.
        context = parent.getContext();
        // parent must be an ObservableRecyclerView or this cast throws.
        recyclerView = (ObservableRecyclerView) parent;
        View v; StreamViewHolder vh;
        // Type 1 is a section header; every other value gives a stream cell.
        switch (viewType) {
            case 1:
                // Create a new section view
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.discover_section, parent, false);

                vh = new StreamViewHolder(v, 1);
                break;
            default:
                // create a new stream view
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.stream_discover_cell, parent, false);

                vh = new StreamViewHolder(v, 0);
        }
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStreamHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStreamHolder((StreamViewHolder) holder, position);
    }

    /**
     * Binds the section or stream at {@code position} to the {@code holder}
     * @param holder the {@link StreamViewHolder} that needs to bind data to its views
     * @param position the position that the {@code holder} will be in once it is returned and modified
     * @see #getItemViewType(int)
     */
    public void bindStreamHolder(StreamViewHolder holder, int position) {

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        LayoutManager.LayoutParams lp = LayoutManager.LayoutParams.from(params);
        final Stream singularStream;
        // Assumes currentSection holds position, as getItemViewType left it. Row 0 of a section is
        // its header, so stream i sits at sectionPos i + 1. Example: for a section at
        // startIndex 3, position 5 binds that section's stream 1.
        int sectionPos = position - currentSection.startIndex;

        if (position == currentSection.startIndex) {
            // A header passes its own position to lp; stream rows pass their section's
            // startIndex.
            lp.setFirstPosition(position);
            holder.itemView.setLayoutParams(lp);
            holder.bindSection(currentSection, context);
        } else {
            singularStream = streams.getStreamAt(currentSection.index, sectionPos - 1);
            lp.setFirstPosition(currentSection.startIndex);

            // In read-only mode no click listener is set.
            if (!readOnly) {
                holder.itemView.setOnClickListener(new StreamClickListener(this, position, singularStream));
            }
            holder.bindStream(singularStream, allStreams, context);
        }

        holder.itemView.setLayoutParams(lp);

    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position.
        return position;
    }

    /**
     * Returns the number of streams and sections in {@code streams}
     * @return the number of items in {@code streams}
     */
    @Override
    public int getItemCount() {
        // Each section adds one header row. Example: sections of 2 and 1 streams give 3 + 2 = 5
        // items.
        return streams.getTotalStreamCount() + streams.getSectionCount();
    }

    /**
     * Returns the type of view that will be used at {@code position},
     * moving {@code currentSection} to the section that contains it.
     *
     * @param position the position in question
     * @return the viewType. 0 for stream cell, 1 for section cell.
     */
    @Override
    public int getItemViewType(int position) {
        // Walks backward, then forward, one section at a time. A section covers startIndex
        // through startIndex + streamCount. Example: with A (startIndex 0, 2 streams) and B
        // (startIndex 3, 1 stream), position 4 moves from A to B with sectionPos 1, a stream
        // cell, and position 3 is B's header. Each section's index must match its place in
        // streams.sections.
        while (position < currentSection.startIndex) {
            currentSection = streams.sections.get(currentSection.index - 1);
        }
        int sectionPos = position - currentSection.startIndex;
        while (sectionPos > currentSection.streamCount) {
            currentSection = streams.sections.get(currentSection.index + 1);
            sectionPos = position - currentSection.startIndex;
        }
        return (position == currentSection.startIndex) ? 1 : 0;
    }
}
