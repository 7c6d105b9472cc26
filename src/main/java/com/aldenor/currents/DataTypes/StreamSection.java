/*
 * Describes one named group in a StreamSectionList: its index in the parallel stream lists, and
 * the flat row where its header falls, with the count of streams that follow it.
 */
package com.aldenor.currents.DataTypes;

public class StreamSection {
    public int startIndex;
    public int streamCount;
    public int index;
    public String name;
    final StreamSectionList owner;

    public StreamSection(StreamSectionList root, int index, String name)
    {
        this.owner = root;
        this.index = index;
        this.name = name;
    }
}
