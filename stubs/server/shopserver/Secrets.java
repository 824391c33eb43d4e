package shopserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stand-in backend: the secrets community. Posts (title, text, images, an optional two-option
 * vote, a topic, anonymous or not, pinned), their comments and the replies under a comment
 * (comments and replies share one id sequence), likes, votes (one per user and post), "not
 * interested" marks and reports, kept in memory; topics and report reasons are fixed. The
 * moderator may take a post down (deleted, or failed review): it then leaves every list and its
 * author finds the reason among the review notices. Seeded from secrets-data.json. Who follows
 * whom and which posts a user collected live on Accounts.User.
 */
final class Secrets {
    static final String DATA_FILE = "/secrets-data.json";

    static final class Topic {
        long id;
        String topicName;
        String content;
        String img;
    }

    static final class ReportType {
        long id;
        String reportName;
    }

    static final class Option {
        final long id;
        final String content;
        /** 1 yes, 2 no */
        final int type;
        final Set<Long> voters = new HashSet<>();
        /** when each voter voted */
        final Map<Long, Long> votedAt = new java.util.HashMap<>();

        Option(long id, String content, int type) {
            this.id = id;
            this.content = content;
            this.type = type;
        }
    }

    static final class Post {
        final long id;
        final long userId;
        final String title;
        final String text;
        final List<String> medias;
        final boolean anonymous;
        /** 0 = none */
        final long topicId;
        final long createTime;
        /** > 0 pinned, higher first */
        int top;
        int fire;
        int views;
        final List<Option> options = new ArrayList<>();
        final Set<Long> likedBy = new HashSet<>();
        final Set<Long> notInterested = new HashSet<>();
        /** set once the moderator took the post down: why, when, and whether deleted or failed review */
        String takenDownFor;
        long takenDownAt;
        boolean deleted;

        Post(long id, long userId, String title, String text, List<String> medias, boolean anonymous, long topicId,
             long createTime) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.text = text;
            this.medias = medias;
            this.anonymous = anonymous;
            this.topicId = topicId;
            this.createTime = createTime;
        }

        /** the option this user voted for, or null */
        Option votedBy(long userId) {
            for (Option o : options) if (o.voters.contains(userId)) return o;
            return null;
        }
    }

    /** a comment on a post (commentId 0) or a reply under a comment (pid: the reply it answers, or 0) */
    static final class Comment {
        final long id;
        final long postId;
        final long commentId;
        final long pid;
        final long userId;
        final String content;
        final long time;
        final Set<Long> likedBy = new HashSet<>();

        Comment(long id, long postId, long commentId, long pid, long userId, String content, long time) {
            this.id = id;
            this.postId = postId;
            this.commentId = commentId;
            this.pid = pid;
            this.userId = userId;
            this.content = content;
            this.time = time;
        }
    }

    static final class Report {
        final long userId;
        final long entityId;
        /** 1 post, 2 comment or reply, 3 user */
        final int entityType;
        final long reportId;
        final long time;

        Report(long userId, long entityId, int entityType, long reportId, long time) {
            this.userId = userId;
            this.entityId = entityId;
            this.entityType = entityType;
            this.reportId = reportId;
            this.time = time;
        }
    }

    private static final class Data {
        List<Topic> topics;
        List<ReportType> reportTypes;
        List<SeedPost> posts;
        List<SeedComment> comments;
    }

    private static final class SeedPost {
        long id;
        long userId;
        String title;
        String text;
        List<String> medias;
        boolean anonymous;
        long topicId;
        int top;
        int fire;
        int views;
        String yes;
        String no;
        long minutesAgo;
    }

    private static final class SeedComment {
        long id;
        long postId;
        long userId;
        String content;
        List<Long> likedBy;
        long minutesAgo;
    }

    final List<Topic> topics;
    final List<ReportType> reportTypes;
    /** by id, in the order made */
    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    /** when each user liked, per likedBy set (post or comment) */
    final Map<Set<Long>, Map<Long, Long>> likedAt = new java.util.IdentityHashMap<>();
    final List<Report> reports = new ArrayList<>();
    private final Accounts accounts;
    private long nextPostId = 1;
    private long nextCommentId = 1;
    private long nextOptionId = 1;

    Secrets(Accounts accounts) {
        this.accounts = accounts;
        Data d;
        InputStream in = Secrets.class.getResourceAsStream(DATA_FILE);
        if (in == null) throw new IllegalStateException("missing " + DATA_FILE);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(reader, Data.class);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        topics = d.topics;
        reportTypes = d.reportTypes;
        long now = System.currentTimeMillis();
        for (SeedPost s : d.posts) {
            if (accounts.user(s.userId) == null) throw new IllegalStateException("post " + s.id + ": no user " + s.userId);
            if (s.topicId != 0 && topic(s.topicId) == null) throw new IllegalStateException("post " + s.id + ": no topic");
            Post p = new Post(s.id, s.userId, s.title, s.text, new ArrayList<>(s.medias), s.anonymous, s.topicId,
                    now - s.minutesAgo * 60_000);
            p.top = s.top;
            p.fire = s.fire;
            p.views = s.views;
            if (s.yes != null) addOptions(p, s.yes, s.no);
            posts.put(p.id, p);
            nextPostId = Math.max(nextPostId, p.id + 1);
        }
        for (SeedComment s : d.comments) {
            if (posts.get(s.postId) == null) throw new IllegalStateException("comment " + s.id + ": no post");
            Comment c = new Comment(s.id, s.postId, 0, 0, s.userId, s.content, now - s.minutesAgo * 60_000);
            c.likedBy.addAll(s.likedBy);
            comments.put(c.id, c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
    }

    private void addOptions(Post p, String yes, String no) {
        p.options.add(new Option(nextOptionId++, yes, 1));
        p.options.add(new Option(nextOptionId++, no, 2));
    }

    Topic topic(long id) {
        for (Topic t : topics) if (t.id == id) return t;
        return null;
    }

    Post post(long id) {
        Post p = posts.get(id);
        if (p == null || p.takenDownFor != null) throw ApiError.notFound("帖子不存在或已删除");
        return p;
    }

    Comment comment(long id) {
        Comment c = comments.get(id);
        if (c == null) throw ApiError.notFound("评论不存在或已删除");
        return c;
    }

    // ---- lists (newest first)

    private List<Post> newestFirst(java.util.function.Predicate<Post> filter) {
        return posts.values().stream().filter(p -> p.takenDownFor == null).filter(filter)
                .sorted(Comparator.comparingLong((Post p) -> p.createTime).reversed().thenComparing(p -> -p.id))
                .collect(Collectors.toList());
    }

    /** the feed below the pinned posts */
    List<Post> feed() {
        return newestFirst(p -> p.top <= 0);
    }

    /** pinned posts, highest top first */
    List<Post> pinned() {
        return posts.values().stream().filter(p -> p.top > 0 && p.takenDownFor == null)
                .sorted(Comparator.comparingInt((Post p) -> -p.top).thenComparing(p -> -p.createTime))
                .collect(Collectors.toList());
    }

    /** a user's posts; the anonymous ones only when the user looks at their own */
    List<Post> byUser(long userId, Accounts.User viewer) {
        boolean own = viewer != null && viewer.id == userId;
        return newestFirst(p -> p.userId == userId && (own || !p.anonymous));
    }

    /** named (not anonymous) posts of the users the viewer follows */
    List<Post> followed(Accounts.User viewer) {
        return newestFirst(p -> viewer.follows.contains(p.userId) && !p.anonymous);
    }

    /** the quick-browse cards: every post but the ones the viewer is not interested in */
    List<Post> cards(Accounts.User viewer) {
        return newestFirst(p -> viewer == null || !p.notInterested.contains(viewer.id));
    }

    /** the viewer's collection, last collected first */
    List<Post> collected(Accounts.User viewer) {
        List<Post> list = new ArrayList<>();
        for (Long id : viewer.collectedSecrets) {
            Post p = posts.get(id);
            if (p != null && p.takenDownFor == null) list.add(0, p);
        }
        return list;
    }

    /** the post's comments (no replies), newest first */
    List<Comment> commentsOf(Post p) {
        return comments.values().stream().filter(c -> c.postId == p.id && c.commentId == 0)
                .sorted(Comparator.comparingLong((Comment c) -> c.time).reversed().thenComparing(c -> -c.id))
                .collect(Collectors.toList());
    }

    /** the replies under a comment, newest first */
    List<Comment> repliesOf(Comment c) {
        return comments.values().stream().filter(x -> x.commentId == c.id)
                .sorted(Comparator.comparingLong((Comment x) -> x.time).reversed().thenComparing(x -> -x.id))
                .collect(Collectors.toList());
    }

    /** the comments and replies a user wrote under posts still up, newest first */
    List<Comment> commentsBy(long userId) {
        return comments.values().stream().filter(x -> x.userId == userId && posts.get(x.postId).takenDownFor == null)
                .sorted(Comparator.comparingLong((Comment x) -> x.time).reversed().thenComparing(x -> -x.id))
                .collect(Collectors.toList());
    }

    /** the likes a user received on their named posts and on their comments and replies */
    int praiseOf(long userId) {
        int n = 0;
        for (Post p : posts.values()) if (p.userId == userId && !p.anonymous) n += p.likedBy.size();
        for (Comment c : comments.values()) if (c.userId == userId) n += c.likedBy.size();
        return n;
    }

    /** the user's posts the moderator took down, last taken down first */
    List<Post> takenDown(long userId) {
        return posts.values().stream().filter(p -> p.userId == userId && p.takenDownFor != null)
                .sorted(Comparator.comparingLong((Post p) -> p.takenDownAt).reversed()).collect(Collectors.toList());
    }

    /** the most liked comment of the post (at least one like; the earlier one on a tie), or null */
    Comment hotComment(Post p) {
        Comment best = null;
        for (Comment c : comments.values()) {
            if (c.postId != p.id || c.commentId != 0 || c.likedBy.isEmpty()) continue;
            if (best == null || c.likedBy.size() > best.likedBy.size()
                    || (c.likedBy.size() == best.likedBy.size() && c.time < best.time)) best = c;
        }
        return best;
    }

    // ---- actions

    Post publish(Accounts.User u, String title, String text, List<String> medias, String yes, String no,
                 boolean anonymous, Long topicId) {
        if (title == null) throw ApiError.bad("请输入标题");
        if ((yes == null) != (no == null)) throw ApiError.bad("投票需要填写两个选项");
        if (yes != null && yes.equals(no)) throw ApiError.bad("两个投票选项不能相同");
        if (topicId != null && topic(topicId) == null) throw ApiError.bad("话题不存在: " + topicId);
        if (medias.size() > 9) throw ApiError.bad("图片最多 9 张");
        Post p = new Post(nextPostId++, u.id, title, text, medias, anonymous, topicId == null ? 0 : topicId,
                System.currentTimeMillis());
        if (yes != null) addOptions(p, yes, no);
        posts.put(p.id, p);
        return p;
    }

    /** the moderator takes a post down: deleted, or failed review, for the reason given */
    void takeDown(long id, boolean deleted, String reason) {
        Post p = post(id);
        if (reason == null || reason.trim().isEmpty()) throw ApiError.bad("请填写原因");
        p.takenDownFor = reason.trim();
        p.takenDownAt = System.currentTimeMillis();
        p.deleted = deleted;
    }

    /** status 1 likes, 0 takes the like back */
    void like(Set<Long> likedBy, Accounts.User u, int status) {
        if (status == 1 && likedBy.add(u.id)) likedAt.computeIfAbsent(likedBy, k -> new java.util.HashMap<>()).put(u.id, System.currentTimeMillis());
        else if (status == 0) likedBy.remove(u.id);
        else throw ApiError.bad("status 须为 0 或 1: " + status);
    }

    /** a vote for one option of a post; each user votes once per post */
    Post vote(Accounts.User u, long optionId) {
        for (Post p : posts.values()) {
            for (Option o : p.options) {
                if (o.id != optionId) continue;
                if (p.votedBy(u.id) != null) throw ApiError.refused("您已经投过票了");
                o.voters.add(u.id);
                o.votedAt.put(u.id, System.currentTimeMillis());
                return p;
            }
        }
        throw ApiError.notFound("投票选项不存在: " + optionId);
    }

    Comment comment(Accounts.User u, Post p, String content) {
        if (content == null) throw ApiError.bad("请输入评论内容");
        Comment c = new Comment(nextCommentId++, p.id, 0, 0, u.id, content, System.currentTimeMillis());
        comments.put(c.id, c);
        return c;
    }

    /** a reply under a comment; pid (optional) is the reply under the same comment that it answers */
    Comment reply(Accounts.User u, Comment to, Long pid, String content) {
        if (to.commentId != 0) throw ApiError.bad("只能回复帖子下的评论: " + to.id);
        if (content == null) throw ApiError.bad("请输入回复内容");
        if (pid != null && comment(pid).commentId != to.id) throw ApiError.bad("被回复的内容不在该评论下: " + pid);
        Comment c = new Comment(nextCommentId++, to.postId, to.id, pid == null ? 0 : pid, u.id, content,
                System.currentTimeMillis());
        comments.put(c.id, c);
        return c;
    }

    /** follows the user, or unfollows when already followed; not oneself, nor across a blacklist */
    boolean toggleFollow(Accounts.User me, long userId) {
        Accounts.User u = accounts.user(userId);
        if (u == null || u.phone == null) throw ApiError.notFound("用户不存在");
        if (me.follows.remove(u.id)) return false;
        if (u.id == me.id) throw ApiError.refused("不能关注自己");
        if (me.blacklist.contains(u.id)) throw ApiError.refused("该用户在你的黑名单中");
        if (u.blacklist.contains(me.id)) throw ApiError.refused("对方已将你拉黑，无法关注");
        me.follows.add(u.id);
        return true;
    }

    /** collects the post, or takes it out of the collection; returns whether it is now collected */
    boolean toggleCollect(Accounts.User u, Post p) {
        if (u.collectedSecrets.remove(p.id)) return false;
        u.collectedSecrets.add(p.id);
        return true;
    }

    void notInterested(Accounts.User u, Post p) {
        p.notInterested.add(u.id);
    }

    /** a report of a post (1), a comment or reply (2) or a user (3), once per user and target */
    Report report(Accounts.User u, long entityId, int entityType, long reportId) {
        boolean known = false;
        for (ReportType t : reportTypes) known |= t.id == reportId;
        if (!known) throw ApiError.bad("举报类型不存在: " + reportId);
        switch (entityType) {
            case 1: post(entityId); break;
            case 2: comment(entityId); break;
            case 3:
                if (accounts.user(entityId) == null) throw ApiError.notFound("用户不存在");
                if (entityId == u.id) throw ApiError.refused("不能举报自己");
                break;
            default: throw ApiError.bad("举报对象类型不正确: " + entityType);
        }
        for (Report r : reports) {
            if (r.userId == u.id && r.entityId == entityId && r.entityType == entityType) {
                throw ApiError.refused("您已经举报过了，请等待处理");
            }
        }
        Report r = new Report(u.id, entityId, entityType, reportId, System.currentTimeMillis());
        reports.add(r);
        return r;
    }
}
