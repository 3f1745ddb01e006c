package com.solnelor.sdk;

public class Constants {
    /**
     * The real-name state of the signed-in user. Its ordinal is what the game receives, so the
     * order stays: 0 no identity, 1 aged 16 to 17, 2 adult.
     */
    public enum IDCardState {
        NO_Identity,
        Sixteen_Seventeen,
        Above_Eighteen
    }
}
