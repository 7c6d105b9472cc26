/*
 * RecyclerView adapter that lists the user's streams in sections so one can be chosen for a new
 * post. With a headerStream, row 0 is a selected-current header and row 1 is that stream, and
 * section rows begin at position 2; without one they begin at 0. Section rows are one header row
 * per section followed by its streams. They are found through currentSection, a cursor that
 * findSectionType moves forward or back and bindStreamCell reads without moving, so a position's
 * view type must be asked before that position is bound. Taps open NewPost for the header stream
 * and go to StreamShareClickListener for the others.
 */
package com.aldenor.currents.NewPost;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSection;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.MainActivity.Discover.StreamViewHolder;
import com.aldenor.currents.R;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class StreamAdapter extends RecyclerView.Adapter {
    /**
     * sections drives the rows and the lookups; allStreams is only passed to the holders when they
     * bind a stream.
     */
    StreamSectionList sections, allStreams;
    /**
     * When null, the two leading rows are left out and every row is a section row.
     */
    Stream headerStream;
    Context context;
    private StreamSection currentSection;
    Intent intent;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createHolder(parent,viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindViewHolder((StreamViewHolder) holder, position);
    }
    public StreamAdapter(StreamSectionList sections, StreamSectionList allStreams, Context context, Stream headerStream, Intent intent){
        this.sections = sections;
        this.allStreams = allStreams;
        this.headerStream = headerStream;
        this.context = context;
        currentSection = sections.getSectionAt(0);
        // Positions are refreshed before any lookup reads startIndex.
        sections.updateSectionStarts();
        this.intent = intent;
    }

    private ObservableRecyclerView recyclerView;
    public StreamViewHolder createHolder(ViewGroup parent, int viewType) {
        // context is replaced by the RecyclerView's own context, which StreamNewPostClickListener
        // later casts to an Activity.
        context = parent.getContext();
        recyclerView = (ObservableRecyclerView) parent;
        View view;
        StreamViewHolder holder;
        // View type 1 is a section header and any other value a stream cell, matching the values
        // getItemViewType returns.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_section, parent, false);
            holder = new StreamViewHolder(view, 1);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_discover_cell, parent, false);
            holder = new StreamViewHolder(view, 0);
        }
        return holder;
    }

    public void bindViewHolder(StreamViewHolder holder, int position) {
        View viewItem = holder.itemView;
        // setFirstPosition on these superslim params tells the layout manager which row heads the
        // section a row belongs to.
        com.tonicartos.superslim.LayoutManager.LayoutParams params = com.tonicartos.superslim.LayoutManager.LayoutParams.from(viewItem.getLayoutParams());


        if (headerStream != null) {
            switch (position) {
                case 0:
                    // Row 0 heads its own group.
                    params.setFirstPosition(position);
                    viewItem.setLayoutParams(params);
                    holder.showSelectedCurrent();
                    break;
                case 1:
                    // The header stream row is grouped under row 0.
                    params.setFirstPosition(0);
                    viewItem.setOnClickListener(new StreamNewPostClickListener(this));
                    holder.bindStreamWithoutSubscribe(headerStream, allStreams, context);
                    break;
                default:
                    // Rows after the two header rows are shifted by 2 into section coordinates,
                    // and bindStreamCell adds the 2 back for first positions.
                    bindStreamCell(position - 2, viewItem, holder, params);
                    break;
            }
        } else {
            bindStreamCell(position, viewItem, holder, params);
        }
        viewItem.setLayoutParams(params);
    }

    private void bindStreamCell(int position, View viewItem, StreamViewHolder holder, com.tonicartos.superslim.LayoutManager.LayoutParams params){
        // Position within the current section: 0 is its header row, and 1 up to streamCount are
        // its streams.
        int relativePosition = position - currentSection.startIndex;
        if (position == currentSection.startIndex) {
            if (headerStream != null) {
                // First positions are adapter positions, so the two header rows are added back: a
                // section starting at 4 is headed by row 6.
                params.setFirstPosition(position + 2);
            } else {
                params.setFirstPosition(position);
            }
            viewItem.setLayoutParams(params);
            holder.bindSection(currentSection, context);
        } else {
            // The -1 skips the section's header row. With startIndex 4 and position 6, this
            // gives stream 1 of that section.
            Stream stream = sections.getStreamAt(currentSection.index, relativePosition - 1);
            if (headerStream != null) {
                // Each stream row names its section's header row as its first position.
                params.setFirstPosition(currentSection.startIndex + 2);
            } else {
                params.setFirstPosition(currentSection.startIndex);
            }
            viewItem.setOnClickListener(new StreamShareClickListener(this, stream));
            holder.bindStreamWithoutSubscribe(stream, allStreams, context);
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if(headerStream != null) {
            // One row per section header plus one per stream: 2 sections with 3 and 5 streams give
            // 10 rows, or 12 with a headerStream.
            return sections.getSectionCount() + sections.getTotalStreamCount() + 2;
        } else {
            return sections.getSectionCount() + sections.getTotalStreamCount();
        }
    }
    @Override
    public int getItemViewType(int position) {
        int returnValue;
        if(headerStream != null) {
            switch (position) {
                case 0:
                    returnValue = 1;
                    break;
                case 1:
                    returnValue = 0;
                    break;
                default:
                    // Removes the two header rows before searching the sections.
                    returnValue = findSectionType(position-2);
                    break;
            }
        } else {
            returnValue = findSectionType(position);
        }
        return returnValue;
    }

    // Moves currentSection to the section containing the position; 1 for a section header, 0 for a stream.
    private int findSectionType(int position) {
        int type;

        // Steps back one section at a time while the position lies before the cursor's section.
        while(position < currentSection.startIndex) {
            currentSection = sections.sections.get(currentSection.index-1);
        }
        int relativePosition = position - currentSection.startIndex;
        // A section covers startIndex through startIndex + streamCount. With startIndex 0
        // and streamCount 3, that is rows 0–3.
        while(relativePosition > currentSection.streamCount) {
            // Steps forward one section, and relativePosition is recomputed against the new start.
            currentSection = sections.sections.get(currentSection.index+1);
            relativePosition = position - currentSection.startIndex;
        }
        // The first row of a section is its header.
        if(position == currentSection.startIndex) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }
}
