/*
 * Builds and fills rows for chat-style circle posts. createViewHolder inflates the chat stub and
 * one, or three, rows of image slots inside a post item binding, then wraps them in the nested
 * ViewHolder. bindViewHolder pushes one CircleBasePostItemInfo into every binding, assigns each
 * image row three consecutive image indices, and shows a row only when the post has images for it.
 * It also fills the optional "from" label and the page link. The static bindContent adapter
 * renders the topic in grey ahead of the post text.
 */
package cn.pririrex.www.fragments;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.LinkClickListener;
import cn.pririrex.www.views.CirclePostItemBaseViewHolder;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.CirclePostImageBinding;
import com.app.vipc.databinding.CircleChatStubBinding;
import com.app.vipc.databinding.CirclePostItemBinding;

public class MyCircleChatItemBindHandler{
    public static final int VIEW_TYPE_CHAT = 11;

    /**
     * Off by default; only setShowFromLabel turns it on.
     */
    private boolean showFromLabel;
    public MyCircleChatItemBindHandler(){
        showFromLabel = false;
    }


    public ViewHolder createViewHolder(CirclePostItemBinding baseBinding, boolean hasMoreImage) {
        ViewHolder viewHolder = null;
        // A holder is built only from a binding whose chat stub is not yet inflated; otherwise
        // null is returned, since a ViewStub can be inflated only once. hasMoreImage picks one
        // image row or three.
        if(!baseBinding.chatStub.isInflated() && !hasMoreImage){
            CircleChatStubBinding headerBinding = DataBindingUtil.bind(baseBinding.chatStub.getViewStub().inflate());
            CirclePostImageBinding imageBinding1 = DataBindingUtil.bind(headerBinding.imageStub1.getViewStub().inflate());
            // This holder leaves imageBinding2 and imageBinding3 null, which bindViewHolder checks
            // for.
            viewHolder = new ViewHolder(baseBinding.getRoot(), baseBinding, headerBinding, imageBinding1);
        }else if(!baseBinding.chatStub.isInflated() && hasMoreImage){
            CircleChatStubBinding headerBinding = DataBindingUtil.bind(baseBinding.chatStub.getViewStub().inflate());
            CirclePostImageBinding imageBinding1 = DataBindingUtil.bind(headerBinding.imageStub1.getViewStub().inflate());
            CirclePostImageBinding imageBinding2 = DataBindingUtil.bind(headerBinding.imageStub2.getViewStub().inflate());
            CirclePostImageBinding imageBinding3 = DataBindingUtil.bind(headerBinding.imageStub3.getViewStub().inflate());
            viewHolder = new ViewHolder(baseBinding.getRoot(),baseBinding, headerBinding,
                    imageBinding1, imageBinding2, imageBinding3);
        }

        return viewHolder;
    }

    public void bindViewHolder(ViewHolder holder, CircleBasePostItemInfo postItemInfo,
                               int position, MyCirclePlanRecyclerViewAdapter adapter) {
        holder.getBaseBinding().setInfo(postItemInfo);
        // executePendingBindings applies the new values at once rather than on the next frame, so
        // the row is complete before RecyclerView measures it.
        holder.getBaseBinding().executePendingBindings();
        holder.getHeaderBinding().setInfo(postItemInfo);
        // The header gets the post id already held by the base binding, so both refer to the same
        // post.
        holder.getHeaderBinding().setPostId(holder.getBaseBinding().getPostId());
        holder.getHeaderBinding().executePendingBindings();
        holder.getImageBinding1().setInfo(postItemInfo);
        // Row one covers images 0 to 2, row two 3 to 5 and row three 6 to 8, so a holder shows at
        // most nine images.
        holder.getImageBinding1().setPrimaryIndex(0);
        holder.getImageBinding1().setSecondaryIndex(1);
        holder.getImageBinding1().setTertiaryIndex(2);
        holder.getImageBinding1().executePendingBindings();
        if(holder.getImageBinding2() != null){
            // Row two shows only with more than three images; for example, 5 images show it with
            // indices 3, 4 and 5, while 3 images hide it.
            if(postItemInfo.getImages() != null && postItemInfo.getImages().size() > 3){
                holder.getImageBinding2().getRoot().setVisibility(View.VISIBLE);
                holder.getImageBinding2().setInfo(postItemInfo);
                holder.getImageBinding2().setPrimaryIndex(3);
                holder.getImageBinding2().setSecondaryIndex(4);
                holder.getImageBinding2().setTertiaryIndex(5);
                holder.getImageBinding2().executePendingBindings();
            }else {
                // GONE also clears a row left visible by an earlier post bound to this recycled
                // holder.
                holder.getImageBinding2().getRoot().setVisibility(View.GONE);
            }
        }
        if(holder.getImageBinding3() != null){
            // Same rule for row three: more than six images, so 7 shows it and 6 hides it.
            if(postItemInfo.getImages() != null && postItemInfo.getImages().size() > 6){
                holder.getImageBinding3().getRoot().setVisibility(View.VISIBLE);
                holder.getImageBinding3().setInfo(postItemInfo);
                holder.getImageBinding3().setPrimaryIndex(6);
                holder.getImageBinding3().setSecondaryIndex(7);
                holder.getImageBinding3().setTertiaryIndex(8);
                holder.getImageBinding3().executePendingBindings();
            }else {
                holder.getImageBinding3().getRoot().setVisibility(View.GONE);
            }
        }

        // When the flag is off, this method does not touch the label.
        if(showFromLabel){
            AQuery aQuery = new AQuery(holder.itemView).id(R.id.from);
            aQuery.visibility(View.VISIBLE);
            // The label text is the fixed prefix followed by the post's from value.
            aQuery.text("来自 " + postItemInfo.getFrom());
        }

        // Hidden when the post has no page; otherwise the link shows its title and a tap goes to
        // LinkClickListener with the page's app, link and the row's context.
        if(postItemInfo.getPage() == null){
            holder.getBaseBinding().pageLink.setVisibility(View.GONE);
        }else{
            holder.getBaseBinding().pageLink.setVisibility(View.VISIBLE);
            holder.getBaseBinding().pageLink.setText(postItemInfo.getPage().getTitle());
            holder.getBaseBinding().pageLink.setOnClickListener(new LinkClickListener(postItemInfo.getPage().getApp(),
                    postItemInfo.getPage().getLink(), holder.itemView.getContext()));
        }

    }

    /**
     * Data binding calls this for any layout attribute bind:content; a null post leaves the
     * TextView as it was.
     */
    @BindingAdapter(value = "bind:content")
    public static void bindContent(TextView textView,
                                  CircleBasePostItemInfo postItemInfo) {
        if(postItemInfo != null){
            String title = postItemInfo.getTopic() == null ? "" : postItemInfo.getTopic();
            // A null topic becomes "", so the text then starts with a space.
            String content = title + " " +postItemInfo.getContent();
            SpannableString spannableString = new SpannableString(content);
            // Grey covers only the topic characters; for example, topic "ab" and content "x" give
            // "ab x" with the span over 0 to 2. INCLUSIVE_EXCLUSIVE lets text inserted at the
            // start take the colour.
            spannableString.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.textGrey)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    public static class ViewHolder extends CirclePostItemBaseViewHolder {
        /**
         * Both constructors set the header and first image binding; only the six-argument one sets
         * rows two and three.
         */
        private CircleChatStubBinding headerBinding;

        private CirclePostImageBinding imageBinding1;
        private CirclePostImageBinding imageBinding2;
        private CirclePostImageBinding imageBinding3;
        public ViewHolder(View itemView, CirclePostItemBinding baseBinding, CircleChatStubBinding headerBinding, CirclePostImageBinding imageBinding1) {
            super(itemView, baseBinding);
            this.headerBinding = headerBinding;
            this.imageBinding1 = imageBinding1;
        }

        public ViewHolder(View itemView, CirclePostItemBinding baseBinding, CircleChatStubBinding headerBinding, CirclePostImageBinding imageBinding1, CirclePostImageBinding imageBinding2, CirclePostImageBinding imageBinding3) {
            super(itemView, baseBinding);
            this.headerBinding = headerBinding;
            this.imageBinding1 = imageBinding1;
            this.imageBinding2 = imageBinding2;
            this.imageBinding3 = imageBinding3;
        }

        @Override
        public CirclePostItemBinding getBaseBinding(){
            // Returns the binding field held by the base holder, typed as the post item binding.
            return binding;
        }

        public CircleChatStubBinding getHeaderBinding() {
            return headerBinding;
        }

        public CirclePostImageBinding getImageBinding1() {
            return imageBinding1;
        }

        public CirclePostImageBinding getImageBinding2() {
            return imageBinding2;
        }

        public CirclePostImageBinding getImageBinding3() {
            return imageBinding3;
        }

    }

    public void setShowFromLabel(boolean showFromLabel) {
        this.showFromLabel = showFromLabel;
    }

}
