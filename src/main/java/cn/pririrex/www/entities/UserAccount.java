/*
 * Mutable account model extending AccountBase with sites, games, id, mobile, token, avatar,
 * nickname, nutk, renamed and password flags, messageCode, fr and third-party info. Most getters
 * return fields as stored, but getGames, getSites and getMobile never return null.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.base.AccountBase;

public class UserAccount extends AccountBase {
    private SitesInfo sites;
    private GamesInfo games;
    private String _id;
    private String mobile;
    private String token;
    private String avatar;
    private String nickname;
    private String nutk;
    private boolean renamed;
    private boolean hasPassword;
    /**
     * messageCode and fr have no accessors in this class.
     */
    private String messageCode;
    private String fr;
    private AuthInfo.ThirdPartyInfo third;

    public String getAvatar(){
        return avatar;
    }

    public void setAvatar(String avatar){
        this.avatar=avatar;
    }

    public GamesInfo getGames(){
        // On the first read with no games set, creates an empty GamesInfo and keeps it, so callers
        // can use the result directly; setGames(null) makes the next call create a fresh one.
        if(games==null){
            games=new GamesInfo();
        }
        return games;
    }

    public void setGames(GamesInfo games){
        this.games=games;
    }

    public SitesInfo getSites(){
        // Same lazy creation as getGames, applied to SitesInfo.
        if(sites==null){
            sites=new SitesInfo();
        }
        return sites;
    }

    public void setSites(SitesInfo sites){
        this.sites=sites;
    }

    public String get_id(){
        return _id;
    }

    public void set_id(String _id){
        this._id=_id;
    }

    public String getMobile(){
        // Null maps to "" without changing the field, so setMobile(null) followed by getMobile
        // returns "".
        return mobile==null ? "" : mobile;
    }

    public void setMobile(String mobile){
        this.mobile=mobile;
    }

    public String getToken(){
        return token;
    }

    public void setToken(String token){
        this.token=token;
    }

    public String getNickname(){
        return nickname;
    }

    public void setNickname(String nickname){
        this.nickname=nickname;
    }

    public String getNutk(){
        return nutk;
    }

    public void setNutk(String nutk){
        this.nutk=nutk;
    }

    public boolean isRenamed(){
        return renamed;
    }

    public void setRenamed(boolean renamed){
        this.renamed=renamed;
    }

    public boolean isHasPassword(){
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword){
        this.hasPassword=hasPassword;
    }

    public AuthInfo.ThirdPartyInfo getThird(){
        return third;
    }

    public void setThird(AuthInfo.ThirdPartyInfo third){
        this.third=third;
    }
}
