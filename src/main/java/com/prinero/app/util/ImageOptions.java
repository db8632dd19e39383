package com.prinero.app.util;

import com.b.a.b.d_2;
import com.b.a.b.e;
import com.prinero.app.R;

public final class ImageOptions {
    /**
     * 获得一般头像显示参数
     */
    public static d_2 headOptions() {
        return new e()
                .a(R.drawable.head_default_90)
                .c(R.drawable.head_default_90)
                .b(R.drawable.head_default_90)
                .a()
                .b()
                .c();
    }

    /**
     * 获得礼物显示参数
     */
    public static d_2 giftOptions() {
        return new e()
                .a(R.drawable.ico_default_gift)
                .b()
                .c();
    }
}
