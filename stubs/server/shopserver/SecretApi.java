/*
 * Binds the myzone paths to lambdas and methods that parse parameters, call the shared Secrets
 * store and turn its posts, comments and topics into ordered maps. Write routes resolve the caller
 * with user(), so a missing or stale session fails; most reads use userOrNull(), so anonymous
 * viewers still get lists with every flag at 0. Paged post lists are cut by Routes.Page before
 * being mapped, so only the requested page is converted, and the total still counts the whole
 * list.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: the secrets community of the new API (MomentService / SecretService, paths
 * myzone/...), answered with the JSON names of SecretItemEntity, SecretDetailsEntity,
 * SecretCommentEntity, ReCommentsBean, SecretTopicEntity and SecretReportEntity. The caller is the
 * session's user; per-viewer flags (liked, voted, followed, collected) are computed for it.
 * Anonymous posts show no author to others. myzone/focus/saveFocus follows or unfollows the author;
 * myzone/dynamic/getUserComments lists the caller's own comments and replies.
 */
final class SecretApi {
    private static final Gson GSON = new Gson();
    private final Accounts accounts;
    final Secrets secrets;

    SecretApi(Accounts accounts) {
        this.accounts = accounts;
        this.secrets = new Secrets(accounts);
    }

    void addTo(Routes oldApi, Routes newApi) {
        newApi.get("myzone/topic/list", r -> secrets.topics.stream().map(t -> topic(r, t)).collect(Collectors.toList()))
                .get("myzone/report/list", r -> secrets.reportTypes.stream()
                        .map(t -> obj("id", t.id, "reportName", t.reportName, "delFlag", 0)).collect(Collectors.toList()))
                .get("myzone/quickBrush/top", r -> posts(r, secrets.pinned()))
                .get("myzone/movements/all", this::list)
                .get("myzone/focus/focusPublish", r -> {
                    Accounts.User u = r.userOrNull();
                    return page(r, u == null ? List.of() : secrets.followed(u), "pageSize");
                })
                .get("myzone/quickBrush/getPage", r -> page(r, secrets.cards(r.userOrNull()), "limit"))
                .get("myzone/collection/list", r -> page(r, secrets.collected(r.user()), "pageSize"))
                .get("myzone/dynamic/getDetailed", this::detail)
                .get("myzone/dynamic/getComments", this::comments)
                .get("myzone/comments/queryReply", this::replies)
                .get("myzone/dynamic/getUserComments", this::userComments)
                .post("myzone/movements/save", this::publish)
                .post("myzone/movements/publishLike", r -> {
                    secrets.like(secrets.post(id(r, "id")).likedBy, r.user(), r.needInt("status"));
                    return null;
                })
                .post("myzone/comments/commentLike", r -> {
                    secrets.like(secrets.comment(id(r, "id")).likedBy, r.user(), r.needInt("status"));
                    return null;
                })
                .post("myzone/quickBrush/vote", r -> {
                    secrets.vote(r.user(), id(r, "recordId"));
                    return null;
                })
                .post("myzone/comments/saveComments", r -> {
                    Accounts.User u = r.user();
                    secrets.comment(u, secrets.post(id(r, "movementId")), r.opt("comment"));
                    return null;
                })
                .post("myzone/comments/replyComment", r -> {
                    Accounts.User u = r.user();
                    Secrets.Comment to = secrets.comment(id(r, "commentId"));
                    Long pid = r.opt("pid") == null ? null : id(r, "pid");
                    return reply(r, secrets.reply(u, to, pid, r.opt("content")));
                })
                .post("myzone/focus/saveFocus", r -> {
                    Accounts.User me = r.user();
                    long id = id(r, "focusUserId");
                    boolean focus = secrets.toggleFollow(me, id);
                    return obj("userId", id, "isFocus", flag(focus), "fans", accounts.fansOf(id));
                })
                .post("myzone/collection/save", r -> {
                    secrets.toggleCollect(r.user(), secrets.post(id(r, "publishId")));
                    return null;
                })
                .post("myzone/inductive/save", r -> {
                    secrets.notInterested(r.user(), secrets.post(id(r, "publishId")));
                    return null;
                })
                .post("myzone/report/save", r -> {
                    secrets.report(r.user(), id(r, "entityId"), r.needInt("entityType"), id(r, "reportId"));
                    return null;
                });
    }

    private static long id(Req r, String name) {
        String v = r.need(name);
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw ApiError.bad("参数 " + name + " 不是数字: " + v);
        }
    }

    /** type 1: the feed below the pinned posts; type 2: the posts of the user userId */
    private Object list(Req r) {
        int type = r.needInt("type");
        List<Secrets.Post> all;
        if (type == 1) all = secrets.feed();
        else if (type == 2) all = secrets.byUser(id(r, "userId"), r.userOrNull());
        else throw ApiError.bad("type 须为 1 或 2: " + type);
        return page(r, all, "pageSize");
    }

    private Routes.Page page(Req r, List<Secrets.Post> all, String sizeName) {
        Routes.Page p = Routes.Page.of(all, r.optInt("page"), r.optInt(sizeName));
        @SuppressWarnings("unchecked")
        List<Secrets.Post> cut = (List<Secrets.Post>) p.list;
        return new Routes.Page(posts(r, cut), p.total);
    }

    private List<Map<String, Object>> posts(Req r, List<Secrets.Post> list) {
        Accounts.User viewer = r.userOrNull();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Secrets.Post p : list) out.add(post(r, p, viewer));
        return out;
    }

    /** a post as SecretItemEntity reads it */
    private Map<String, Object> post(Req r, Secrets.Post p, Accounts.User viewer) {
        boolean hidden = p.anonymous && (viewer == null || viewer.id != p.userId);
        Accounts.User author = accounts.user(p.userId);
        Secrets.Comment hot = secrets.hotComment(p);
        Map<String, Object> m = obj("id", p.id, "title", p.title,
                "head", hidden ? null : r.link(author.head), "userId", hidden ? 0L : p.userId,
                "userName", hidden ? null : author.name,
                "medias", GSON.toJson(p.medias.stream().map(r::link).collect(Collectors.toList())),
                "text", p.text, "sex", hidden ? 0 : author.sex, "response", secrets.commentsOf(p).size(),
                "praise", p.likedBy.size(), "isGiveLike", flag(viewer != null && p.likedBy.contains(viewer.id)),
                "isAnonymous", flag(p.anonymous), "tbMyzonePublishChoseDtoList", options(p, viewer),
                "createTime", p.createTime, "watchNum", p.views, "examineStatus", 1, "top", p.top, "fire", p.fire,
                "type", 1, "isChange", false, "isPublicity", 0);
        m.put("divineEvaluation", hot == null ? null : obj("id", hot.id, "publishId", p.id,
                "head", r.link(accounts.user(hot.userId).head), "userName", accounts.user(hot.userId).name,
                "userId", hot.userId, "sex", accounts.user(hot.userId).sex, "content", hot.content, "time", hot.time,
                "giveLikeNum", hot.likedBy.size(), "isGiveLike", flag(viewer != null && hot.likedBy.contains(viewer.id))));
        return m;
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    private static List<Map<String, Object>> options(Secrets.Post p, Accounts.User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Secrets.Option o : p.options) {
            out.add(obj("id", o.id, "content", o.content, "type", o.type, "num", o.voters.size(),
                    "isVote", flag(viewer != null && o.voters.contains(viewer.id))));
        }
        return out;
    }

    private static Map<String, Object> topic(Req r, Secrets.Topic t) {
        return obj("id", t.id, "topicName", t.topicName, "content", t.content, "img", r.link(t.img));
    }

    /** a post as SecretDetailsEntity reads it; each look counts as a view */
    private Object detail(Req r) {
        Secrets.Post p = secrets.post(id(r, "publishId"));
        p.views++;
        Accounts.User viewer = r.userOrNull();
        Map<String, Object> m = post(r, p, viewer);
        m.remove("watchNum");
        m.put("previewNum", p.views);
        boolean hidden = p.anonymous && (viewer == null || viewer.id != p.userId);
        m.put("isFocus", flag(!hidden && viewer != null && viewer.follows.contains(p.userId)));
        m.put("isCollect", flag(viewer != null && viewer.collectedSecrets.contains(p.id)));
        Secrets.Topic t = p.topicId == 0 ? null : secrets.topic(p.topicId);
        m.put("tbMyzonePublishTopicDto", t == null ? null : topic(r, t));
        return m;
    }

    /** the post's comments as SecretCommentEntity reads them, with up to three replies each */
    private Object comments(Req r) {
        Secrets.Post p = secrets.post(id(r, "publishId"));
        Accounts.User viewer = r.userOrNull();
        Secrets.Comment hot = secrets.hotComment(p);
        List<Secrets.Comment> all = secrets.commentsOf(p);
        Routes.Page page = Routes.Page.of(all, r.optInt("page"), r.optInt("pageSize"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : page.list) {
            Secrets.Comment c = (Secrets.Comment) o;
            Accounts.User u = accounts.user(c.userId);
            List<Secrets.Comment> replies = secrets.repliesOf(c);
            List<Map<String, Object>> firstReplies = replies.stream().limit(3)
                    .map(x -> obj("name", accounts.user(x.userId).name, "content", x.content))
                    .collect(Collectors.toList());
            out.add(obj("id", c.id, "parentId", 0, "publishId", p.id, "userId", c.userId, "userName", u.name,
                    "head", r.link(u.head), "sex", u.sex, "content", c.content, "giveLikeNum", c.likedBy.size(),
                    "replyNum", replies.size(), "isGiveLike", flag(viewer != null && c.likedBy.contains(viewer.id)),
                    "isDivineEvaluation", flag(c == hot), "replyCommentCount", replies.size(),
                    "myzoneReplyComments", firstReplies, "time", c.time));
        }
        return new Routes.Page(out, page.total);
    }

    /** a comment and a page of its replies, as ReCommentsBean reads them */
    private Object replies(Req r) {
        Secrets.Comment c = secrets.comment(id(r, "commentId"));
        if (c.commentId != 0) throw ApiError.bad("不是帖子下的评论: " + c.id);
        Secrets.Post p = secrets.post(c.postId);
        if (r.opt("publishId") != null && id(r, "publishId") != p.id) throw ApiError.bad("评论不属于该帖子");
        Accounts.User viewer = r.userOrNull();
        Accounts.User u = accounts.user(c.userId);
        List<Secrets.Comment> replies = secrets.repliesOf(c);
        Routes.Page page = Routes.Page.of(replies, r.optInt("page"), r.optInt("pageSize"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : page.list) out.add(reply(r, (Secrets.Comment) o));
        Map<String, Object> top = obj("id", c.id, "content", c.content, "head", r.link(u.head),
                "giveLikeNum", c.likedBy.size(), "isGiveLike", flag(viewer != null && c.likedBy.contains(viewer.id)),
                "userName", u.name, "postsUserId", p.userId, "publishId", p.id, "userId", c.userId, "time", c.time,
                "sex", String.valueOf(u.sex), "isAuthor", flag(c.userId == p.userId && !p.anonymous),
                "replyNum", replies.size(), "replyCommentCount", replies.size());
        return obj("tbMyzoneCommentsDto", top, "myzoneReplyCommentDtos", out);
    }

    /** the caller's comments and replies, newest first, each with its post, as CommentBean reads them */
    private Object userComments(Req r) {
        Accounts.User u = r.user();
        if (r.opt("userId") != null && id(r, "userId") != u.id) throw ApiError.refused("userId 与登录用户不一致");
        Routes.Page page = Routes.Page.of(secrets.commentsBy(u.id), r.optInt("page"), r.optInt("pageSize"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : page.list) {
            Secrets.Comment c = (Secrets.Comment) o;
            out.add(obj("head", r.link(u.head), "name", u.name, "createTimeLong", c.time, "content", c.content,
                    "title", secrets.post(c.postId).title, "publishContent", secrets.post(c.postId).text, "publishId", c.postId));
        }
        return new Routes.Page(out, page.total);
    }

    /** a reply as ReCommentsBean.MyzoneReplyCommentDtosDTO reads it */
    private Map<String, Object> reply(Req r, Secrets.Comment x) {
        Accounts.User u = accounts.user(x.userId);
        String pname = x.pid == 0 ? null : accounts.user(secrets.comment(x.pid).userId).name;
        return obj("id", x.id, "pid", x.pid == 0 ? null : x.pid, "commentId", x.commentId, "name", u.name,
                "content", x.content, "sex", u.sex, "icon", r.link(u.head),
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(x.time)),
                "createTimeLong", x.time, "userId", x.userId, "pname", pname);
    }

    /** PublishSecretData without nulls: title, textContent, medias (JSON array), choseYes/No, isAnonymous, topicId */
    private Object publish(Req r) {
        Accounts.User u = r.user();
        List<String> medias = new ArrayList<>();
        String raw = r.opt("medias");
        if (raw != null) {
            try {
                String[] a = GSON.fromJson(raw, String[].class);
                if (a != null) medias.addAll(Arrays.asList(a));
            } catch (JsonParseException e) {
                throw ApiError.bad("medias 须为图片地址的 JSON 数组");
            }
        }
        String anonymous = r.opt("isAnonymous");
        if (anonymous != null && !anonymous.equals("0") && !anonymous.equals("1")) {
            throw ApiError.bad("isAnonymous 须为 0 或 1: " + anonymous);
        }
        Long topicId = r.opt("topicId") == null ? null : id(r, "topicId");
        Secrets.Post p = secrets.publish(u, r.opt("title"), r.opt("textContent"), medias, r.opt("choseYes"),
                r.opt("choseNo"), "1".equals(anonymous), topicId);
        return obj("id", p.id);
    }
}
