/*
 * Adds display text to a live match record and reports view type 2.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveMatchItem extends LiveMatchInfo implements MultiItemEntity{
    public String getLiveText(){
        // State above 0 shows the display state; 0 shows 已预约 or 预约 depending on the mark; below 0
        // shows 已结束.
        return getMatchState()>0 ? getDisplayState() : (getMatchState()==0 ? (isMark() ? "已预约" : "预约") : "已结束");
    }

    public String getInfo(){

        if(getMatchState()!=0){
            // Basketball puts the guest score first, so guest 80 and home 75 give "80 : 75";
            // lottery matches show the display time instead.
            String status=isBasketBall() ? getGuestScore()+" : "+getHomeScore() : getHomeScore()+" : "+getGuestScore();
            if(isLottery()){
                status=getDisplayTime();
            }
            return status;
        }
        else{
            String status=getDisplayTime();
            return status;
        }
    }

    @Override
    public int getItemType(){
        return 2;
    }
}
