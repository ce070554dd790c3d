package cn.pririrex.www.entities;

/**
 * A match of the home page's live cards: the lobby's match with its type, logos, time text and
 * highlights. The app sets basketBall and lottery from the league.
 */
public class LiveMatchInfo extends LiveLobbyMatchInfo {
    private String type;
    private String displayTime;
    private boolean hasHighlights;
    private boolean basketBall;
    private boolean lottery;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public boolean isHasHighlights() {
        return hasHighlights;
    }

    public boolean isBasketBall() {
        return basketBall;
    }

    public void setBasketBall(boolean basketBall) {
        this.basketBall = basketBall;
    }

    public boolean isLottery() {
        return lottery;
    }

    public void setLottery(boolean lottery) {
        this.lottery = lottery;
    }
}
