package com.sys.blackcat.stickheaderlayout;

public final class R {
    public static final class attr {
        public static final int retentionHeight=0x7f01017f;
        public static final int scrollable=0x7f010180;
    }
    public static final class string {
        public static final int app_name=0x7f0900fe;
    }
    public static final class styleable {
        public static final int[] StickHeaderLayout={
            0x7f01017f, 0x7f010180
        };
        public static final int StickHeaderLayout_retentionHeight=0;
        public static final int StickHeaderLayout_scrollable=1;
    }
}
