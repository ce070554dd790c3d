/*
 * Wraps the advert entrance layout's root view, which has no views to fill and no dirty flags.
 * invalidateAll only requests a rebind whose executeBindings does nothing, and hasPendingBindings
 * always reports false.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.pririrex.www.entities.AdvertInfo;

/**
 * Binding for lottery_sportery_entrance, the advert entrance over the live lists: only its root,
 * which shows nothing: the advert it is given has no content to show.
 */
public class LotterySporteryEntranceBinding extends ViewDataBinding {

    private AdvertInfo advertInfo;

    public LotterySporteryEntranceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setAdvertInfo(AdvertInfo advertInfo) {
        // The advert is only stored; this call sets no flag and requests no rebind.
        this.advertInfo = advertInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    public static LotterySporteryEntranceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Construction through bind passes this check: a view not tagged as the
        // lottery_sportery_entrance root throws a RuntimeException.
        if (!"layout/lottery_sportery_entrance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LotterySporteryEntranceBinding(bindingComponent, view);
    }
}
