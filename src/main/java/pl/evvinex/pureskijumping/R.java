package pl.evvinex.pureskijumping;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher = 2130968597;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2131230720;

        public static int google_app_id = 2131230739;

        private string() {}
    }

    public static final class style {
        public static int GdxTheme = 2131296256;

        public static int TranslucentTheme = 2131296262;

        private style() {}
    }
}
