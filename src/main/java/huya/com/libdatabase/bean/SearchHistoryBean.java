/*
 * Row of a search keyword and its search time, keyed by IdBean's id. searchTime is a primitive
 * long and reads 0 if never set.
 */
package huya.com.libdatabase.bean;

public class SearchHistoryBean extends IdBean {
    private String keyword;
    private long searchTime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
