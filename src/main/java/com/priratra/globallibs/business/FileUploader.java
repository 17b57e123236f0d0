/*
 * Builds storage path prefixes from the app id and a user id, then hands each upload to one shared
 * AliOSS instance. Temporary uploads go under temp_files/<appID>/<uid>/ and everything else under
 * user_storage/<appID>/<uid>/, with an optional extra folder. Overloads without a uid read it from
 * MainService at call time, while the uid overloads use the caller's value. Overloads without a
 * FileInfo look it up from the Uri or path first.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IMultipleUploadListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.upload.AliOSS;

import java.util.List;

public class FileUploader {
    private static FileUploader _instance;
    /**
     * One instance serves every upload, and cancelUpload calls cancelCurrent on this same object.
     */
    private AliOSS oss = new AliOSS();

    public static FileUploader getInstance() {
        if (_instance == null) {
            _instance = new FileUploader();
        }
        return _instance;
    }

    public void uploadTempFile(final Uri uri, int uid, final IUploadListener listener) {
        final FileInfo fileInfo = FileUtil.getFileInfo(uri);
        uploadTempFile(uri, fileInfo, uid, listener);
    }

    public void uploadTempFile(final FileInfo fileinfo, int uid, final IUploadListener listener) {
        uploadTempFile(fileinfo.fileUri, fileinfo, uid, listener);
    }

    public void uploadTempFile(final Uri uri, final IUploadListener listener) {
        FileInfo fileInfo = FileUtil.getFileInfo(uri);
        uploadTempFile(uri, fileInfo, listener);
    }

    // 按路径上传文件
    public void uploadTempFile(final String bypath, final IUploadListener listener) {
        // Unlike the Uri overloads, the path form writes under user_storage rather than
        // temp_files, and it parses the path string into a Uri for the upload.
        FileInfo fileInfo = FileUtil.getFileInfo(bypath);
        final int uid = MainService.getInstance().getUID();
        // user_storage/${appID}/uid/
        String ossPath = "user_storage/" + AppInfo.appID + "/" + uid + "/";
        oss.uploadTmpFile(Uri.parse(bypath), ossPath, fileInfo, listener);
    }

    // 临时文件上传
    public void uploadTempFile(final Uri uri, final FileInfo fileinfo, final IUploadListener listener) {
        final int uid = MainService.getInstance().getUID();
        // temp_files/${appID}/uid/
        String ossPath = "temp_files/" + AppInfo.appID + "/" + uid + "/";
        oss.uploadTmpFile(uri, ossPath, fileinfo, listener);
    }

    public void uploadTempFile(final Uri uri, final FileInfo fileinfo, int uid, final IUploadListener listener) {
        // temp_files/${appID}/uid/
        String ossPath = "temp_files/" + AppInfo.appID + "/" + uid + "/";
        oss.uploadTmpFile(uri, ossPath, fileinfo, listener);
    }

    // 内容上传
    public void uploadContent(final String content, final IUploadListener listener) {
        final int uid = MainService.getInstance().getUID();
        // user_storage/${appID}/uid/
        String ossPath = "user_storage/" + AppInfo.appID + "/" + uid + "/";
        // No file name is given here; the uid is passed where the folder overload passes a file
        // name.
        oss.uploadContent(content, ossPath, uid, listener);
    }

    // 通用文件上传
    public void uploadContent(final String content, final String folder, final String filename, final IUploadListener listener) {
        final int uid = MainService.getInstance().getUID();
        // user_storage/${appID}/uid/${folder}/
        String ossPath = "user_storage/" + AppInfo.appID + "/" + uid + "/" + folder + "/";
        oss.uploadContent(content, ossPath, filename, listener);
    }

    // 文件上传
    public void uploadFile(final Uri uri, final IUploadListener listener) {
        final FileInfo fileInfo = FileUtil.getFileInfo(uri);
        uploadFile(uri, fileInfo, listener);
    }

    // 文件上传
    public void uploadFile(final Uri uri, final FileInfo fileinfo, final IUploadListener listener) {
        final int uid = MainService.getInstance().getUID();
        // user_storage/${appID}/uid/
        String ossPath = "user_storage/" + AppInfo.appID + "/" + uid + "/";
        oss.uploadFile(uri, ossPath, fileinfo, listener);
    }

    // 多文件上传
    public void uploadFiles(final List<Uri> listUri, final List<FileInfo> exfiles, final IMultipleUploadListener listener) {
        final int uid = MainService.getInstance().getUID();
        // user_storage/${appID}/uid/
        String ossPath = "user_storage/" + AppInfo.appID + "/" + uid + "/";
        oss.uploadFiles(listUri, ossPath, exfiles, listener);
    }

    // 获取oss地址
    public String getOSSAddr(String subFolder, String filename) {
        final int uid = MainService.getInstance().getUID();
        // Built the same way as the folder form of uploadContent, so equal folder and file names
        // give the same address that upload wrote to.
        String ossPath = "user_storage/" + AppInfo.appID + "/" + uid + "/" + subFolder + "/";
        return oss.getOSSAddr(ossPath, filename);
    }

    // 取消上传
    public void cancelUpload() {
        this.oss.cancelCurrent();
    }
}
