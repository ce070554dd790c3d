/*
 * Abstract adapter whose item count is the RecommendListBase's total size and whose view type at
 * each position is the enum stored at that index in its position list. The constructor and
 * updateData both register a RecommendImageBinder for IMAGE_ITEM over the current recommend infos.
 * Subclasses add delegates by overriding bindRecommend, and load-more is always off.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.entities.RecommendListBase;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

/**
 * Extends {@link RecyclerViewBaseAdapter} and binds recommend data as image items.
 * <p>
 * 扩展自 {@link RecyclerViewBaseAdapter}，将推荐数据绑定为图片条目。
 */
public abstract class MainFragmentRecyclerViewAdapter<T extends RecommendListBase>
        extends RecyclerViewBaseAdapter
        implements RecyclerViewLoadingManager.LoadingAdapter {

    public enum Type {
        BANNER, HEADER, IMAGE_ITEM, TEXT_ITEM, MATCH_LIVE, PANEL, EXTRACT,
        RECOMMEND_HOT, RECOMMEND_SPORT_LIVE, RECOMMEND_LOTTERY_ENTRANCE, RECOMMEND_MORE,
        LOTTERY_INDICATOR,
    }

    protected RecommendListBase recommendData;

    public MainFragmentRecyclerViewAdapter(T recommend) {
        recommendData = recommend;
        // 绑定数据
        bindRecommend(recommend);
    }

    protected void bindRecommend(T recommend) {
        registerDelegate(Type.IMAGE_ITEM, new cn.pririrex.www.binder.RecommendImageBinder(this, recommend.getRecommendInfos()));
    }


    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public Enum getEnumFromOrdinal(int position) {
        // Relies on ordinal order, so reordering or inserting Type constants changes which
        // constant an old ordinal maps to.
        return Type.values()[position];
    }

    @Override
    public int getDataCount() {
        return recommendData.getTotalSize();
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        return (Enum) recommendData.getPos().get(position);
    }

    @Override
    public void updateData(Object data) {
        // Re-registers only the IMAGE_ITEM binder. bindRecommend is not called, so delegates a
        // subclass adds there are not rebuilt.
        recommendData = (RecommendListBase) data;
        // 绑定数据
        registerDelegate(Type.IMAGE_ITEM, new cn.pririrex.www.binder.RecommendImageBinder(this, recommendData.getRecommendInfos()));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
