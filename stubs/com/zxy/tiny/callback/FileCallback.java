package com.zxy.tiny.callback;

/**
 * Stand-in for Tiny 0.0.x's FileCallback (com.zxy.tiny), which no registry serves:
 * the result of a file compression, delivered on the main thread.
 */
public interface FileCallback {
    /** isSuccess false: outfile is null. */
    void callback(boolean isSuccess, String outfile);
}
