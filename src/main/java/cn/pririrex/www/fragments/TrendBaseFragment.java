/*
 * Base for trend charts: a TrendView grid with a scrolling issue column on the left and a number
 * row on top, kept aligned by scroll callbacks. initView calls initViews, which takes the
 * TrendConfig from createManager and copies its ball counts and display flags into the TrendView.
 * initViews then fills the chart and issue column from the subclass's loadInfo, through
 * convertToItems and extractIssues, and builds the number header from the config. The issue column
 * lists every issue followed by four summary labels, and the static binding adapters colour rows
 * by their distance from the end of that list. showTrendInfo later replaces the chart and the
 * column with new data.
 */
package cn.pririrex.www.fragments;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pririrex.www.entities.SsqTrendData;
import cn.pririrex.www.entities.TrendBaseInfo;
import cn.pririrex.www.manager.TrendConfig;
import cn.pririrex.www.views.trendviews.HeadCustomGridView;
import cn.pririrex.www.views.trendviews.HeaderHorizontalScrollView;
import cn.pririrex.www.views.trendviews.LeftNumberCustomListView;
import cn.pririrex.www.views.trendviews.LeftNumberSynchScrollView;
import cn.pririrex.www.views.trendviews.TrendScrollListener;
import cn.pririrex.www.views.trendviews.TrendScrollViewWidget;
import cn.pririrex.www.views.trendviews.TrendView;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemTrendIssueBinding;
import com.app.vipc.databinding.ItemTrendTopNumbersBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class TrendBaseFragment<T extends TrendBaseInfo> extends BaseFragment implements TrendScrollListener {
    protected LeftNumberSynchScrollView leftScrollView;
    protected TrendScrollViewWidget contentScrollView;
    protected HeaderHorizontalScrollView headerScrollView;
    protected LeftNumberCustomListView leftListView;
    protected GridView headerGridView;
    protected TrendView trendView;
    protected TrendConfig trendManager;
    /**
     * First number written by populateNumberHeader. setStartIssue must be called before initViews
     * to take effect.
     */
    private int startIssue = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_trend);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initViews();
    }

    public void initViews() {
        leftListView = (LeftNumberCustomListView) findView(R.id.lv_number);
        headerGridView = (HeadCustomGridView) findView(R.id.grid_trend_header);
        leftScrollView = (LeftNumberSynchScrollView) findView(R.id.scroll_left);
        contentScrollView = (TrendScrollViewWidget) findView(R.id.scroll_content);
        headerScrollView = (HeaderHorizontalScrollView) findView(R.id.trend_header_scroll);
        // The fragment listens to all three scroll views and mirrors each movement into the others
        // through onScrollX and onScrollY.
        leftScrollView.setScrollViewListener(this);  //点击菜单滑动事件
        contentScrollView.setScrollViewListener(this);  //点击内容的滚动事件
        headerScrollView.setScrollViewListener(this);

        trendManager = createManager();

        trendView = (TrendView) findView(R.id.trendView);
        trendView.setmRedNum(trendManager.getRedNum());    //红球个数
        trendView.setmBlueNum(trendManager.getBlueNum());
        trendView.setHideLink(trendManager.isHideLink()); //是否隐藏连线
        trendView.setmBallOffset(trendManager.getBallOffset());
        //遗漏连续颜色设置
        trendView.setDisplayOptions(trendManager.isShowMiss(),
                trendManager.isShowCombo(), trendManager.isShowColor());
        trendView.setmStartWithZero(trendManager.isStartWithZero());
        // loadInfo is called once for the chart and again for the issue labels, so it should
        // return the same data both times.
        trendView.setTrendData(convertToItems(loadInfo()));

        setHeaderLabels(extractIssues(loadInfo()));
        populateNumberHeader(); //提供顶部第一排数字

        //运行到最新一期，跳转到最下方
        leftScrollView.post(new Runnable() {
            @Override
            public void run() {
                leftScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Unlike initViews, this leaves the number header and the TrendView display settings
     * unchanged.
     */
    public void showTrendInfo(T info) {
        trendView.setTrendData(convertToItems(info));
        setHeaderLabels(extractIssues(info));
        //运行到最新一期，跳转到最下方
        leftScrollView.post(new Runnable() {
            @Override
            public void run() {
                leftScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    protected abstract List<SsqTrendData> convertToItems(T info);

    protected abstract List<String> extractIssues(T info);

    protected abstract T loadInfo();

    /**
     * Horizontal movement is copied to the content and the header, while the content keeps its
     * vertical offset.
     */
    @Override
    public void onScrollX(int scrollX) {
        contentScrollView.scrollTo(scrollX, contentScrollView.getScrollY());
        headerScrollView.scrollTo(scrollX, 0);
    }

    /**
     * Vertical movement is copied to the left column and the content. The header stays at y 0 and
     * is re-aligned to the content's horizontal offset.
     */
    @Override
    public void onScrollY(int scrollY) {
        leftScrollView.scrollTo(0, scrollY);
        contentScrollView.scrollTo(contentScrollView.getScrollX(), scrollY);
        headerScrollView.scrollTo(contentScrollView.getScrollX(), 0);

    }

    /**
     * Appends four summary labels to the end of data, changing the caller's list, then shows the
     * result in the left column. With 10 issues the column has 14 rows: positions 0 to 9 are
     * issues and 10 to 13 are the labels, a layout the binding adapters below rely on.
     */
    public void setHeaderLabels(List<String> data) {
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    data.add("出现次数");
                    break;
                case 1:
                    data.add("平均遗漏");
                    break;
                case 2:
                    data.add("最大遗漏");
                    break;
                case 3:
                    data.add("最大连出");
                    break;
            }

        }

        TrendItemAdapter leftListViewItemAdapter = new TrendItemAdapter(R.layout.items_trend_issue);
        leftListViewItemAdapter.setData(data);
        leftListView.setAdapter(leftListViewItemAdapter);

    }

    public abstract TrendConfig createManager();

    /**
     * Builds the top row from startIssue up to redNum + blueNum. Numbers up to redNum are red;
     * later ones restart at 1 for blue. Values below 10 are zero-padded only when isStartWithZero
     * is true. For example, redNum 5, blueNum 2 with padding on gives 01 02 03 04 05 01 02. The
     * grid gets one item_wh column per label, an exact total width and no stretching, so each
     * label keeps the item_wh width.
     */
    private void populateNumberHeader() {
        List<String> data = new ArrayList<>();
        int i = 0;
        int redNum = trendManager.getRedNum();
        int blueNum = trendManager.getBlueNum();
        int all = redNum + blueNum;

        for (int j = startIssue; j <= all; j++) {
            if (j <= trendManager.getRedNum()) {
                if (j < 10) {
                    if (trendManager.isStartWithZero()) {
                        data.add("0" + j);
                    } else {
                        data.add("" + j);
                    }
                } else {
                    data.add("" + j);

                }
            } else {
                i = j - trendManager.getRedNum();
                if (trendManager.isStartWithZero()) {
                    if (i < 10) {
                        data.add("0" + i);
                    } else {
                        data.add("" + i);
                    }
                } else {
                    data.add("" + i);
                }
            }
        }
        TrendItemAdapter trendHeaderItemAdapter = new TrendItemAdapter(R.layout.item_trend_top_numbers);
        trendHeaderItemAdapter.setData(data);
        int width = getResources().getDimensionPixelSize(R.dimen.item_wh);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * trendHeaderItemAdapter.getCount(), LinearLayout.LayoutParams.WRAP_CONTENT);
        headerGridView.setLayoutParams(params);
        headerGridView.setColumnWidth(width);
        headerGridView.setStretchMode(GridView.NO_STRETCH);
        headerGridView.setNumColumns(trendHeaderItemAdapter.getCount());
        headerGridView.setAdapter(trendHeaderItemAdapter);
    }

    /**
     * Shared by the issue column and the number header; layoutResId selects which binding getView
     * fills. setData must be called before the adapter is attached, since getCount reads items.
     */
    private class TrendItemAdapter extends android.widget.BaseAdapter {
        private List items = null;
        private int layoutResId;
        private int itemWidth;

        public TrendItemAdapter(int layoutResId) {
            this.layoutResId = layoutResId;
            itemWidth = getResources().getDimensionPixelSize(R.dimen.item_wh);
        }

        protected void setData(List items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already holds its binding in its tag, so only new rows are inflated.
            if (convertView == null) {
                ViewDataBinding itemBinding;
                itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            }
            if (layoutResId == R.layout.items_trend_issue) {
                ItemTrendIssueBinding itemBinding = (ItemTrendIssueBinding) convertView.getTag();
                itemBinding.setPosition(position);
                itemBinding.setListSize(items.size());
                ViewGroup.LayoutParams layoutParams = itemBinding.topLine.getLayoutParams();
                // Line thickness is 0.6 dp converted to whole pixels: at 480 dpi, 0.6 * 480 / 160
                // = 1.8, truncated to 1; at 640 dpi it is 2. The centre takes the rest of item_wh,
                // so the row stays item_wh tall.
                int lineHeight = (int) (0.6f * getScreenDensity() / DisplayMetrics.DENSITY_DEFAULT);
                layoutParams.height = lineHeight; // 这里设置高度
                itemBinding.topLine.setLayoutParams(layoutParams); // 使设置好的布局参数应用到控件中

                itemBinding.bottomLine.setLayoutParams(layoutParams);
                int middleLineHeight = itemWidth - layoutParams.height * 2;
                ViewGroup.LayoutParams centerParams = itemBinding.centerView.getLayoutParams();
                centerParams.height = middleLineHeight; // 这里设置高度
                itemBinding.centerView.setLayoutParams(centerParams); // 使设置好的布局参数应用到控件中

                // With the four summary labels last, size minus 5 is the newest issue row; in a
                // 14-row list that is position 9.
                if (position == items.size() - 5) {
                    itemBinding.setLastIssue(true);
                } else {
                    itemBinding.setLastIssue(false);
                }
                // A group line follows every fifth issue except the boundary just before the
                // summary rows. In a 14-row list, position 4 qualifies, while position 9 fails
                // position + 1 < size - 4.
                if (trendView.isShowDivider() && (position + 1) % 5 == 0 && position > 0 && position + 1 < items.size() - 4) {

                    itemBinding.setShowGroupLine(true);
                } else {
                    itemBinding.setShowGroupLine(false);
                }
                itemBinding.setIssue(items.get(position).toString());
            } else {
                ItemTrendTopNumbersBinding itemBinding = (ItemTrendTopNumbersBinding) convertView.getTag();

                ViewGroup.LayoutParams layoutParams = itemBinding.leftLine.getLayoutParams();
                // Uses the same thickness rule as the issue rows, applied to widths, so each
                // number cell is item_wh wide.
                int lineWidth = (int) (0.6f * getScreenDensity() / DisplayMetrics.DENSITY_DEFAULT);
                layoutParams.width = lineWidth;
                itemBinding.leftLine.setLayoutParams(layoutParams); // 使设置好的布局参数应用到控件中

                itemBinding.rightLine.setLayoutParams(layoutParams);
                int middleWidth = itemWidth - layoutParams.width * 2;
                ViewGroup.LayoutParams centerParams = itemBinding.centerView.getLayoutParams();
                centerParams.width = middleWidth;
                itemBinding.centerView.setLayoutParams(centerParams); // 使设置好的布局参数应用到控件中

                itemBinding.setNumber(items.get(position).toString());
            }
            return convertView;
        }

    }

    private int getScreenDensity() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    /**
     * Odd issue rows get normalBg, even ones stay White, and the last four rows get trendSummary1
     * to 4 in order. In a 14-row list, position 3 is normalBg and position 11 is trendSummary2.
     */
    @BindingAdapter({"bind:position", "bind:listSize"})
    public static void bindBackgroundColor(View view, int position, int listSize) {
        int color = R.color.White;
        if (listSize - 4 > position && (position % 2) > 0) {
            color = R.color.normalBg;
        } else {
            if (listSize - position == 4) {
                color = R.color.trendSummary1;
            } else if (listSize - position == 3) {
                color = R.color.trendSummary2;
            } else if (listSize - position == 2) {
                color = R.color.trendSummary3;
            } else if (listSize - position == 1) {
                color = R.color.trendSummary4;
            }
        }
        view.setBackgroundColor(view.getResources().getColor(color));
    }

    /**
     * Text is textBlack except in the last four rows, which get trendSummaryText1 to 4 by their
     * distance from the end.
     */
    @BindingAdapter({"bind:textPositionColor", "bind:listSize"})
    public static void bindTextColor(TextView view, int position, int listSize) {
        int color = R.color.textBlack;
        if (listSize - position == 4) {
            color = R.color.trendSummaryText1;
        } else if (listSize - position == 3) {
            color = R.color.trendSummaryText2;
        } else if (listSize - position == 2) {
            color = R.color.trendSummaryText3;
        } else if (listSize - position == 1) {
            color = R.color.trendSummaryText4;
        }
        view.setTextColor(view.getResources().getColor(color));
    }

    /**
     * Does nothing before initViews has created trendView.
     */
    public void setTrendHighlight(boolean showMiss, boolean showCombo, boolean showColor) {
        if (trendView != null) {
            trendView.setDisplayOptions(showMiss, showCombo, showColor);
        }
    }

    public TrendView getTrendView() {
        return trendView;
    }

    public void setStartIssue(int startIssue) {
        this.startIssue = startIssue;
    }
}
