/*
 * Immutable tag and optional parameter that go with each backend request; the one-argument
 * constructor leaves the parameter null.
 */
package com.rallevio.sisclient.models;

public class RequestMetadata {
    private final int _tag;
    private final Object _parameter;

    public RequestMetadata(final int tag) {
        _tag = tag;
        _parameter = null;
    }

    public RequestMetadata(final int tag, final Object parameter) {
        _tag = tag;
        _parameter = parameter;
    }

    public int getTag() {
        return _tag;
    }
    public Object getParameter() { return _parameter; }

    private static RequestMetadata _empty;
    /**
     * Creates one shared instance with tag 0 and a null parameter on the first call, then returns
     * that same instance on later calls.
     */
    public static RequestMetadata getEmpty() {
        if (_empty == null) {
            _empty = new RequestMetadata(0);
        }
        return _empty;
    }
}
