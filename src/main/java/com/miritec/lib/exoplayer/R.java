package com.miritec.lib.exoplayer;

/**
 * An APK file consists of code (such as .dex files), resources (such as
 * bitmaps, layout definitions), an AndroidManifest.xml file. When building an
 * application, aapt(The Android Asset Packaging Tool)—located in the SDK's build-tools/
 * directory—creates a class named R that allows you to reference resources in your code.
 */
public final class R {

    public static final class string {
        public static final int application_name = 0x7f0900ff;
        public static final int app_name = 0x7f0900fe;

        public static final int logging = 0x7f0901c4;
        public static final int logging_normal = 0x7f0901c5;
        public static final int logging_verbose = 0x7f0901c6;

        public static final int storage_permission_denied = 0x7f090272;

        public static final int error_querying_decoders = 0x7f09017c;
        public static final int error_no_secure_decoder = 0x7f09017b;
        public static final int error_instantiating_decoder = 0x7f090179;
        public static final int error_no_decoder = 0x7f09017a;
        public static final int error_drm_unknown = 0x7f090177;
        public static final int error_drm_not_supported = 0x7f090176;
        public static final int error_drm_unsupported_scheme = 0x7f090178;

        public static final int enable_background_audio = 0x7f090175;
        public static final int video = 0x7f09032d;
        public static final int audio = 0x7f09010a;
        public static final int text = 0x7f09027a;
        public static final int retry = 0x7f09023b;
        public static final int off = 0x7f090204;
    }

    public static final class style {
        public static final int RootTheme = 0x7f0b0119;
        public static final int PlayerTheme = 0x7f0b0116;
        public static final int DemoButton = 0x7f0b0102;
    }

    public static final class id {
        public static final int root = 0x7f0f04bf;
        public static final int surface_view = 0x7f0f08a8;
        public static final int video_frame = 0x7f0f08a7;
        public static final int shutter = 0x7f0f08a9;
        public static final int subtitles = 0x7f0f08aa;

        public static final int titlebar = 0x7f0f08ab;
        public static final int tv_tile = 0x7f0f08ac;
        public static final int img_back = 0x7f0f015c;
    }

    public static final class drawable {
        public static final int icon_exoplayer_back = 0x7f020308;
    }

    public static final class layout {
        public static final int player_activity = 0x7f0401eb;
    }

    public static final class dimen {
        public static final int subtitle_minimum_font_size = 0x7f0a0109;
    }
}
