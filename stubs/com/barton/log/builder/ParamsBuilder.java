/*
 * Stand-in for the barton GA log SDK, which can't be had here: an event's parameters.
 */
package com.barton.log.builder;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public static ParamsBuilder newInstance() {
        return new ParamsBuilder();
    }

    public ParamsBuilder append(Map<String, String> more) {
        params.putAll(more);
        return this;
    }

    public Map<String, String> build() {
        return params;
    }
}
