package name.boyle.chris.ptlp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon_app=0x7f020000;
        public static final int icon_plugin=0x7f020001;
    }
    public static final class id {
        public static final int frame=0x7f050000;
        public static final int hint=0x7f050002;
        public static final int toggle=0x7f050001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int label=0x7f060002;
        public static final int offBlurb=0x7f060005;
        public static final int onBlurb=0x7f060004;
        public static final int plugin_dialog_install=0x7f060007;
        public static final int plugin_dialog_market_not_available=0x7f06000a;
        public static final int plugin_dialog_need_locale_informative=0x7f060009;
        public static final int plugin_dialog_need_locale_message=0x7f060008;
        public static final int plugin_dialog_title=0x7f060006;
        public static final int plugin_name=0x7f060001;
        public static final int website=0x7f060003;
    }
}
