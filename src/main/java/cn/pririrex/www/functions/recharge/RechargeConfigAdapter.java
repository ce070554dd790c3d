/*
 * Shows payment-method keys as rows with an icon and a title, and reports the tapped key and its
 * position to an OnIndexChangedListener. The list is supplied through setPayTypes, which redraws
 * every row.
 */
package cn.pririrex.www.functions.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.listener.OnIndexChangedListener;

import com.app.vipc.R;

import java.util.List;

public class RechargeConfigAdapter extends RecyclerView.Adapter {
    /**
     * Null until setPayTypes is called, and getItemCount reports 0 while it stays null.
     */
    private List<String> payTypes = null;
    private OnIndexChangedListener listener;


    private class ConfigViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;

        public ConfigViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.imageIv);
            titleView = (TextView) v.findViewById(R.id.infoTv1);
            subtitleView = (TextView) v.findViewById(R.id.infoTv2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_coinfig_item, parent, false);
        return new ConfigViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ConfigViewHolder configViewHolder = (ConfigViewHolder) viewHolder;
        // Keys other than the three known ones keep the transparent icon and an empty title.
        int iconResId = R.color.Transparent;
        String type = payTypes.get(position);
        String title = "";
        if ("alipay".equals(type)) {
            iconResId = R.drawable.coin_alipay;
            title = "支付宝";
        } else if ("wechatpay".equals(type)) {
            iconResId = R.drawable.coin_wechatpay;
            title = "微信支付";
        } else if ("bank".equals(type)) {
            title = "银联在线支付";
            iconResId = R.drawable.coin_bankpay;
        }
        configViewHolder.iconView.setImageResource(iconResId);
        configViewHolder.titleView.setText(title);
        // The position is captured at bind time. Because setPayTypes rebinds every row, the
        // captured position matches the current list.
        configViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onIndexChanged(payTypes.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return payTypes != null ? payTypes.size() : 0;
    }

    /**
     * Stores the caller's list reference and redraws the whole list.
     */
    public void setPayTypes(List<String> payTypes) {
        this.payTypes = payTypes;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }
}
