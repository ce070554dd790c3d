/*
 * Supplies the article rows of a recommend list to RecyclerViewBaseAdapter as one of its
 * delegates. The adapter asks getItemCount for the row count, onCreateViewHolder for an inflated
 * row and onBindViewHolder to fill it. Binding reads the shared article list and shifts the
 * position by one when the adapter shows a header. It then loads the thumbnail with Glide and sets
 * a tap that opens ArticleWebviewActivity with the article id.
 */
package cn.pririrex.www.binder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.utils.AppUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The article rows of a recommend list: title, thumbnail and comment count; a tap opens the article.
 */
public class RecommendImageBinder implements RecyclerViewBaseAdapter.Delegate<RecyclerView.ViewHolder> {
    private final RecyclerViewBaseAdapter adapter;
    /**
     * Held by reference, so the owner's changes to the list show in the next getItemCount and
     * bind.
     */
    private final List<RecommendInfo> articles;

    public RecommendImageBinder(RecyclerViewBaseAdapter adapter, List<RecommendInfo> articles) {
        this.adapter = adapter;
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_original_article_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header, the adapter's position 0 is the header, so position 1 maps to article 0;
        // without one, positions match list indexes.
        final RecommendInfo article = articles.get(adapter.hasHeader() ? position - 1 : position);
        final Context context = holder.itemView.getContext();
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(article.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tvCommentCount)).setText(
                context.getString(R.string.CommentCount) + article.getCommentCount());
        Glide.with(context).load(AppUtils.getImageUrl(article.getThumbnail()))
                .placeholder(R.drawable.news_image_place_holder).into((ImageView) holder.itemView.findViewById(R.id.ivNewsImage));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article id is passed under the webview_params extra key.
                context.startActivity(new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params", article.get_id()));
            }
        });
    }
}
