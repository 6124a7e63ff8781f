// Stand-in for Facebook's sharer: the result of a share.
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
