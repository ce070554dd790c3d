/*
 * Fetches the daily sign-in prizes and shows them as a two-column grid inside a dialog that cannot
 * be cancelled. When the user confirms, it sends the sign request. showSignDialog runs only from
 * the prize callback and reads currentDay at that moment, so setCurrentDay must be called before
 * the prize response arrives. When the confirm response reports status "ok", the registered
 * SignCompleteListener, if any, is told through onSigned.
 */
package cn.pririrex.www.functions.liveroom.bet;

import app.api.ApiManager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.ActionResult;
import cn.pririrex.www.entities.GetCaidouInfo;
import cn.pririrex.www.utils.LoadingDialog;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import retrofit2.Response;

public class BetSignWindowView {
    private Context context;
    /**
     * Zero-based index of today's cell. Cells before it show as claimed, and the cell at it is
     * highlighted. It stays 0 until setCurrentDay is called.
     */
    private int currentDay;

    public BetSignWindowView(Context context) {
        this.context = context;
    }

    public void loadSignInfo(){
        // The request is asynchronous. No dialog is shown unless the callback's onSuccess runs.
        ApiManager.getInstance().getGrounderService().getSignPrizes().enqueue(new ResponseCallback<GetCaidouInfo>() {
            @Override
            protected void onSuccess(Response<GetCaidouInfo> response) {
                super.onSuccess(response);
                showSignDialog(response.body());
            }
        });
    }

    private void showSignDialog(GetCaidouInfo prizeInfo) {
        final LoadingDialog loadingDialog = new LoadingDialog(context, R.layout.dialog_daily_sign, android.R.style.Theme_Translucent_NoTitleBar);
        // With setCancelable(false) the back key cannot dismiss the dialog, so it is closed only
        // through its own buttons.
        loadingDialog.setCancelable(false);
        RecyclerView recyclerView = (RecyclerView) loadingDialog.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // The seventh day spans the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with seven prizes, positions 0 to 5 fill three rows of two, and
                // position 6 uses both columns. Any further positions fall back to one column
                // each.
                return position == 6 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration( new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(R.color.newDivider4))
                .size(1)
                .build());
        // The adapter keeps its own copy of currentDay, so a later setCurrentDay does not change a
        // dialog that is already open.
        SignAdapter adapter = new SignAdapter(prizeInfo,currentDay);
        recyclerView.setAdapter(adapter);

        loadingDialog.setPositiveText("领取");
        loadingDialog.setListener(new LoadingDialog.ActionListener() {
            @Override
            public void onConfirm() {
                ApiManager.getInstance().getGrounderService().putUserSign().enqueue(new ResponseCallback<ActionResult>() {
                    @Override
                    protected void onSuccess(Response<ActionResult> response) {
                        super.onSuccess(response);
                        // onSigned fires only when the status string equals "ok". Any other status
                        // leaves the listener untouched.
                        if("ok".equals(response.body().getStatus())){
                            if (signListener!=null)
                                signListener.onSigned();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        loadingDialog.show();

    }

    public void setSignListener(SignCompleteListener signListener) {
        this.signListener = signListener;
    }

    /**
     * Stays null until setSignListener is called, which is why the confirm callback checks it
     * before use.
     */
    private SignCompleteListener signListener;
    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    private class SignAdapter extends RecyclerView.Adapter<SignAdapter.MyViewHolder> {


        private GetCaidouInfo info;
        private int currentDay;

        public SignAdapter(GetCaidouInfo info, int currentDay) {
            this.info = info;
            this.currentDay = currentDay;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_sign, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            GetCaidouInfo.PrizesEntity prizesEntity = info.getPrizes().get(position);
            int dateColor = R.color.textNewRed;
            int caidouColor = R.color.textBlack;
            // A value of 0 passed to setBackgroundResource removes any background. This clears the
            // highlight a recycled holder may have kept from today's cell.
            int background = 0;
            // Holders are reused, so the claimed icon is reset to hidden before the branches below
            // decide.
            holder.claimedIcon.setVisibility(View.GONE);
            // Example with currentDay 2: positions 0 and 1 show the claimed icon with a grey date.
            // Position 2 gets the bean background and red prize text. Positions 3 and up show a
            // grey date and no icon.
            if (position < currentDay) {
                holder.claimedIcon.setVisibility(View.VISIBLE);
                dateColor = R.color.textGrey;
            } else if (position == currentDay) {
                background = R.drawable.bean_background;
                holder.claimedIcon.setVisibility(View.GONE);
                caidouColor = R.color.textNewRed;
            } else {
                dateColor = R.color.textGrey;
            }
            holder.beanIcon.setBackgroundResource(background);
            holder.caidouText.setTextColor(holder.itemView.getContext().getResources().getColor(caidouColor));
            // Each prize shows its base value with the suffix 彩豆, and the day label is position
            // plus one. Position 0 is therefore labelled 第1天.
            holder.caidouText.setText(prizesEntity.getBase()+"彩豆");
            holder.dateText.setText("第"+(position+1)+"天");
            holder.dateText.setTextColor(holder.itemView.getContext().getResources().getColor(dateColor));

            // Only the literal gift value 无 hides the bonus line. Any other value, including an
            // empty string, is shown as is.
            if(!"无".equals(prizesEntity.getGift())){
                holder.bonusText.setVisibility(View.VISIBLE);
                holder.bonusText.setText(prizesEntity.getGift());
            }else{
                holder.bonusText.setVisibility(View.GONE);
            }

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the info, its prize list, or the list's contents are missing.
            // Otherwise it returns the prize count, and onBindViewHolder indexes into that same
            // list.
            return info!=null && info.getPrizes()!= null && info.getPrizes().size() >0? info.getPrizes().size(): 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView beanIcon;
            private TextView bonusText;
            private TextView caidouText;
            private TextView dateText;
            private ImageView claimedIcon;

            public MyViewHolder(View itemView) {
                super(itemView);
                beanIcon = (ImageView) itemView.findViewById(R.id.bean);
                bonusText = (TextView) itemView.findViewById(R.id.bonus);
                caidouText = (TextView) itemView.findViewById(R.id.caidou);
                dateText = (TextView) itemView.findViewById(R.id.date);
                claimedIcon = (ImageView) itemView.findViewById(R.id.get);
            }
        }
    }

    /**
     * Callback fired after a confirmed sign request that returns status "ok".
     */
    public  interface SignCompleteListener {
        void onSigned();
    }
}
