package com.download.library;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int download_files_public = 2132017152;

        private xml() {
        }
    }

    public static final class string {
        public static final int download_click_open = 2131820730;
        public static final int download_coming_soon_download = 2131820731;
        public static final int download_current_downloaded_length = 2131820732;
        public static final int download_current_downloading_progress = 2131820733;
        public static final int download_download_fail = 2131820734;
        public static final int download_file_download = 2131820735;
        public static final int download_paused = 2131820736;
        public static final int download_tips = 2131820737;
        public static final int download_trickter = 2131820738;

        private string() {
        }
    }
}
