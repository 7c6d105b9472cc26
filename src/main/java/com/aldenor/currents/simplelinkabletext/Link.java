/*
 * Describes one kind of clickable text for LinkableTextView: a regex pattern and the style and
 * click handler for its matches. The setters return the same instance, so a Link is configured in
 * one chain.
 */
package com.aldenor.currents.simplelinkabletext;

import java.util.regex.Pattern;

/**
 * What to make clickable in a LinkableTextView (every match of the pattern) and how it looks.
 */
public class Link {

    public enum TextStyle { NORMAL, BOLD }

    final Pattern pattern;
    /**
     * By default link text is underlined, unless setUnderlined(false) is called.
     */
    boolean underlined = true;
    /**
     * Null keeps the TextView's link colour.
     */
    Integer color;
    /**
     * By default the text weight is left alone, and only BOLD changes the typeface.
     */
    TextStyle textStyle = TextStyle.NORMAL;
    /**
     * Receives the matched text when a span of this link is clicked.
     */
    LinkClickListener clickListener;

    public Link(Pattern pattern) {
        this.pattern = pattern;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public Link setColor(int color) {
        // The int is boxed, so after this call the colour always overrides the TextView's link
        // colour.
        this.color = color;
        return this;
    }

    public Link setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
        return this;
    }

    public Link setClickListener(LinkClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
