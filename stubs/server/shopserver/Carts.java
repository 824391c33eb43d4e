package shopserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the shopping cart of each user. A row is goods + spec (+ the endorsing video
 * user fromId); adding the same again raises the count, within the spec's stock.
 */
final class Carts {
    static final class Item {
        final int id;
        final int goodsId;
        final int specsId;
        final long fromId;
        int count;

        Item(int id, int goodsId, int specsId, long fromId, int count) {
            this.id = id;
            this.goodsId = goodsId;
            this.specsId = specsId;
            this.fromId = fromId;
            this.count = count;
        }
    }

    private final Map<Long, List<Item>> byUser = new HashMap<>();
    private int nextId = 1;

    List<Item> of(long userId) {
        return byUser.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    Item add(long userId, Catalog.Goods goods, Catalog.Spec spec, int count, long fromId) {
        if (count < 1) throw ApiError.bad("请设置购买数量");
        for (Item i : of(userId)) {
            if (i.goodsId == goods.id && i.specsId == spec.id && i.fromId == fromId) {
                if (i.count + count > spec.repertory) throw ApiError.refused("库存不足");
                i.count += count;
                return i;
            }
        }
        if (count > spec.repertory) throw ApiError.refused("库存不足");
        Item i = new Item(nextId++, goods.id, spec.id, fromId, count);
        of(userId).add(i);
        return i;
    }
}
