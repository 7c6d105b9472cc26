/*
 * A TextView that turns regex matches into clickable spans. The text and Links are collected
 * first, and build then scans the text with each Link's pattern and attaches a LinkSpan to every
 * match. The calls must come in the order setLinkableText, addLinks, build, because
 * setLinkableText clears the links and build is what shows the text.
 */
package com.aldenor.currents.simplelinkabletext;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * A TextView whose text gets clickable links: setLinkableText(text).addLinks(links).build().
 */
public class LinkableTextView extends TextView {

    private String linkableText;
    private final List<Link> links = new ArrayList<>();

    public LinkableTextView(Context context) {
        super(context);
    }

    public LinkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts a new text; the links of an earlier one are dropped.
     */
    public LinkableTextView setLinkableText(String text) {
        linkableText = text;
        // Without this clear, links from an earlier post would keep matching when a recycled view
        // shows a new text.
        links.clear();
        return this;
    }

    public LinkableTextView addLinks(List<Link> newLinks) {
        // Appends without removing duplicates, so adding the same Link twice puts two spans on
        // every match.
        links.addAll(newLinks);
        return this;
    }

    /**
     * Shows the text with a clickable span on every match of each link's pattern.
     */
    public LinkableTextView build() {
        // A null text shows as empty instead of throwing.
        SpannableString text = new SpannableString(linkableText == null ? "" : linkableText);
        for (Link link : links) {
            Matcher matcher = link.pattern.matcher(text);
            while (matcher.find()) {
                // Every match gets its own span. The exclusive flags keep a span from growing over
                // characters inserted at its edges.
                text.setSpan(new LinkSpan(link, matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
        // Without LinkMovementMethod, touches never reach the ClickableSpans and the links cannot
        // be clicked.
        setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
