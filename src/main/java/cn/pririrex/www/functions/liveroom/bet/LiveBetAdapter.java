/*
 * Binds live bet entries into a list row that shows the bet title with two or three radio options,
 * a closed label, or the settled result. All three view types inflate the same layout, and only
 * bindBetItem and bindOptions make them differ. Checking an option posts a BetEvent on the default
 * EventBus. The event carries the entry's id, title, bet type, issue description, the chosen
 * selection and the row's RadioGroup. clearBets empties the list that was passed to the
 * constructor.
 */
package cn.pririrex.www.functions.liveroom.bet;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pririrex.www.entities.LiveBetInfo;
import cn.pririrex.www.model.BetEvent;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveBetAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Type with two options: left uses selection 0 and right uses selection 1.
     */
    public static final int TYPE_ITEM_ONE = 1;
    /**
     * Type with three options: left, middle and right use selections 0, 1 and 2.
     */
    public static final int TYPE_ITEM_TWO = 2;
    /**
     * Type for a bet the client cannot show. Its row displays only an update prompt.
     */
    public  static final int TYPE_UNSUPPORTED = 1000;
    /**
     * The same list object given to the constructor and to the base adapter. clearBets clears it
     * without notifying the list.
     */
    private List<LiveBetInfo.ListEntity> betList;

    public LiveBetAdapter(List data) {
        super(data);
        this.betList = data;
        addItemType(TYPE_ITEM_ONE, R.layout.item_live_bet_fragment);
        addItemType(TYPE_ITEM_TWO, R.layout.item_live_bet_fragment);
        addItemType(TYPE_UNSUPPORTED, R.layout.item_live_bet_fragment);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every view type is created through createBetHolder, which is what lets convert cast the
        // helper to MyBetViewHolder.
        return createBetHolder(parent,viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Assumes every data item is a LiveBetInfo.ListEntity. Any other type fails the cast.
        bindBetItem((MyBetViewHolder)helper,(LiveBetInfo.ListEntity)item);
    }

    /**
     * Choice of state for types ONE and TWO. A null result with state 0 shows the options. A null
     * result with any other state shows the closed label. A non-null result hides both and shows
     * the result's selection text.
     */
    protected void bindBetItem(MyBetViewHolder myBetViewHolder, LiveBetInfo.ListEntity item) {
        switch (myBetViewHolder.getItemViewType()) {
            case TYPE_ITEM_ONE:
            case TYPE_ITEM_TWO:
                myBetViewHolder.setTextColor(R.id.content,myBetViewHolder.itemView.getContext()
                        .getResources().getColor(R.color.textBlack));
                myBetViewHolder.setText(R.id.content,item.getTitle());


                // Any exception, such as a selections list shorter than the row needs, is printed
                // here. Views changed before the throw keep their new state.
                try{
                    if(item.getResult()==null){
                        myBetViewHolder.getView(R.id.resultRoot).setVisibility(View.GONE);
                        if(item.getState()==0){
                            //显示投注选项
                            myBetViewHolder.getBetRadioGroup().setVisibility(View.VISIBLE);
                            myBetViewHolder.getView(R.id.betClose).setVisibility(View.GONE);
                            // The state has just been checked as 0, so enabled is always true on
                            // this path.
                            myBetViewHolder.bindOptions(myBetViewHolder.getItemViewType(),item.getState() == 0, myBetViewHolder.itemView.getContext(),item);
                        }else{
                            myBetViewHolder.getBetRadioGroup().setVisibility(View.GONE);
                            myBetViewHolder.getView(R.id.betClose).setVisibility(View.VISIBLE);
                        }
                    }else{
                        myBetViewHolder.getBetRadioGroup().setVisibility(View.GONE);
                        myBetViewHolder.getView(R.id.betClose).setVisibility(View.GONE);
                        myBetViewHolder.getView(R.id.resultRoot).setVisibility(View.VISIBLE);
                        TextView resultText = (TextView) myBetViewHolder.getView(R.id.result);
                        resultText.setText(item.getResult().getSelection());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case TYPE_UNSUPPORTED:
                // The unsupported branch sets only the message and hides the option group. It
                // leaves resultRoot and betClose as the holder last had them.
                myBetViewHolder.setText(R.id.content,"不支持的投注玩法，请更新客户端至最新");
                myBetViewHolder.getBetRadioGroup().setVisibility(View.GONE);
                break;
        }
    }
    public void clearBets(){
        betList.clear();
    }

    protected MyBetViewHolder createBetHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_bet_fragment,parent,false);
        return new MyBetViewHolder(view);
    }

    public class MyBetViewHolder extends BaseViewHolder {
        private RadioGroup betRadioGroup;
        private RadioButton leftButton;
        private RadioButton middleButton;
        private RadioButton rightButton;
        /**
         * Index into selections used by the right button. It is 1 for TYPE_ITEM_ONE and 2 for
         * TYPE_ITEM_TWO, so the right button shows the last option in both layouts.
         */
        private int selectedIndex;

        public MyBetViewHolder(View view) {
            super(view);
            betRadioGroup = (RadioGroup) view.findViewById(R.id.betRadioGroup);
            leftButton = (RadioButton) view.findViewById(R.id.left);
            middleButton = (RadioButton) view.findViewById(R.id.middle);
            rightButton = (RadioButton) view.findViewById(R.id.right);
        }

        public RadioGroup getBetRadioGroup() {
            return betRadioGroup;
        }

        /**
         * Throws if selections is too short for the view type: type ONE needs indexes 0 and 1, and
         * type TWO needs 0 to 2. Each call replaces the listeners attached by earlier binds of
         * this holder.
         */
        public void bindOptions(int viewType, final boolean enabled, final Context context, final LiveBetInfo.ListEntity entity) throws Exception {
            // A recycled holder may still hold the check of the bet it showed before.
            betRadioGroup.clearCheck();
            // clearCheck runs before the new listeners are attached, so any uncheck callback goes
            // to the previous bind's listeners. The texts set at the end of this method then
            // overwrite whatever those listeners wrote.
            if(viewType == TYPE_ITEM_ONE){
                // Type ONE hides the middle button, and its enabled state, listener and text are
                // left as they were.
                middleButton.setVisibility(View.GONE);
                selectedIndex = 1;
            }else if(viewType == TYPE_ITEM_TWO){
                middleButton.setVisibility(View.VISIBLE);
                middleButton.setEnabled(enabled);
                selectedIndex = 2;
                middleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try{
                            // The label is rebuilt on every check change, switching between the
                            // checked and unchecked color pairs.
                            buttonView.setText(buildOptionText(enabled,entity.getSelections().get(1).getDesc(),
                                    entity.getSelections().get(1).getOdd(), isChecked,context));
                            // An event is posted only when the button becomes checked. Unchecking
                            // just recolors the label.
                            if(isChecked){
                                BetEvent event = new BetEvent();
                                // The event carries the row's RadioGroup, so a subscriber can act
                                // on that row's buttons.
                                event.setRadioGroup(betRadioGroup);
                                event.setId(entity.get_id());
                                event.setTitle(entity.getTitle());
                                event.setBetType(entity.getBetType());
                                event.setSelection(entity.getSelections().get(1));
                                event.setIssueDesc(entity.getIssueDesc());
                                EventBus.getDefault().post(event);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                middleButton.setText(buildOptionText(enabled,entity.getSelections().get(1).getDesc(),
                        entity.getSelections().get(1).getOdd(), false,context));
            }

            // The middle button's enabled state is set in the TYPE_ITEM_TWO branch above, so only
            // the two outer buttons are set here.
            leftButton.setEnabled(enabled);
            rightButton.setEnabled(enabled);
            leftButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try{
                        buttonView.setText(buildOptionText(enabled,entity.getSelections().get(0).getDesc(),
                                entity.getSelections().get(0).getOdd(), isChecked,context));
                        if(isChecked){
                            BetEvent event = new BetEvent();
                            event.setRadioGroup(betRadioGroup);
                            event.setId(entity.get_id());
                            event.setTitle(entity.getTitle());
                            event.setBetType(entity.getBetType());
                            event.setSelection(entity.getSelections().get(0));
                            event.setIssueDesc(entity.getIssueDesc());
                            EventBus.getDefault().post(event);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            rightButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try{
                        // Reads the holder's selectedIndex field when the check changes. Because
                        // each bind resets that field, the index always matches the view type of
                        // the current binding.
                        buttonView.setText(buildOptionText(enabled,entity.getSelections().get(selectedIndex).getDesc(),
                                entity.getSelections().get(selectedIndex).getOdd(), isChecked,context));
                        if(isChecked){
                            //投注事件
                            BetEvent event = new BetEvent();
                            event.setRadioGroup(betRadioGroup);
                            event.setId(entity.get_id());
                            event.setTitle(entity.getTitle());
                            event.setBetType(entity.getBetType());
                            event.setSelection(entity.getSelections().get(selectedIndex));
                            event.setIssueDesc(entity.getIssueDesc());
                            EventBus.getDefault().post(event);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // The starting labels use the unchecked color pair. A later check or uncheck goes
            // through the listeners above.
            leftButton.setText(buildOptionText(enabled,entity.getSelections().get(0).getDesc(),
                    entity.getSelections().get(0).getOdd(), false,context));
            rightButton.setText(buildOptionText(enabled,entity.getSelections().get(selectedIndex).getDesc(),
                    entity.getSelections().get(selectedIndex).getOdd(), false,context));

        }

        /**
         * Builds the text as desc, a space, then odd. The first span covers desc plus the space,
         * and the second covers odd. Example: desc "AB" and odd "1.85" give "AB 1.85" with spans 0
         * to 3 and 3 to 7. Enabled and checked uses White and yellow6. Enabled and unchecked uses
         * textBlack and textGrey6. Disabled uses White for both spans.
         */
        private SpannableString buildOptionText(boolean isEnable, String desc, String odd, boolean isChecked, Context context) {
            String text = desc + " "+ odd;
            SpannableString spannableString = new SpannableString(text);
            if(isEnable){
                if(isChecked){
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.White)),0,desc.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow6)),desc.length()+1,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)),0,desc.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textGrey6)),desc.length()+1,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }else{
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.White)),0,desc.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.White)),desc.length()+1,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
    }
}
