/*
 * Loads template entries page by page from OfficeMgr for a fixed document type, category and
 * search text. Each JSON list is turned into TemplateItemEntity items for the paging library.
 */
package com.priratra.globallibs.business.viewmodel;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.OfficeMgr;
import com.priratra.globallibs.entity.TemplateItemEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.List;

import org.json.JSONObject;

class TemplateDataSource extends PositionalDataSource<TemplateItemEntity> {
    public static final int PER_PAGE = 8;
    private int docType;
    private int categoryId;
    private String searchTxt;

    public TemplateDataSource(int docType, int categoryId, String searchTxt) {
        this.docType = docType;
        this.categoryId = categoryId;
        this.searchTxt = searchTxt;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<TemplateItemEntity> callback) {
        // Always fetches page 1 with PER_PAGE items, ignoring the requested size. The list is
        // reported as starting at position 0, with no total count.
        OfficeMgr.getInstance().getTplList(docType, categoryId, 1, PER_PAGE, searchTxt, null, new IGetDataListener<List<JSONObject>>() {

            @Override
            public void onSuccess(List<JSONObject> content) {
                List<TemplateItemEntity> list = TemplateItemEntity.getList(content);
                callback.onResult(list, 0);
            }

            // On failure the callback is not called, so that load gets no result.
            @Override
            public void onFailure(Object content) {

            }
        });
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<TemplateItemEntity> callback) {
        AppUtil.d("startPosition = " + params.startPosition);
        // Maps the start position to a 1-based page and assumes it falls on a multiple of
        // PER_PAGE. For example, startPosition 16 gives 16 / 8 + 1 = 3, which holds items 16 to
        // 23.
        int pageIndex = (params.startPosition / PER_PAGE) + 1;

        OfficeMgr.getInstance().getTplList(docType, categoryId, pageIndex, PER_PAGE, searchTxt, null, new IGetDataListener<List<JSONObject>>() {
            @Override
            public void onSuccess(List<JSONObject> content) {
                List<TemplateItemEntity> list = TemplateItemEntity.getList(content);
                callback.onResult(list);
            }

            @Override
            public void onFailure(Object content) {

            }
        });
    }
}
