/*
 * Shows the latest results of four high-frequency games in an expandable list with a pinned
 * header. handleData clears the adapter, then parses each key's JSON array with Gson in gameKeys
 * order and adds one group per non-empty array. It then expands every group and stops the refresh
 * spinner. The inner adapter keeps an ordered list of group keys plus a map from each key to its
 * items. The k3 group uses a dice layout and the others a number-ball layout, and tapping a child
 * opens that game's result list activity. The tab and extra arrays given to the base class are all
 * empty.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.activities.Kuai3ResultListActivity;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.JsonUtils;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;
import cn.pririrex.www.views.RedBallView;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighFrequencyLotteryFragment extends LotteryResultBaseFragment implements ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    private final String logTag = "HighFrequencyLottery";

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        initListView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_high_frequency_result;
    }

    private ResultExpandableAdapter adapter;
    private PinnedHeaderExpandableListView listView;
    /**
     * gameKeys sets the group order. gameNames holds titles by the same index, so 11x5 maps to 0
     * and klsf to 3, which getGroupTitle relies on.
     */
    private final String[] gameKeys = {"11x5", "k3", "ssc", "klsf"};
    private final String[] gameNames = {"11选5", "快3", "时时彩", "快乐十分"};

    @Override
    public void handleData(JSONObject jObj) {
        Gson gson = new Gson();
        // addGroup appends, so without this clear each refresh would repeat every group.
        if (adapter.getGroupCount() > 0) {
            adapter.clearData();
        }
        for (String key : gameKeys) {
            // A key that is missing or holds an empty array adds no group.
            JSONArray dataArray = JsonUtils.optJsonArray(jObj, key, new JSONArray());
            if (dataArray.length() > 0) {
                try {
                    // If parsing throws, addGroup is not reached, so groupKeys and the map stay
                    // matched and only that game is dropped.
                    LotteryResultItem[] items = gson.fromJson(dataArray.toString(), LotteryResultItem[].class);
                    adapter.addGroup(Arrays.asList(items), key);
                } catch (Exception e) {
                    Log.e(logTag, "function handleData info loadingError" + e);
                }
            }
        }
        // The list is notified before the groups are expanded, so every group shows its children.
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    public void initListView() {
        adapter = new ResultExpandableAdapter(getAppContext());
        listView = (PinnedHeaderExpandableListView) findView(R.id.listView);
        // This listener consumes every group click by returning true, so a tap cannot collapse a
        // group.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        }, false);
        // The fragment itself supplies the pinned header through createHeaderView and
        // updatePinnedHeader.
        listView.setOnHeaderUpdateListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected int[] getTabIndices() {
        // All four arrays here are empty: this page has no tabs or extras for the base class.
        return new int[0];
    }

    @Override
    protected String[] getTabKeys() {
        return new String[0];
    }

    @Override
    protected int[] getExtraIndices() {
        return new int[0];
    }

    @Override
    protected String[] getExtraKeys() {
        return new String[0];
    }

    public JSONObject getRawResult() {
        return null;
    }

    /**
     * Each key in groupKeys has a matching entry in childrenByGroup, because addGroup and
     * clearData always change both together.
     */
    class ResultExpandableAdapter extends BaseExpandableListAdapter {
        private List<String> groupKeys = new ArrayList<>();
        private LayoutInflater inflater;
        private HashMap<String, List<LotteryResultItem>> childrenByGroup = new HashMap<>();
        private Context context;

        public ResultExpandableAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getGroupCount() {
            return groupKeys.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The children are looked up through the group's key, not by position in the map.
            return childrenByGroup.get(getGroupKey(groupPosition)).size();
        }

        public String getGroupKey(int groupPosition) {
            // Returns null when there are no groups.
            return groupKeys.size() == 0 ? null : groupKeys.get(groupPosition);
        }

        /**
         * 时时彩、11选5、快乐十分、快3这四款彩种.
         */

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupKey(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        public LotteryResultItem getChildItem(int groupPosition, int childPosition) {
            // Returns null while the map is empty; otherwise it goes position to key to list.
            return childrenByGroup.size() == 0 ? null : childrenByGroup.get(groupKeys.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which fits hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group views are inflated once at a fixed height of 44dp and then reused. Only the
            // title text is set on each bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.header_high_frequency_lottery, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getAppContext(), 44)));
            }
            AQuery aq = new AQuery(convertView);
            aq.id(R.id.name).text(getGroupTitle(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final LotteryResultItem item = getChildItem(groupPosition, childPosition);
            View view;
            if (convertView == null) {
                // The layout is picked only when a new view is made. A recycled convertView
                // already has the right layout, because the list reuses views by getChildType
                // across the two types.
                switch (getChildType(groupPosition, childPosition)) {
                    case 0:
                        view = inflater.inflate(R.layout.item_lobby_numbers_result, parent, false);
                        break;
                    case 1:
                        view = inflater.inflate(R.layout.layout_k3, parent, false);
                        break;
                    default:
                        view = inflater.inflate(R.layout.item_lobby_numbers_result, parent, false);
                        break;
                }
            } else {
                view = convertView;
            }
            AQuery query = new AQuery(view);
            query.id(R.id.tvGamesName).text(item.getName());
            // The issue text is followed by the cycle string resource.
            query.id(R.id.tvIssue).text(item.getIssue() + getString(R.string.cycle));
            query.id(R.id.tvCycle).text(item.getCycle());
            switch (getChildType(groupPosition, childPosition)) {
                case 0:  //不是快3
                    // Non-k3 games draw their numbers as balls. A tap opens
                    // HighFrequencyListActivity with categrory 3 and a date made from the first
                    // ten characters of getTime(); a shorter time throws when tapped.
                    RedBallView rvRedballView = (RedBallView) query.id(R.id.rvRedballView).getView();
                    rvRedballView.setNumbers(Arrays.asList(item.getNumbers()), item.getGame(), true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("game", item.getGame());
                            bundle.putString("real_name", item.getName());
                            bundle.putInt("categrory", 3);
                            bundle.putString("date", item.getTime().substring(0, 10));
                            HighFrequencyLotteryFragment.this.startActivity(new Intent(HighFrequencyLotteryFragment.this.getAppContext(),
                                    HighFrequencyListActivity.class).putExtras(bundle));
                        }
                    });
                    break;
                case 1: //快3
                    // The old listener is cleared first, so a recycled view whose dice setup
                    // throws does not keep the previous item's click target.
                    view.setOnClickListener(null);
                    try {
                        // Only the first three numbers go to ivOne, ivTwo and ivThree; any further
                        // numbers are ignored.
                        for (int i = 0; i < item.getNumbers().length; i++) {
                            switch (i) {
                                case 0:
                                    query.id(R.id.ivOne).image(getDiceDrawable(item.getNumbers()[i]));
                                    break;
                                case 1:
                                    query.id(R.id.ivTwo).image(getDiceDrawable(item.getNumbers()[i]));
                                    break;
                                case 2:
                                    query.id(R.id.ivThree).image(getDiceDrawable(item.getNumbers()[i]));
                                    break;
                            }
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("game", item.getGame());
                                bundle.putString("real_name", item.getName());
                                // k3 results open Kuai3ResultListActivity with categrory 4, not
                                // the 3 used for the other games.
                                bundle.putInt("categrory", 4);
                                bundle.putString("date", item.getTime().substring(0, 10));
                                HighFrequencyLotteryFragment.this.startActivity(new Intent(HighFrequencyLotteryFragment.this.getAppContext(),
                                        Kuai3ResultListActivity.class).putExtras(bundle));
                            }
                        });
                    } catch (Exception e) {
                        Log.e(logTag, "getChildView k3 data loadingError" + e);
                    }
                    break;
            }
            // The arrow is shown for both child types.
            query.id(R.id.arrow).visibility(View.VISIBLE);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public void addGroup(List<LotteryResultItem> list, String key) {
            groupKeys.add(key);
            childrenByGroup.put(key, list);
        }

        public void clearData() {
            groupKeys.clear();
            childrenByGroup.clear();
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // The "k3" group gets type 1. Every other group falls back to
            // BaseExpandableListAdapter's default of 0.
            return "k3".equals(groupKeys.get(groupPosition)) ? 1 : super.getChildType(groupPosition, childPosition);
        }

        @Override
        public int getChildTypeCount() {
            // This must match the two values getChildType returns, 0 and 1.
            return 2;
        }

        public String getGroupTitle(int groupPosition) {
            // An unknown key, or no groups at all, leaves the title null.
            String title = null;
            if (getGroupKey(groupPosition) != null) {
                switch (getGroupKey(groupPosition)) {
                    case "ssc":
                        title = gameNames[2];
                        break;
                    case "k3":
                        title = gameNames[1];
                        break;
                    case "11x5":
                        title = gameNames[0];
                        break;
                    case "klsf":
                        title = gameNames[3];
                        break;
                }
            }
            return title;
        }

        public int getDiceDrawable(String number) {
            // The strings "1" to "6" map to dice drawables, and any other value returns 0. A null
            // number throws in the switch, which getChildView's try block catches.
            int drawableId = 0;
            switch (number) {
                case "1":
                    drawableId = R.drawable.k3_one;
                    break;
                case "2":
                    drawableId = R.drawable.k3_two;
                    break;
                case "3":
                    drawableId = R.drawable.k3_three;
                    break;
                case "4":
                    drawableId = R.drawable.k3_four;
                    break;
                case "5":
                    drawableId = R.drawable.k3_five;
                    break;
                case "6":
                    drawableId = R.drawable.k3_six;
                    break;
            }
            return drawableId;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // This method returns false; the listener actually set on listView is the anonymous one in
        // initListView.
        return false;
    }

    @Override
    public View createHeaderView() {
        // The view is inflated with no parent, so its width and 44dp height are set here by hand.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_high_frequency_without_divider, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getAppContext(), 44)));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int position) {
        // The text comes from the group at this position, or null for an unknown key.
        new AQuery(headerView).id(R.id.name).text(adapter.getGroupTitle(position));
    }
}
