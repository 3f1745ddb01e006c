/* Working replacement for the aggregator framework's share plug-in type. */
package com.uniu.sdk;

public interface IShare {
    void share(ShareParams shareParams);

    boolean isSupportMethod(String method);
}
