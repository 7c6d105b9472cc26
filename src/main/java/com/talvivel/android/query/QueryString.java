/*
 * Builds a URL query string from the list of name/value pairs, encoding each name and value as
 * UTF-8 form data and joining the pairs with '&'.
 */
package com.talvivel.android.query;

import com.talvivel.android.Constants;
import com.talvivel.android.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class QueryString {

	private List<NameValuePair> pairs;
	
	public QueryString(List<NameValuePair> pairs)
	{
		this.pairs = pairs;
	}
	
	@Override
	public String toString() {
		StringBuilder query = new StringBuilder();
		// Puts '&' only between pairs, never before the first.
		boolean first = true;
		for (NameValuePair nvp : pairs) {
            if (first) {
                first = false;
            } else {
                query.append('&');
            }

            try {
				// URLEncoder uses form encoding, so "a b" becomes "a+b".
				query.append(URLEncoder.encode(nvp.getName(), "UTF-8"));
				query.append('=');
				query.append(URLEncoder.encode(nvp.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				Logger.log(Constants.LOG_LEVEL.ERROR, "TalvivelApi -  Url encode error: " + e.getMessage() + ", key:["+ nvp.getName()+ "], value:["+nvp.getValue() +"]");
			}
        }

		// An empty list yields an empty string.
		return query.toString();
	}
}
