/* Working replacement for the aggregator framework's pay plug-in type. */
package com.uniu.sdk;

public interface IPay {
    void pay(PayParams payParams);
}
