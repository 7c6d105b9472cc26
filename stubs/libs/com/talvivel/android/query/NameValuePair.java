// Stand-in for the com.talvivel.android SDK's query parameter (a name and its value), read by QueryString.
package com.talvivel.android.query;

public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
