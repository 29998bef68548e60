// Stand-in for NoHttp's com.yanzhenjie.nohttp.download.DownloadRequest (NoHttp is not served
// here): which url to fetch and where to save it.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest {
    final String url;
    final String fileFolder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;

    /**
     * @param method      下载只用GET
     * @param isRange     断点续传：接着上次未下完的临时文件下载
     * @param isDeleteOld 文件已存在时删掉重下；否则直接回调onFinish
     */
    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName,
                           boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }
}
