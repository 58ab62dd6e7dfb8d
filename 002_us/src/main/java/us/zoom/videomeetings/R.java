package us.zoom.videomeetings;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static int render_textureView = 0;
    }
    public static final class raw {
        private raw() {}
        public static int zm_zcacert_pin = 0;
    }

    public static final class styleable {

        private styleable() {}

        public static int[] ZoomVideoSDKVideoView = {};

        public static int ZoomVideoSDKVideoView_render_textureView = 0;
    }
}
