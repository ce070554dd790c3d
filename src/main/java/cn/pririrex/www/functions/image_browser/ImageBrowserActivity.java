/*
 * Full-screen pager over a list of post images passed in the intent, opened at the given index. A
 * page whose format is gif is fetched with the shared OkHttp client and decoded into a
 * GifDrawable. Any other format is loaded by Glide. Tapping a page closes the activity.
 * Long-pressing opens a bottom popup whose first option downloads the image again and writes it to
 * a timestamped file, then asks the media scanner to index it. OkHttp callbacks arrive off the
 * main thread, so each view or toast update is posted with runOnUiThread.
 */
package cn.pririrex.www.functions.image_browser;

import app.api.ApiManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import pl.droidsonroids.gif.GifDrawable;

public class ImageBrowserActivity extends Activity
{

    /**
     * Intent extra holding a serializable List of CircleBasePostItemInfo.Images.
     */
    public static final String EXTRA_IMAGE_URLS = "imageUrls";
    /**
     * Intent extra holding the page to open first. It defaults to 0.
     */
    public static final String EXTRA_INDEX = "index";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.albumitem);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        Intent intent = getIntent();
        int index = intent.getIntExtra(EXTRA_INDEX, 0);
        // Unchecked cast of the serializable extra. A missing extra gives null, which
        // ImagePagerAdapter treats as zero pages.
        List<CircleBasePostItemInfo.Images> images = (List<CircleBasePostItemInfo.Images>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
        viewPager.setAdapter(new ImagePagerAdapter(images));
        indicator.setViewPager(viewPager);
        // Passing false jumps straight to the requested page with no scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        System.gc();
    }

    /**
     * Builds a focusable popup that outside touches dismiss. It has a black background at alpha
     * 125 of 255. While it is shown the window alpha is 0.7, and the dismiss listener restores it
     * through resetWindowAlpha.
     */
    private void showSaveMenu(final CircleBasePostItemInfo.Images image)
    {
        View popView = View.inflate(this, R.layout.view_save_image, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable background = new ColorDrawable(Color.BLACK);
        background.setAlpha(125);
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The y offset of the navigation bar height keeps the bottom-anchored popup above that
        // bar.
        popupWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, AppUtils.getNavigationBarHeight(this));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        lp.windowAnimations = R.style.alphaAnimation;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> resetWindowAlpha());

        TextView tvOne = (TextView) popView.findViewById(R.id.tvOne);
        TextView tvTwo = (TextView) popView.findViewById(R.id.tvTwo);

        tvOne.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                popupWindow.dismiss();
                // The image's key is used directly as the download URL.
                Request request = new Request.Builder().url(image.getKey()).build();
                ApiManager.getInstance().getHttpClient().newCall(request).enqueue(new Callback()
                {
                    @Override
                    public void onFailure(Call call, IOException e)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ToastUtils.show(getApplicationContext(), "下载错误，请重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException
                    {
                        if (response.isSuccessful())
                        {
                            try
                            {
                                // The body is read fully on the OkHttp thread. Only the file write
                                // and the toast run in the posted runnable, so saveImage executes
                                // on the main thread.
                                final byte[] buffer = response.body().bytes();
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (saveImage(buffer, image.getFormat()))
                                        {
                                            ToastUtils.show(getApplicationContext(), "保存成功");
                                        } else
                                        {
                                            ToastUtils.show(getApplicationContext(), "下载错误，请重试");
                                        }
                                    }
                                });
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        } else
                        {
                            // A non-successful response is closed here, and no toast is shown for
                            // it.
                            response.close();
                        }
                    }
                });
            }
        });

        tvTwo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Puts the window back to full opacity after the save popup is dismissed.
     */
    final void resetWindowAlpha()
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        lp.windowAnimations = R.style.alphaAnimation;
        getWindow().setAttributes(lp);
    }

    /**
     * Writes data to the external storage root, in a directory named by the newAppName string.
     * mkdir creates only that last level. The file name is the current millis plus the format, so
     * time 12345 with format jpg gives 12345.jpg. Returns true once the write and the scan
     * broadcast are done, and false on IOException.
     */
    public boolean saveImage(byte[] data, String format)
    {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getString(R.string.newAppName);
        File dir = new File(dirPath);

        if (!dir.exists())
        {
            dir.mkdir();
        }

        long time = System.currentTimeMillis();

        String name = time + "." + format;
        File file = new File(dir, name);

        try
        {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            fileOutputStream.close();

            Uri uri = Uri.fromFile(file);

            // Asks the media scanner to index the new file, so it becomes visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return uri != null;
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Creates one page per image. Each page owns its own download request or Glide load, started
     * in instantiateItem.
     */
    private class ImagePagerAdapter extends PagerAdapter
    {
        private List<CircleBasePostItemInfo.Images> images;

        public ImagePagerAdapter(List<CircleBasePostItemInfo.Images> images)
        {
            this.images = images;
        }

        @Override
        public int getCount()
        {
            return images != null ? images.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position)
        {
            // Inflated with attachToRoot false, because the page is added to the container
            // explicitly before it is returned.
            View imageLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.item_image_browse, view, false);
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressBar);
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            imageView.enable();

            try
            {
                // The format is compared with "gif" ignoring case. Those images skip Glide and are
                // decoded with GifDrawable from the downloaded bytes.
                if ("gif".equalsIgnoreCase(images.get(position).getFormat()))
                {
                    Request request = new Request.Builder().url(images.get(position).getKey()).build();
                    ApiManager.getInstance().getHttpClient().newCall(request).enqueue(new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    progressBar.setVisibility(View.GONE);
                                    ToastUtils.show(getApplicationContext(), "加载错误，请重试");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                            // A non-successful response is closed and routed into onFailure. That
                            // hides the progress bar and shows the load-error toast, as for a
                            // network failure.
                            if (response.isSuccessful())
                            {
                                try
                                {
                                    final byte[] buffer = response.body().bytes();
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            progressBar.setVisibility(View.GONE);
                                            try
                                            {
                                                if (buffer != null)
                                                {
                                                    GifDrawable drawable = new GifDrawable(buffer);
                                                    imageView.setImageDrawable(drawable);
                                                }
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e)
                                {
                                    // views and toasts must be touched on the main thread
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            progressBar.setVisibility(View.GONE);
                                            ToastUtils.show(getApplicationContext(), "加载错误，请重试");
                                        }
                                    });
                                    e.printStackTrace();
                                }
                            } else
                            {
                                response.close();
                                onFailure(call, new IOException(response.message()));
                            }
                        }
                    });
                }
                else
                {
                    // The non-GIF path uses Glide. SOURCE caches the original downloaded data on
                    // disk. Both listener methods return false, so Glide still applies its normal
                    // result handling to the target.
                    Glide.with(ImageBrowserActivity.this).load(images.get(position).getKey()).listener(new RequestListener<String, GlideDrawable>()
                    {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                        {
                            ToastUtils.show(getApplicationContext(), "加载出错，请重试");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                        {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(imageView);
                }

            }
            catch (Exception e){
                e.printStackTrace();
            }


            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });

            // Returning true consumes the long press, so the tap-to-finish listener does not also
            // fire.
            imageView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    showSaveMenu(images.get(position));
                    return true;
                }
            });
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the inflated layout itself as the key, so identity
            // comparison identifies the page.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object)
        {
            // Removes the page layout that instantiateItem added, once the pager drops that page.
            view.removeView((View) object);
        }
    }
}
