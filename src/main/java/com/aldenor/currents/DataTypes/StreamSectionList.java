/*
 * Groups streams into named sections for a flat listing separated by headers. The sections list
 * and streamsBySection are parallel: a section's index is its slot in streamsBySection, and
 * addStream and removeStream keep the two in step. updateSectionStarts must be run after changes
 * so that startIndex and streamCount match the data; each section takes one header row followed by
 * its streams. Lookups work either by section and position, or by a flat stream position that
 * ignores headers.
 */
package com.aldenor.currents.DataTypes;

import java.util.ArrayList;

public class StreamSectionList {
    public ArrayList<StreamSection> sections = new ArrayList<>();
    private ArrayList<ArrayList<Stream>> streamsBySection = new ArrayList<>();

    public StreamSectionList() {}

    public StreamSectionList(StreamSectionList sectionData)
    {
        // Only the outer lists are copied. The inner stream lists and the StreamSection objects
        // are shared with the source, so adding a stream to an existing section shows up in both.
        this.sections = new ArrayList<>(sectionData.sections);
        this.streamsBySection = new ArrayList<>(sectionData.streamsBySection);
    }

    public ArrayList<Stream> getSectionStreams(int section) {
        return this.streamsBySection.get(section);
    }

    public void updateSectionStarts() {
        // With sections of 2 and 3 streams, startIndex becomes 0 and 3, because each header takes
        // a row; getSectionAt(3) then finds the second header.
        int currentStart = 0;

        for (StreamSection s : sections) {
            s.startIndex = currentStart;
            s.streamCount = getStreamCountForSection(s.index);
            currentStart += s.streamCount + 1;
        }
    }

    public void clear() {
        sections.clear();
        streamsBySection.clear();
    }

    public StreamSection getSectionAt(int i)
    {
        for(StreamSection ss : sections) {
            if (ss.startIndex == i) { return ss; }
        }

        return null;
    }

    public Stream getStream(int index)
    {
        // Counts streams across sections in order without header rows; with sections of sizes 2
        // and 3, index 2 returns the first stream of the second section, and any position past the
        // end returns null.
        int count = 0;
        for(ArrayList<Stream> streams : streamsBySection) {
                for (Stream s : streams) {
                    if (index == count) {
                        return s;
                    }

                    count++;
                }
        }

        return null;
    }

    public int getStreamCountForSection(int section) {
        // Returns zero when no section carries that index.
        for(StreamSection sect : sections) {
            if(sect.index == section) {
                return getSectionStreams(section).size();
            }
        }

        return 0;
    }

    public int getSectionCount() {
        return sections.size();
    }

    public int getTotalStreamCount() {
        int sum = 0;

        for(StreamSection ss : sections) {
            // Only sections listed in sections are summed, each looked up by its index.
            sum += streamsBySection.get(ss.index).size();
        }

        return sum;
    }

    public Stream getStreamAt(int section, int index) {
        // Unlike getStream, positions outside range throw IndexOutOfBoundsException.
        return this.streamsBySection.get(section).get(index);
    }

    /**
     * Matches on id. Returns the position within the section, not the flat position, or -1 when no
     * stream has that id.
     */
    public int replaceStream(Stream stream)
    {
        int index = 0;
        int section = 0;
        boolean found = false;
        for(ArrayList<Stream> streams : this.streamsBySection) {
            index = 0;
            for(Stream s : streams) {
                if (s.id.equals(stream.id)) {
                    found = true;
                    break;
                }
                index++;
            }

            if (found) {
                break;
            }
            section++;
        }

        if (!found) {
            return -1;
        }
        // Only the first stream with a matching id, in section and list order, is replaced.
        this.streamsBySection.get(section).set(index, stream);
        return index;
    }

    public void addStream(Stream stream)
    {
        boolean foundSection = false;
        for(StreamSection s : sections) {
            // Sections are matched by exact name. An unseen name adds a section at the end whose
            // index equals the current section count, so sections keep the order in which names
            // are first seen.
            if(s.name.equals(stream.section)) {
                streamsBySection.get(s.index).add(stream);
                foundSection = true;
                break;
            }
        }

        if(foundSection == false) {
            int index = sections.size();
            sections.add(new StreamSection(this, index, stream.section));
            streamsBySection.add(new ArrayList<Stream>());
            streamsBySection.get(index).add(stream);
        }
    }

    private StreamSection getSectionByName(String sectionName) {
        for(StreamSection s : sections) {
            if(s.name.equals(sectionName)) {
                return s;
            }
        }

        return null;
    }

    public boolean isEmpty() {
        return sections.isEmpty();
    }

    public void removeStream(Stream stream) {
        for (ArrayList<Stream> streams : this.streamsBySection) {
            for (Stream s : streams) {
                if (s.id.equals(stream.id)) {
                    // The method returns right after removing the stream, so the for-each iterator
                    // is never advanced past the modified list.
                    streams.remove(s);

                    if(streams.isEmpty()) {
                        // When a section becomes empty, its slot and its StreamSection are
                        // removed, and the remaining sections are renumbered so that index again
                        // equals position; removing section 0 of three turns the old 1 and 2 into
                        // 0 and 1.
                        StreamSection section = getSectionByName(s.section);
                        streamsBySection.remove(section.index);
                        sections.remove(getSectionByName(s.section));

                        for(int i = 0; i < sections.size(); i++) {
                            sections.get(i).index = i;
                        }
                    }

                    return;
                }
            }
        }
    }
}
