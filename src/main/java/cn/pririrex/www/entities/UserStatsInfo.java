/*
 * Holds five int counts for a user, namely fans, main comments, interests, community comments and
 * posts, each with a getter and setter.
 */
package cn.pririrex.www.entities;

public class UserStatsInfo {
    /**
     * Every count defaults to 0, and the setters accept any int, negatives included, with no
     * checks.
     */
    private int fanCount;

    private int mainComment;

    private int interestCount;

    private int communityComment;

    private int post;

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public int getInterestCount(){
        return interestCount;
    }

    public void setInterestCount(int interestCount){
        this.interestCount=interestCount;
    }

    public int getFanCount(){
        return fanCount;
    }

    public void setFanCount(int fanCount){
        this.fanCount=fanCount;
    }

    public int getMainComment(){
        return mainComment;
    }

    public void setMainComment(int mainComment){
        this.mainComment=mainComment;
    }

    public int getCommunityComment(){
        return communityComment;
    }

    public void setCommunityComment(int communityComment){
        this.communityComment=communityComment;
    }
}
