/*
 * Row with a text and a long date, keyed by IdBean's id; the date reads 0 when unset.
 */
package huya.com.libdatabase.bean;

public class Note extends IdBean {
    private String text;
    private long date;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
