package cn.pririrex.www.entities.discovery;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An expert of the lottery experts list (type -7002): picture, name, remark and their page.
 */
public class DiscoveryItem implements MultiItemEntity {
    private String pic;
    private String nickname;
    private String remark;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getItemType() {
        return DiscoveryExpertModel.ITEMENTITY_TYPE_DAREN_USER;
    }
}
