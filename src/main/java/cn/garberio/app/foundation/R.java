package cn.garberio.app.foundation;

public final class R {

    private R() {}

    public static final class drawable {

        private drawable() {}

        public static final int bg_download_color_new = 2131165319;

        public static final int bg_update_new = 2131165326;

        public static final int ic_dialog_close_new = 2131165390;

        public static final int ic_launcher = 2131165411;
    }

    public static final class id {

        private id() {}

        public static final int btn_update_now = 2131296404;

        public static final int ll_bottom = 2131296645;

        public static final int progressBar = 2131296806;

        public static final int rl_progressBar = 2131296842;

        public static final int sv_content = 2131296953;

        public static final int top_view = 2131297005;

        public static final int tvProgress = 2131297018;

        public static final int tv_content = 2131297024;

        public static final int tv_cruel_refused = 2131297025;

        public static final int tv_title = 2131297049;

        public static final int tv_version = 2131297053;
    }

    public static final class layout {

        private layout() {}

        public static final int dialog_update_apk_new = 2131492939;
    }

    public static final class string {

        private string() {}

        public static final int tip_discover_new_version = 2131886439;

        public static final int tip_update_now = 2131886444;
    }
}
