package com.miritec.agora.lib;

public final class R {

    public static final class color {
        public static final int half_black = 2131558537;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361810;
        public static final int activity_vertical_margin = 2131361874;
    }

    public static final class drawable {
        public static final int kaws_agora_camera = 2130838296;
        public static final int kaws_agora_hang_up = 2130838297;
        public static final int kaws_agora_no_sound_normall = 2130838298;
        public static final int kaws_agora_no_sound_press = 2130838299;
        public static final int kaws_agora_no_sound_selector = 2130838300;
        public static final int kaws_agora_no_sound_tip = 2130838301;
    }

    public static final class id {
        public static final int avv = 2131689634;
        public static final int img_no_sound = 2131689637;
        public static final int img_no_sound_tip = 2131689640;
        public static final int ll_bottom_panel = 2131689635;
        public static final int ll_canera = 2131689639;
        public static final int ll_hang_up = 2131689638;
        public static final int ll_no_sound = 2131689636;
    }

    public static final class layout {
        public static final int activity_agora_view = 2130968606;
    }

    public static final class string {
        public static final int app_name = 2131296510;
    }
}
