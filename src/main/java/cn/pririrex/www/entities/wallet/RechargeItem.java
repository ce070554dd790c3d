package cn.pririrex.www.entities.wallet;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the recharge page: a balance (type 0), a price to buy (2, or 3 for beans), the amount
 * input (4) or the footer (1).
 */
public class RechargeItem implements MultiItemEntity {
    private String name;
    private float value;
    private String img;
    private int itemType;

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getImg() {
        return img;
    }

    public RechargeItem() {
    }

    public RechargeItem(int itemType, float value, String name) {
        this.itemType = itemType;
        this.value = value;
        this.name = name;
    }

    public RechargeItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
