/*
 * Stand-in for TakePhoto (plain: picks without cropping or compressing). The gallery pick copies the chosen image
 * into the output file; the capture lets the camera write it there. Either way the result is that file.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_GALLERY = 1001;
    private static final int PICK_FROM_CAPTURE = 1002;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // no compression here: the result is the picked file as it is
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // options is ignored: the real TakePhoto crops the picked image with these settings, while
        // this stub copies it uncropped into outPutUri in onActivityResult.
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), outPutUri, PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        // Here too options is ignored, so the file the camera wrote is reported as it is, without
        // the crop the real library would apply.
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri),
                outPutUri, PICK_FROM_CAPTURE);
    }

    private void start(Intent intent, Uri outPutUri, int requestCode) {
        this.outPutUri = outPutUri;
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有找到可用的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        File file = new File(outPutUri.getPath());
        if (requestCode == PICK_FROM_GALLERY) {
            Uri picked = data == null ? null : data.getData();
            if (picked == null) {
                listener.takeFail(null, "没有获取到照片");
                return;
            }
            try {
                copy(picked, file);
            } catch (IOException e) {
                listener.takeFail(null, "读取照片失败：" + e.getMessage());
                return;
            }
        }
        TResult result = TResult.of(TImage.of(file.getPath()));
        if (file.length() > 0) {
            listener.takeSuccess(result);
        } else {
            listener.takeFail(result, "没有获取到照片");
        }
    }

    private void copy(Uri from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = fragment.getActivity().getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                throw new IOException("no data at " + from);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
    }
}
