package androidx.cardview;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int cardBackgroundColor = 2130772138;

        public static final int cardCornerRadius = 2130772139;

        public static final int cardElevation = 2130772140;

        public static final int cardMaxElevation = 2130772142;

        public static final int cardPreventCornerOverlap = 2130772143;

        public static final int cardUseCompatPadding = 2130772144;

        public static final int cardViewStyle = 2130772145;

        public static final int contentPadding = 2130772301;

        public static final int contentPaddingBottom = 2130772302;

        public static final int contentPaddingLeft = 2130772304;

        public static final int contentPaddingRight = 2130772305;

        public static final int contentPaddingTop = 2130772307;
    }

    public static final class color {

        private color() {}

        public static final int cardview_dark_background = 2131034203;

        public static final int cardview_light_background = 2131034204;

        public static final int cardview_shadow_end_color = 2131034205;

        public static final int cardview_shadow_start_color = 2131034206;
    }

    public static final class dimen {

        private dimen() {}

        public static final int cardview_compat_inset_shadow = 2131099732;

        public static final int cardview_default_elevation = 2131099733;

        public static final int cardview_default_radius = 2131099734;
    }

    public static final class style {

        private style() {}

        public static final int Base_CardView = 2131951636;

        public static final int CardView = 2131951907;

        public static final int CardView_Dark = 2131951908;

        public static final int CardView_Light = 2131951909;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] CardView = {
            16843071, 16843072, 2130772138, 2130772139, 2130772140, 2130772142, 2130772143, 2130772144, 2130772301,
            2130772302, 2130772304, 2130772305, 2130772307
        };

        public static final int CardView_android_minHeight = 1;

        public static final int CardView_android_minWidth = 0;

        public static final int CardView_cardBackgroundColor = 2;

        public static final int CardView_cardCornerRadius = 3;

        public static final int CardView_cardElevation = 4;

        public static final int CardView_cardMaxElevation = 5;

        public static final int CardView_cardPreventCornerOverlap = 6;

        public static final int CardView_cardUseCompatPadding = 7;

        public static final int CardView_contentPadding = 8;

        public static final int CardView_contentPaddingBottom = 9;

        public static final int CardView_contentPaddingLeft = 10;

        public static final int CardView_contentPaddingRight = 11;

        public static final int CardView_contentPaddingTop = 12;
    }
}
