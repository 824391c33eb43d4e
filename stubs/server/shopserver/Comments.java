package shopserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the buyers' comments on goods (grade 1-5, text, images, the spec bought, the
 * shop's reply), kept in memory per goods, newest first. None exist until a buyer writes one.
 */
final class Comments {
    static final class Comment {
        final long userId;
        final String content;
        final List<String> imgs;
        final double grade;
        final long createTime;
        /** the name of the spec the buyer bought */
        final String specsName;
        /** shown without the buyer's name and head */
        final boolean anonymous;
        String reply;
        long replyTime;

        Comment(long userId, String content, List<String> imgs, double grade, long createTime, String specsName,
                boolean anonymous) {
            this.userId = userId;
            this.content = content;
            this.imgs = imgs;
            this.grade = grade;
            this.createTime = createTime;
            this.specsName = specsName;
            this.anonymous = anonymous;
        }
    }

    private final Map<Integer, List<Comment>> byGoods = new HashMap<>();

    /** the goods' comments, newest first */
    List<Comment> of(int goodsId) {
        return byGoods.getOrDefault(goodsId, List.of());
    }

    Comment add(int goodsId, long userId, String content, List<String> imgs, double grade, String specsName, boolean anonymous) {
        if (content == null || content.trim().isEmpty()) throw ApiError.bad("请填写评论内容");
        if (grade < 1 || grade > 5) throw ApiError.bad("评分须在 1 到 5 之间");
        Comment c = new Comment(userId, content.trim(), new ArrayList<>(imgs), grade, System.currentTimeMillis(), specsName,
                anonymous);
        byGoods.computeIfAbsent(goodsId, k -> new ArrayList<>()).add(0, c);
        return c;
    }
}
