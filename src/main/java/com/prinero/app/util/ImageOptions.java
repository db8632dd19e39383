/*
 * Prebuilt Universal Image Loader display options for head images and for gift images.
 */
package com.prinero.app.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.prinero.app.R;

public final class ImageOptions {
    /**
     * 获得一般头像显示参数
     */
    public static DisplayImageOptions headOptions() {
        // Head images show the default head drawable while loading, for an empty URI and on
        // failure, and are cached both in memory and on disk.
        return new Builder()
                .showStubImage(R.drawable.head_default_90)
                .showImageForEmptyUri(R.drawable.head_default_90)
                .showImageOnFail(R.drawable.head_default_90)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
    }

    /**
     * 获得礼物显示参数
     */
    public static DisplayImageOptions giftOptions() {
        // Gift images show the default gift icon only while loading, and they are cached on disk
        // but not in memory.
        return new Builder()
                .showStubImage(R.drawable.ico_default_gift)
                .cacheOnDisc()
                .build();
    }
}
