/*
 * Implements the Uniu share interface by passing the image URL, title and dialog flag straight to
 * YueyouSDK.shareFile.
 */
package com.solnelor.sdk;

import com.uniu.sdk.IShare;
import com.uniu.sdk.ShareParams;

/**
 * 分享实现类
 */
public class YueyouShare implements IShare {
    @Override
    public void share(ShareParams shareParams) {
        YueyouSDK.getInstance().shareFile(shareParams.getImgUrl(), shareParams.getTitle(), shareParams.isDialogMode());
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Every method name is reported as supported.
        return true;
    }
}
