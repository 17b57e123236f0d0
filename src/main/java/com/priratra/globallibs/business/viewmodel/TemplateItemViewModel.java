/*
 * Builds a LiveData paged list of templates for the given filters. jobPagedList stays null until
 * initJoblist runs.
 */
package com.priratra.globallibs.business.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.priratra.globallibs.entity.TemplateItemEntity;

public class TemplateItemViewModel extends ViewModel {
    public LiveData<PagedList<TemplateItemEntity>> jobPagedList;

    public void initJoblist(int docType, int categoryId, String searchTxt) {
        // Uses pages of 8 with no placeholders. More items are fetched when the list is within 4
        // items of its end, and at most 8 × 1000 = 8000 items are held.
        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder())
                        .setEnablePlaceholders(false)
                        .setPageSize(TemplateDataSource.PER_PAGE)
                        .setPrefetchDistance(4)
                        .setMaxSize(TemplateDataSource.PER_PAGE * 1000)
                        .build();


        // Each call replaces the field, so observers of an earlier LiveData see no new lists.
        jobPagedList = (new LivePagedListBuilder<>(
                new TemplateDataSourceFactory(docType, categoryId, searchTxt),
                pagedListConfig))
                .build();
    }


}
