package com.example.kizilibrary.bean.search;

import java.util.List;

/**
 * The search page: the store's search history and the hot keywords.
 */
public class SearchData {
    private List<History> history;
    private List<HotSearch> hotSearch;

    public List<History> getHistory() {
        return history;
    }

    public List<HotSearch> getHotSearch() {
        return hotSearch;
    }
}
