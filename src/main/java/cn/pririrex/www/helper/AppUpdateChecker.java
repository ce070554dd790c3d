/*
 * Checks the server for a newer app version, asks the user whether to download it, downloads the
 * APK and opens the system installer. checkForUpdate sends the local check parameters and, on a
 * reply, stores the update info and the check state, then compares version numbers and either
 * shows the update dialog or a "latest version" toast. showUpdateDialog builds a download request
 * that starts only when the user confirms, and its completion listener hands the saved file to
 * installApk. The static downloadId is the only state kept between calls.
 */
package cn.pririrex.www.helper;

import app.api.ApiManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import cn.pririrex.www.entities.AppUpdateInfo;
import cn.pririrex.www.manager.AppUpdateManager;
import cn.pririrex.www.model.UpdateAvailableEvent;
import cn.pririrex.www.utils.LoadingDialog;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

import retrofit2.Response;

public class AppUpdateChecker {

    /**
     * Id of the last download request added from a confirm tap, starting at 0; onConfirm queries
     * it so the request is added only while the manager no longer knows that id.
     */
    private static int downloadId = 0;

    /**
     * When showResult is false the check stays silent unless an update is forced; when true the
     * user also sees the dialog for optional updates or a toast when already current.
     */
    public static void checkForUpdate(Context context, boolean showResult) {
        ApiManager.getInstance()
                .getDataService()
                .getGlobalSettings(AppUpdateManager
                        .getInstance()
                        .getCheckParams(context.getApplicationContext())
                )
                .enqueue(new ResponseCallback<AppUpdateInfo>() {
                    @Override
                    protected void onSuccess(Response<AppUpdateInfo> response) {
                        super.onSuccess(response);
                        AppUpdateInfo updateInfo = response.body();
                        // A reply with no body is ignored, so nothing is saved and nothing is
                        // shown.
                        if (updateInfo != null) {
                            AppUpdateManager.getInstance().saveUpdateInfo(updateInfo);
                            int currentVersion = AppUpdateManager.getInstance().getLocalVersion(context.getApplicationContext());
                            // The saved check state is true exactly when the server's check value
                            // equals the local version number, and false for any other value.
                            if (updateInfo.getCheck() == currentVersion) {
                                AppUpdateManager.getInstance().saveCheckState(context.getApplicationContext(), true);
                            } else {
                                AppUpdateManager.getInstance().saveCheckState(context.getApplicationContext(), false);
                            }
                            int newVersion = updateInfo.getCurrentVersion();
                            // Example: local version 10 and server version 12 posts
                            // UpdateAvailableEvent; the dialog then opens if isUpdate is true, or
                            // if the caller passed showResult. With server version 10 or lower,
                            // only a toast appears, and only when showResult is set.
                            if (newVersion > currentVersion) {
                                de.greenrobot.event.EventBus.getDefault().post(new UpdateAvailableEvent());
                                if (updateInfo.isUpdate()) {
                                    showUpdateDialog(updateInfo, context);
                                } else {
                                    if (showResult) {
                                        showUpdateDialog(updateInfo, context);
                                    }
                                }
                            } else {
                                if (showResult) {
                                    ToastUtils.show(context.getApplicationContext(), "已是最新版本");
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Nothing is downloaded until the user taps the positive button; cancelling leaves no request
     * queued.
     */
    private static void showUpdateDialog(AppUpdateInfo updateInfo, Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.layout.dialog_update, android.R.style.Theme_Translucent_NoTitleBar);

        String downloadFileName = AppUpdateManager.getInstance().getFileName(context.getApplicationContext());
        // The APK goes into the app's external files directory, the same path that installApk
        // later reads on completion.
        String destinationFilePath = context.getApplicationContext().getExternalFilesDir("") + "/" + downloadFileName;
        String downloadUrl = AppUpdateManager.getInstance().getDownloadUrl(context.getApplicationContext());

        loadingDialog.setTitle("检测到新版本");
        loadingDialog.setPositiveText("更新");
        loadingDialog.setMessage(updateInfo.getUpdateInfo());

        ThinDownloadManager downloadManager = new ThinDownloadManager();
        Uri downloadUri = Uri.parse(downloadUrl);
        Uri destinationUri = Uri.parse(destinationFilePath);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();

        DownloadRequest request = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.LOW)
                .setRetryPolicy(retryPolicy)
                .setDownloadContext("DownloadUpdate")
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // installApk's boolean result is ignored here, so an empty or missing file
                        // simply opens nothing.
                        installApk(destinationFilePath, context.getApplicationContext());
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        ToastUtils.show(context.getApplicationContext(), "下载出错，请稍后重试");
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

                    }
                });

        loadingDialog.setListener(new LoadingDialog.ActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // With the same manager, repeated taps while the request is still known return a
                // status other than STATUS_NOT_FOUND, so the request is not added twice.
                if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                    downloadId = downloadManager.add(request);
                    ToastUtils.show(context.getApplicationContext(), "正在下载中……");
                }
            }
        });

        loadingDialog.show();
    }

    /**
     * Returns true only after starting the installer for a non-empty regular file at filePath;
     * otherwise it does nothing and returns false.
     */
    private static boolean installApk(String filePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
            // The file is exposed through a FileProvider content URI whose authority is the
            // package name plus ".files", so the provider declared for that authority must cover
            // the external files directory.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".files", file), "application/vnd.android.package-archive");
            // NEW_TASK is needed because the caller passes the application context, which is not
            // an Activity; the read-permission flag lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
