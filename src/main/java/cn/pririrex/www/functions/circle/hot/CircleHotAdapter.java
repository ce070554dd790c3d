/*
 * Adapter for the hot post feed, adding two entrance row types to CircleBaseAdapter. Entrance rows
 * are built in onCreateDefViewHolder with a horizontal icon strip fed from the chat types of the
 * first list item, so the first item must be a CircleHotInfo carrying them, as the fragment's
 * header is. Binding runs through convertHotItem, which fills the pinned topic and a one-time send
 * hint on topic entrance rows and reports two adapter positions to an optional listener. Post rows
 * show their source through convertSource.
 */
package cn.pririrex.www.functions.circle.hot;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pririrex.www.activities.CircleTopicActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.circle.CircleHotInfo;
import cn.pririrex.www.functions.circle.CircleBaseAdapter;
import cn.pririrex.www.listener.OnPrimaryActionListener;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.VerticalDividerItemDecoration;

import java.util.List;

public class CircleHotAdapter extends CircleBaseAdapter {
    /**
     * Entrance row that carries the pinned topic; type 7 is the same row built from a layout
     * without it.
     */
    public static final int TYPE_ENTRANCES = 6;
    public static final int TYPE_ENTRANCES_NO_TOPICS = 7;
    /**
     * Preference key whose default of true means the send hint is still to be shown.
     */
    private static final String SEND_HINT_KEY = "sendCircleHint";

    /**
     * Optional; while it is null the position events in convertHotItem are dropped.
     */
    private OnPrimaryActionListener visibilityListener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircleBasePostItemInfo circleBasePostItemInfo) {
        convertHotItem(baseViewHolder, (CircleHotInfo) circleBasePostItemInfo);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertHotItem(baseViewHolder, (CircleHotInfo) o);
    }

    @Override
    protected void convertItem(BaseViewHolder baseViewHolder, CircleBasePostItemInfo circleBasePostItemInfo) {
        convertSource(baseViewHolder, (CircleHotInfo) circleBasePostItemInfo);
    }

    public CircleHotAdapter(List list) {
        super(list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        // Both entrance types share this build path and differ only in the inflated layout.
        if (viewType == TYPE_ENTRANCES || viewType == TYPE_ENTRANCES_NO_TOPICS) {
            View itemView = null;
            if (viewType == TYPE_ENTRANCES) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_item_entrances, parent, false);
            } else if (viewType == TYPE_ENTRANCES_NO_TOPICS) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_item_entrances_without_topics, parent, false);
            }
            // Horizontal list of circle icons taken from the header item
            RecyclerView iconRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            iconRecyclerView.setLayoutManager(linearLayoutManager);
            // The icon list is taken when the holder is created; items.get(0) must exist and be a
            // CircleHotInfo, or the cast fails.
            CirclesIconAdapter iconAdapter = new CirclesIconAdapter(((CircleHotInfo) items.get(0)).getChatTypes());
            iconRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(parent.getContext()).color(parent.getResources().getColor(R.color.white)).size(60).build());
            iconRecyclerView.setAdapter(iconAdapter);
            holder = new BaseViewHolder(itemView);
        } else {
            // Every other view type uses the base class's default creation.
            holder = super.onCreateDefViewHolder(parent, viewType);
        }
        return holder;
    }

    protected void convertHotItem(final BaseViewHolder holder, final CircleHotInfo item) {
        // Base binding runs first for every row; the switch only adds to TYPE_ENTRANCES rows, and
        // TYPE_ENTRANCES_NO_TOPICS gets nothing extra.
        super.convert(holder, item);
        switch (holder.getItemViewType()) {
            case TYPE_ENTRANCES:
                holder.setText(R.id.topic, item.getRoofTopic());
                holder.getView(R.id.topicRoot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the topic screen with the pinned topic text as the "topic" extra;
                        // item is the one captured at this bind.
                        holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), CircleTopicActivity.class).putExtra("topic", item.getRoofTopic()));
                    }
                });
                showSendHint(holder);
                break;
        }
        // Binding the row at adapter position 10 calls onPrimary and binding the row at 4 calls
        // onSecondary; in CircleHotFragment these show and hide the back-to-top view. Any other
        // position, including -1 for a holder not yet placed, triggers neither.
        if (holder.getAdapterPosition() == 10 && visibilityListener != null) {
            visibilityListener.onPrimary();
        }
        if (holder.getAdapterPosition() == 4 && visibilityListener != null) {
            visibilityListener.onSecondary();
        }
    }

    protected void convertSource(final BaseViewHolder holder, final CircleHotInfo item) {
        // Binds as the base class does, then makes the source label visible and sets it to a
        // prefix plus the item's source name.
        super.convertItem(holder, item);
        holder.getView(R.id.from).setVisibility(View.VISIBLE);
        holder.setText(R.id.from, "来自 " + item.getFrom());
    }

    private void showSendHint(BaseViewHolder holder) {
        // The flag defaults to true, so the hint is shown until the flag has been stored as false.
        boolean isFirst = PrefsUtils.getBoolean(holder.itemView.getContext(), SEND_HINT_KEY, true);
        final View sendHint = holder.getView(R.id.sendHint);
        if (isFirst) {

            final Animation sendHintInAnim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.subscript_tips_animation_in);
            final Animation sendHintHideAnim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.subscript_tips_animation_out);
            sendHintHideAnim.setInterpolator(holder.itemView.getContext(), android.R.interpolator.accelerate_decelerate);
            // The hint plays its in animation, then the out animation, and is hidden when that
            // second one ends.
            sendHintInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sendHint.startAnimation(sendHintHideAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            sendHintHideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sendHint.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            sendHint.startAnimation(sendHintInAnim);
            // Fallback: 4000 ms after starting, the hint is hidden if it is still shown, whatever
            // point the animations reached.
            sendHint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sendHint != null && sendHint.isShown()) {
                        sendHint.setVisibility(View.GONE);
                    }
                }
            }, 4000);
            // Written right after the animations start, so any later bind, including a rebind of
            // this same row, takes the else branch and hides the hint at once.
            PrefsUtils.putBoolean(holder.itemView.getContext(), SEND_HINT_KEY, false);
        } else {
            sendHint.setVisibility(View.GONE);
        }
    }

    public void setVisibilityListener(OnPrimaryActionListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}
