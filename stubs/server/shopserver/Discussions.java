package shopserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: comments on videos and replies to them. A reply points at the comment it
 * answers; the author of the answered comment is the one it is addressed to.
 */
final class Discussions {
    static final class Discussion {
        final int id;
        final int videoId;
        final long userId;
        final String content;
        final long createTime;
        /** the discussion this one answers, or null for a comment on the video */
        final Discussion replyTo;

        Discussion(int id, int videoId, long userId, String content, Discussion replyTo) {
            this.id = id;
            this.videoId = videoId;
            this.userId = userId;
            this.content = content;
            this.replyTo = replyTo;
            this.createTime = System.currentTimeMillis();
        }
    }

    private final List<Discussion> all = new ArrayList<>();
    private int nextId = 1;

    Discussion add(int videoId, long userId, String content, Discussion replyTo) {
        Discussion d = new Discussion(nextId++, videoId, userId, content, replyTo);
        all.add(d);
        return d;
    }

    Discussion byId(int id) {
        for (Discussion d : all) if (d.id == id) return d;
        return null;
    }

    /** the video's comments and replies, newest first */
    List<Discussion> ofVideo(int videoId) {
        List<Discussion> out = new ArrayList<>();
        for (Discussion d : all) if (d.videoId == videoId) out.add(0, d);
        return out;
    }

    /** newest first: everything written by the user and everything addressed to the user */
    List<Discussion> all() {
        List<Discussion> out = new ArrayList<>(all);
        java.util.Collections.reverse(out);
        return out;
    }
}
