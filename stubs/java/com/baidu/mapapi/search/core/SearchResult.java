// Stand-in for the map SDK's SearchResult (com.baidu.mapapi.search.core): the outcome of a search, NO_ERROR or why not.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
