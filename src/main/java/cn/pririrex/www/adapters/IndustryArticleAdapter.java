/*
 * Lists articles in an UltimateRecyclerView, with an optional header that shows a banner image and
 * a description. The article list is the caller's own list and is changed in place by addArticles
 * and clearArticles. onBindViewHolder uses the inherited customHeaderView to decide whether a
 * position is an article row or the header. Article rows get a tap that opens
 * ArticleWebviewActivity with the article id, plus comment count, spanned title and introduction,
 * date and thumbnail. Header rows draw whatever setHeader supplied last.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.entities.ArticleHeaderInfo;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * When customHeaderView is non-null it takes position 0 and article indexes shift down by one.
 * Positions outside the article range fall through to header binding.
 */
public class IndustryArticleAdapter extends UltimateViewAdapter {
    private List<RecommendInfo> articles;
    private ArticleHeaderInfo header;
    private Context context;
    private com.androidquery.callback.ImageOptions aqueryOptions;
    public IndustryArticleAdapter(Context context, List<RecommendInfo> data){
        this.context = context;
        AQuery aQuery = new AQuery(this.context);
        aQuery.getCachedImage(R.drawable.default_background);
        // Kept by reference, so addArticles and clearArticles change the caller's list too.
        articles = data;
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder{
        public ViewHolder(View itemView,boolean isItem) {
            super(itemView);
        }
    }

    public void setHeader(ArticleHeaderInfo headerInfo){
        header = headerInfo;
    }

    public void clearHeader(){
        header = null;
    }

    public void addArticles(List<RecommendInfo> data){
        articles.addAll(data);
        // addArticles notifies the view, but clearArticles does not, so after clearing the caller
        // must notify or follow with addArticles.
        notifyDataSetChanged();
    }

    public void clearArticles(){
        articles.clear();
    }

    public RecommendInfo getArticle(int position){
        // Takes an index into the article list, not an adapter position; with a header set,
        // adapter position 1 is index 0.
        return articles.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is built here; header content is bound in the else branch of
        // onBindViewHolder.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view,false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every article row uses this layout, and the id lookups in onBindViewHolder's article
        // branch search it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_original_article_layout,parent,false);
        return getViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return articles.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The AQuery wraps the item view, so each id() lookup below searches only inside this row.
        final AQuery aQuery = new AQuery(holder.itemView);
        // With customHeaderView set, positions 1..size are articles; without it, 0..size-1. Any
        // other position binds the header. For example, with 3 articles and customHeaderView set, 0
        // is the header and 1-3 are articles.
        if (position < getItemCount() && ((customHeaderView != null && position <= articles.size()) ||
                (customHeaderView == null && position < articles.size())) && (customHeaderView == null || position > 0)) {
            if (customHeaderView != null){
                // Turns the adapter position into an article index: with a header, position 1
                // becomes index 0.
                position -= 1;
            }
            // The listener keeps the index, not the article, so it opens whatever article sits at
            // that index when tapped.
            final int articleIndex = position;
            aQuery.id(R.id.itemDetailNews).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params",articles.get(articleIndex).get_id()));
                }
            });

            aQuery.id(R.id.tvCommentCount).visibility(View.VISIBLE).text(context.getString(R.string.CommentCount)+articles.get(position).getCommentCount());
            // Full-width parentheses in the title become ASCII ones; the inner call runs first and
            // handles "（".
            String title = regexReplace("）", ")",regexReplace("（","(",articles.get(position).getTitle()));
            String introduction = articles.get(position).getIntroduction();
            // If the title or the introduction is null, string concatenation writes "null" into
            // the text and no spans are added.
            SpannableString titleText = new SpannableString(title + "\n" +introduction);
            if(title != null && introduction != null){
                // The introduction is the tail of the text: with title "ab" and introduction "cde"
                // the text has 6 characters and the spans cover 3 to 6. The second argument true
                // makes 15 a dip size.
                titleText.setSpan(new AbsoluteSizeSpan(15, true), titleText.length()-introduction.length(), titleText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleText.setSpan(new ForegroundColorSpan(aQuery.getContext().getResources().getColor(R.color.EntranceGrad)), titleText.length()-introduction.length(), titleText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            aQuery.id(R.id.tvTitle).getTextView().setText(titleText);
            aQuery.id(R.id.tvDate).text(articles.get(position).getSubmitTime()+"");
            if(articles.get(position).getThumbnail() == null){
                aQuery.id(R.id.ivNewsImage).visibility(View.GONE);
            }else{
                // The thumbnail path is turned into a full URL by AppUtils.getImageUrl, and the
                // placeholder shows while loading and on error.
                Glide.with(holder.itemView.getContext())
                        .load(AppUtils.getImageUrl(articles.get(position).getThumbnail()))
                        .asBitmap().placeholder(R.drawable.news_image_place_holder)
                        .error(R.drawable.news_image_place_holder)
                        .into(aQuery.id(R.id.ivNewsImage).getImageView());

            }



        }else{
            // With no header set, the header row keeps whatever its layout or an earlier bind left
            // in it.
            if (header != null){
                if (header.getBanner() != null) {
                    // The null check skips the Glide load when the bound view has no banner image
                    // view.
                    if(aQuery.id(R.id.view_photo_header_imageView).getImageView() != null){
                        Glide.with(holder.itemView.getContext())
                                .load(AppUtils.getImageUrl(header.getBanner()))
                                .asBitmap().placeholder(R.drawable.default_background)
                                .error(R.drawable.default_background)
                                .into(aQuery.id(R.id.view_photo_header_imageView).getImageView());

                    }
                } else {
                    // With no banner, the default background is drawn from AQuery's cache instead
                    // of being loaded.
                    aQuery.id(R.id.view_photo_header_imageView).image(aQuery.getCachedImage(R.drawable.default_background));
                }
                String tag = "换  ";
                String desc = tag + header.getDesc();
                SpannableString descText = new SpannableString(desc);
                ImageSpan span = new ImageSpan(context, aQuery.getCachedImage(R.drawable.original_synopsis), ImageSpan.ALIGN_BASELINE);
                // The span covers 0 to tag.length() - 2, which is only the first character. That
                // character is replaced by the synopsis icon, and the two spaces stay as a gap
                // before the description.
                descText.setSpan(span, 0, tag.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                aQuery.id(R.id.view_photo_header_textView).text(descText);
            }
        }
    }

    /**
     *
     * @param regex 正则表达式字符串
     * @param replacement 要替换的字符串
     * @param originalString 原始字符串
     */
    public String regexReplace(String regex,String replacement,String originalString){

        // regex is compiled on every call and read as a pattern, and replacement follows Matcher
        // rules, so "$" and "\" in it are special. A null string, such as a missing title, stays
        // null.
        if (originalString == null) {
            return null;
        }
        Pattern p = Pattern.compile(regex);
        //这里还可以用matcher.find()配合matcher.appendReplacement和appendTail实现
        Matcher m = p.matcher(originalString);
        return m.replaceAll(replacement);
    }

}
