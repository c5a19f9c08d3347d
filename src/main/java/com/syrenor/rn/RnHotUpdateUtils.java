/*
 * Checks a remote service for a React Native bundle patch and, when one applies, downloads and
 * unpacks it off the calling thread. initRnUpdate sends the device brand plus model and the OS
 * release, and passes any result carrying a version to doPatchResult. doPatchResult decides
 * between deleting everything, doing nothing, or posting downloadPatch to the thread pool. A
 * download whose temporary MD5 verifies goes to handleZIP, which clears the old files, copies
 * bundle.zip from the files dir into the cache dir and decompresses it there. mergePatAndAsset and
 * merge apply a diff-match-patch text patch to the asset bundle and write the result as
 * index.android.bundle.
 */
package com.syrenor.rn;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syrenor.helper.HttpUtils;
import com.syrenor.helper.RnPatchResult;
import com.pelneto.core.service_component.executer.ThreadPoolManager;
import com.pelneto.core.service_component.executer.ThreadPoolTask;
import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.HttpRetrofit;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.net.retrofit.SubscriberOnNextListener;
import com.pelneto.core.service_component.utils.LogUtils;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

public class RnHotUpdateUtils {

    /**
     * Only onSuccess does anything; the error, start-up, loading and completion callbacks are
     * empty, so a failed check changes nothing on disk.
     */
    public static void initRnUpdate(final Context context) {
        HttpMethods.getInstance().onSub(
                HttpRetrofit.getInstance(context).getObj(RnPatchService.class).checkRnPatch(
                        "apollo", "0", "5"
                        , Build.BRAND + Build.MODEL, Build.VERSION.RELEASE)
                        .map(new HttpMethods.Functions<RnPatchResult>()),
                new ProgressSubscriber(context, new SubscriberOnNextListener<RnPatchResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(RnPatchResult patchResult) {
                        // The version check matters because doPatchResult reads
                        // patchResult.version.url once the delete and need-patch checks pass.
                        if (patchResult != null && patchResult.version != null) {
                            LogUtils.e("rn" + "-----url==" + patchResult.version.url);
                            LogUtils.e("rn" + "-----operation===" + patchResult.version.operation);
                            doPatchResult(context, patchResult);
                        }
                    }

                    @Override
                    public void onStartUp() {

                    }

                    @Override
                    public void onLoading(boolean loading) {

                    }
                }));
    }

    /**
     * The order of checks sets priority: a delete request wins over any patch, and an empty URL or
     * a matching MD5 (already current) stops before any network work.
     */
    private static void doPatchResult(final Context context, final RnPatchResult patchResult) {
        if (patchResult == null) {
            return;
        }

        if (patchResult.isNeedDelete()) { //删除全部
            patchResult.deleteAll(context);
            return;
        }

        if (!patchResult.isNeedPatch()) {
            return;
        }

        if (TextUtils.isEmpty(patchResult.version.url)) { //路径为空
            return;
        }

        if (patchResult.verifyMd5(context)) { //已是最新
            return;
        }

        ThreadPoolManager.getInstance().postLongTask(
                new ThreadPoolTask("doPatchResult") {
                    @Override
                    public void doTask(Object o) {
                        LogUtils.e("rn" + "-----开始下载");
                        downloadPatch(context, patchResult);
                    }
                }
        );
    }

    /**
     * The archive is always saved as bundle.zip in the patch temp dir; length and progress reports
     * are ignored, and a failure is only logged, with no retry.
     */
    private static void downloadPatch(final Context context, final RnPatchResult patchResult) {
        HttpUtils.download(patchResult.version.url,
                patchResult.getPatchTmpDir(context),
                "bundle.zip",
                new HttpUtils.Callback() {
                    @Override
                    public void length(int i) {

                    }

                    @Override
                    public void progress(int i, int i1) {

                    }

                    @Override
                    public void success(int i) {
                        LogUtils.e("rn" + "-----下载成功");
                        // Only an archive whose MD5 matches is unpacked; otherwise the bundle.zip
                        // in the files dir is deleted.
                        if (patchResult.verifyTmpMd5(context)) {
                            handleZIP(patchResult, context);
                        } else {
                            RnFileUtils.deleteFile(new File(context.getFilesDir().getAbsolutePath() + File.separator + "bundle.zip").getAbsolutePath());
                        }
                    }

                    @Override
                    public void failed() {
                        LogUtils.e("rn" + "-----下载失败");
                    }
                });
    }

    /**
     * Runs as its own pool task, so the success callback returns before any file work. deleteAll
     * comes first so old bundle files are gone before extraction. The copy precedes the delete so
     * the source still exists when it is copied. Decompression runs last, once the zip sits in the
     * cache dir.
     */
    public static void handleZIP(final RnPatchResult patchResult, final Context context) {
        LogUtils.e("rn" + "-----handleZIP 开始");
        ThreadPoolManager.getInstance().postLongTask(
                new ThreadPoolTask("doPatchResult") {
                    @Override
                    public void doTask(Object o) {
                        patchResult.deleteAll(context);
                        RnFileUtils.copyfile(new File(context.getFilesDir().getAbsolutePath() + File.separator + "bundle.zip")
                                , new File(context.getCacheDir().getAbsolutePath() + File.separator + "bundle.zip"), true);
                       RnFileUtils.deleteFile(new File(context.getFilesDir().getAbsolutePath() + File.separator + "bundle.zip").getAbsolutePath());
                        RnFileUtils.decompression(context.getCacheDir().getAbsolutePath());
                        LogUtils.e("rn" + "-----handleZIP成功");
                    }
                }
        );
    }

    /**
     * Reads the bundled asset script and cache/bundle/bundle.pat, merges them, then deletes the
     * .pat file whether or not merge managed to write its output, since merge swallows its own
     * IOException.
     */
    private static void mergePatAndAsset(Context context) {
        String bundleString = RnFileUtils.getJsBundleFromAssets(context);
        merge(context, RnFileUtils.getStringFromPat(context.getCacheDir().getAbsolutePath() + "/bundle/bundle.pat"), bundleString);
        RnFileUtils.deleteFile(context.getCacheDir().getAbsolutePath() + "/bundle/bundle.pat");
    }

    private static void merge(Context context, String pat, String bundle) {
        DiffMatchPatch dmp = new DiffMatchPatch();
        String bundlePat = pat;
        String old = bundle;
        // patchFromText parses the textual patch form; patchApply takes a LinkedList, hence the
        // cast, and returns the patched text in objects[0] with per-patch success flags in
        // objects[1].
        List<DiffMatchPatch.Patch> patchList = dmp.patchFromText(bundlePat);// 将String转换成Patch
        Object[] objects = dmp.patchApply((LinkedList<DiffMatchPatch.Patch>) patchList, old);

        Writer fileWriter;
        // Overwrites any existing cache/bundle/index.android.bundle; a write failure is only
        // printed, not passed to the caller.
        try {
            fileWriter = new FileWriter(context.getCacheDir().getAbsolutePath() + "/bundle/" + "index.android.bundle");
            fileWriter.write((String) objects[0]);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
