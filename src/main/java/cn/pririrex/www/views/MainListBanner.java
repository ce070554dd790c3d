/*
 * Turns a list of items into banner pages by splitting each item into an image and an app link at
 * the same index. Each call builds a new adapter, which replaces every earlier page. Pages are
 * ImageViews created on demand, loaded by Glide, and they open their link when tapped.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.HomeNewsItem;
import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.LinkClickListener;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner at the head of a list: one page per banner image; a tap opens the banner's app link.
 */
public class MainListBanner extends ViewPager {

    public MainListBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the thumbnail as the image. Unlike setData, this method expects a non-null list.
     */
    public void setMainTopBannerData(List<HomeArticleItem> banners) {
        List<String> images = new ArrayList<>();
        List<AppEntity> apps = new ArrayList<>();
        for (HomeArticleItem banner : banners) {
            images.add(banner.getThumbnail());
            apps.add(banner.getApp());
        }
        show(images, apps);
    }

    /**
     * A null list is treated as empty, which leaves the banner with no pages.
     */
    public void setData(List<HomeNewsItem> banners) {
        List<String> images = new ArrayList<>();
        List<AppEntity> apps = new ArrayList<>();
        for (HomeNewsItem banner : banners != null ? banners : new ArrayList<HomeNewsItem>()) {
            images.add(banner.getImage());
            apps.add(banner.getApp());
        }
        show(images, apps);
    }

    /**
     * images and apps are parallel lists: page i shows images.get(i) and opens apps.get(i).
     */
    private void show(final List<String> images, final List<AppEntity> apps) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The default background shows until the image has loaded and also stays if the
                // load fails.
                Glide.with(container.getContext()).load(AppUtils.getImageUrl(images.get(position)))
                        .placeholder(R.drawable.default_background).into(image);
                image.setOnClickListener(new LinkClickListener(apps.get(position), container.getContext()));
                container.addView(image);
                return image;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its key by identity.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page the pager has dropped, which is the same object instantiateItem
                // added.
                container.removeView((View) object);
            }
        });
    }
}
