/*
 * Keeps one process-wide DocEditor2View, built with the application context and preloaded on the
 * first prepareEditor; later calls are ignored even with another url, and getEditor returns null
 * until the first call.
 */
package com.priratra.globallibs.doceditor;

import com.priratra.globallibs.AppInfo;

//将docs类文件的 webview 预先加载到内存中，等待打开
public class WebEditorCacheHolder {
    private static DocEditor2View editor;

    public static void prepareEditor(String url) {
        if(editor != null) {
            return;
        }

        editor = new DocEditor2View(AppInfo.appContext);
        editor.preload(url);
    }

    public static DocEditor2View getEditor() {
        return editor;
    }
}
