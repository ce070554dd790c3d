/*
 * Shows one post and its comments in two network steps on the io scheduler, with results on the
 * main thread. loadData fetches the post again by the id from the intent, tells the optional
 * listener, then loadComments replaces the adapter with the post row plus the first comment page.
 * loadMore appends the next page, using the last loaded comment's id as the cursor.
 * CommentSubscriber clears the refresh indicator for both comment requests.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiManager;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CirclePostItemCommentInfo;
import cn.pririrex.www.entities.CommentListInfo;

import com.app.vipc.R;
import com.app.vipc.databinding.CirclePostItemBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The post of the screen's "info" extra, fetched again, and its comments page by page. Comment
 * rows (circle_comment_item) carry their comment as tag for the screen's onClick.
 */
public class CirclePostItemDetailFragment extends RecyclerViewBaseFragment {
    /**
     * Optional; when null, no one is told. When set, it hears of each fetched post before its
     * comments are requested.
     */
    private OnPostLoadedListener onPostLoadedListener;

    public interface OnPostLoadedListener {
        void onPostLoaded(CircleBasePostItemInfo postInfo);
    }

    public void setOnPostLoadedListener(OnPostLoadedListener onPostLoadedListener) {
        this.onPostLoadedListener = onPostLoadedListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadData(true);
    }

    /**
     * Reads the "info" extra on every call. The extra must be present and be a
     * CircleBasePostItemInfo, otherwise this throws.
     */
    private String getPostId() {
        return ((CircleBasePostItemInfo) getActivity().getIntent().getSerializableExtra("info")).get_id();
    }

    @Override
    public void loadData(boolean clean) {
        // Turned off by the post request's onError, or by CommentSubscriber when the comments
        // request ends. On success the indicator stays on through both requests.
        setRefreshingAsync(true);
        ApiManager.getInstance().getCommunityService().getChatById(getPostId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CircleBasePostItemInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        setRefreshingAsync(false);
                    }

                    @Override
                    public void onNext(CircleBasePostItemInfo post) {
                        if (onPostLoadedListener != null) {
                            onPostLoadedListener.onPostLoaded(post);
                        }
                        // Comments are requested only after the post arrives, because the adapter
                        // needs the post for its first row.
                        loadComments(post);
                    }
                });
    }

    private void loadComments(final CircleBasePostItemInfo post) {
        ApiManager.getInstance().getCommunityService().getCommentsByPost(post.get_id())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentSubscriber() {
                    @Override
                    public void onNext(CommentListInfo comments) {
                        // page takes the residue count reported by each comments response.
                        page = comments.getResidue();
                        // A fresh adapter on every load, so a reload replaces the post row and all
                        // comments rather than merging with them.
                        recyclerView.setAdapter(new PostCommentsAdapter(post, comments.getList()));
                    }
                });
    }

    @Override
    public void loadMore(boolean clean) {
        final PostCommentsAdapter adapter = (PostCommentsAdapter) recyclerView.getAdapter();
        // With no adapter yet (first load unfinished) or no comments, there is no cursor id, so
        // nothing is requested.
        if (adapter == null || adapter.comments.isEmpty()) {
            return;
        }
        setRefreshingAsync(true);
        // The cursor is the id of the last comment shown. The post id is read from the intent
        // again, not from the adapter.
        ApiManager.getInstance().getCommunityService().getCommentsNext(getPostId(), adapter.comments.get(adapter.comments.size() - 1).get_id())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentSubscriber() {
                    @Override
                    public void onNext(CommentListInfo comments) {
                        page = comments.getResidue();
                        // Taken before appending, so it already counts the post row. With the post
                        // and 10 comments, start is 11, and the new comments land at positions 11
                        // onward, matching comment i at position i+1.
                        int start = adapter.getItemCount();
                        adapter.comments.addAll(comments.getList());
                        adapter.notifyItemRangeInserted(start, comments.getList().size());
                    }
                });
    }

    /**
     * Shared by the first-page and next-page requests. Subclasses supply only onNext, and both
     * ends of the stream stop the refresh indicator.
     */
    private abstract class CommentSubscriber extends Subscriber<CommentListInfo> {
        @Override
        public void onCompleted() {
            setRefreshingAsync(false);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            setRefreshingAsync(false);
        }
    }

    /**
     * The post in the first row, then one row per comment.
     */
    static class PostCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final MyCircleChatItemBindHandler bindHandler = new MyCircleChatItemBindHandler();
        private final CircleBasePostItemInfo post;
        /**
         * Never null, and package-visible so loadMore can append to it directly before notifying.
         */
        final List<CirclePostItemCommentInfo> comments;

        PostCommentsAdapter(CircleBasePostItemInfo post, List<CirclePostItemCommentInfo> comments) {
            this.post = post;
            this.comments = comments == null ? new ArrayList<CirclePostItemCommentInfo>() : comments;
        }

        @Override
        public int getItemCount() {
            // The extra row is the post, so an empty comment list still shows the post.
            return comments.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 gets the chat type. Every comment row gets 0.
            return position == 0 ? MyCircleChatItemBindHandler.VIEW_TYPE_CHAT : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == MyCircleChatItemBindHandler.VIEW_TYPE_CHAT) {
                CirclePostItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.circle_post_item, parent, false);
                // true requests the holder with all image rows, so the post binds whatever its
                // image count.
                return bindHandler.createViewHolder(binding, true);
            }
            // Comment rows reuse the plain non-post holder of MyCirclePlanRecyclerViewAdapter.
            return new MyCirclePlanRecyclerViewAdapter.ViewHolder(inflater.inflate(R.layout.circle_comment_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                // Passes null as the adapter argument, whereas the list adapter passes itself.
                bindHandler.bindViewHolder((MyCircleChatItemBindHandler.ViewHolder) holder, post, position, null);
                return;
            }
            // Minus one because row 0 is the post.
            CirclePostItemCommentInfo comment = comments.get(position - 1);
            View row = holder.itemView;
            // The tag lets the screen's click handler get the comment. The nickname line is the
            // nickname alone when replyNickname is null; otherwise it is the nickname, the reply
            // marker and the replied-to nickname.
            row.setTag(comment);
            ((TextView) row.findViewById(R.id.nickname)).setText(comment.getReplyNickname() == null ? comment.getNickname()
                    : comment.getNickname() + " 回复 " + comment.getReplyNickname());
            ((TextView) row.findViewById(R.id.content)).setText(comment.getContent());
            ((TextView) row.findViewById(R.id.postTime)).setText(comment.getPostTime());
        }
    }
}
