/*
 * Shows a list of ChatTypesBean entries as icon-and-label cells in a RecyclerView, and tapping a
 * cell opens CircleTypesActivity for that entry. The standard onCreateViewHolder and
 * onBindViewHolder callbacks hand off to inflateViewHolder and bindItem, which work with the
 * concrete CirclesIconViewHolder type.
 */
package cn.pririrex.www.functions.circle.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.circle.ChatTypesBean;
import cn.pririrex.www.functions.circle.categories.CircleTypesActivity;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.util.List;

class CirclesIconAdapter extends RecyclerView.Adapter {

    /**
     * Assigned by reference in the constructor and may be null, which getItemCount reports as zero
     * rows.
     */
    private List<ChatTypesBean> items;

    public CirclesIconAdapter(List<ChatTypesBean> items) {
        this.items = items;
    }

    public CirclesIconViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circles_icons, parent, false);
        return new CirclesIconViewHolder(view);
    }

    public void bindItem(final CirclesIconViewHolder holder, int position) {
        final ChatTypesBean item = this.items.get(position);
        // The listener is set again on every bind, so a recycled holder opens the entry now at its
        // position and not an earlier one. The whole entry travels as a Serializable extra under
        // "dataKey".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataKey", item);
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), CircleTypesActivity.class).putExtras(bundle));
            }
        });
        holder.textView.setText(item.getName());
        // Glide shows the placeholder drawable until the bitmap loads, then center-crops it into
        // the image view.
        Glide.with(holder.itemView.getContext()).load(item.getImage()).asBitmap().centerCrop().placeholder(R.drawable.icon_place_holder).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CirclesIconViewHolder
        // instances.
        bindItem((CirclesIconViewHolder) holder, position);
    }

    public class CirclesIconViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public CirclesIconViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding reuses them without repeated
            // findViewById calls.
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getTextView() {
            return textView;
        }
    }

}
