package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform (can't be had here): share() keeps the last share for reading back,
 * nothing leaves the machine.
 */
public class Platform {

    /** The last share: its parameters and the platform name it went to. */
    public static ShareParams lastShare;
    public static String lastShareName;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Records the share at once and calls no listener; ShareSDK's share runs asynchronously and
     * reports through a PlatformActionListener.
     */
    public void share(ShareParams params) {
        lastShare = params;
        lastShareName = name;
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
