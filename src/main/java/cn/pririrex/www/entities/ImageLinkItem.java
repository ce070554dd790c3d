/*
 * Mutable row model pairing a title, id, extra title and link with two int image values for its
 * left and right sides.
 */
package cn.pririrex.www.entities;

public class ImageLinkItem{
    /**
     * Image ints read 0 until set.
     */
    private int leftImage;
    /**
     * String fields start as "" rather than null, so getters return "" until set; a setter given
     * null still stores null.
     */
    private String title="";
    private int rightImage;
    private String id="";
    private String moreTitle="";
    private String  link="";

    public String getTitle(){
        return title;
    }

    public int getLeftImage(){
        return leftImage;
    }

    public int getRightImage(){
        return rightImage;
    }

    public void setLeftImage(int leftImage){
        this.leftImage =leftImage;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setRightImage(int rightImage){
        this.rightImage=rightImage;
    }

    public String getId(){
        return id;
    }

    public void setId(String id){
        this.id=id;
    }

    public String getMoreTitle(){
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle){
        this.moreTitle=moreTitle;
    }

    public String getLink(){
        return link;
    }

    public void setLink(String link){
        this.link=link;
    }
}
