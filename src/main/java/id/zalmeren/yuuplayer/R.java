package id.zalmeren.yuuplayer;

public final class R {
    public static final class attr {
        public static final int autoplay=0x7f04003c;
        public static final int seek=0x7f040320;
        public static final int video_id=0x7f040401;
        public static final int video_quality=0x7f040402;
        public static final int volume=0x7f040406;
    }
    public static final class styleable {
        public static final int[] YuuValue={
            0x7f04003c, 0x7f040320, 0x7f040401, 0x7f040402,
            0x7f040406
        };
        /**
         * <p>This symbol is the offset where the {@link R.attr#autoplay}
         * attribute's value can be found in the {@link #YuuValue} array.
         *
         * @attr ref R.attr#autoplay
         */
        public static final int YuuValue_autoplay=0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#seek}
         * attribute's value can be found in the {@link #YuuValue} array.
         *
         * @attr ref R.attr#seek
         */
        public static final int YuuValue_seek=1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#video_id}
         * attribute's value can be found in the {@link #YuuValue} array.
         *
         * @attr ref R.attr#video_id
         */
        public static final int YuuValue_video_id=2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#video_quality}
         * attribute's value can be found in the {@link #YuuValue} array.
         *
         * @attr ref R.attr#video_quality
         */
        public static final int YuuValue_video_quality=3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#volume}
         * attribute's value can be found in the {@link #YuuValue} array.
         *
         * @attr ref R.attr#volume
         */
        public static final int YuuValue_volume=4;
    };
};
