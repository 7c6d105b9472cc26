/*
 * A callback that receives the clicked link's matched text.
 */
package com.aldenor.currents.simplelinkabletext;

/**
 * Called with the text of the link that was clicked, e.g. "@name".
 */
public interface LinkClickListener {
    void onClick(String clickedText);
}
