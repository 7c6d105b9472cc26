/*
 * A ClickableSpan for a single regex match. It keeps its Link and the matched text, styles the
 * paint from the Link, and forwards clicks to the Link's listener.
 */
package com.aldenor.currents.simplelinkabletext;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * One match of a Link: drawn in the link's style, and a click passes the matched text on.
 */
class LinkSpan extends ClickableSpan {
    final Link link;
    /**
     * Captured once when the span is created, so a click reports the match even if the text is
     * later set again.
     */
    final String text;

    LinkSpan(Link link, String text) {
        this.link = link;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        link.clickListener.onClick(text);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The superclass first applies the TextView's default link colour and underline. The lines
        // after it then override those defaults with the Link's settings.
        super.updateDrawState(paint);
        paint.setUnderlineText(link.underlined);
        if (link.color != null) {
            paint.setColor(link.color);
        }
        if (link.textStyle == Link.TextStyle.BOLD) {
            // Derives a bold face from the current typeface, so the font family is kept and only
            // the weight changes.
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
    }
}
