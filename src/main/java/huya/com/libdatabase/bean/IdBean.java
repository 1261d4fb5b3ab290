package huya.com.libdatabase.bean;

/**
 * Row of a table of the app database, keyed by an auto-increment id.
 */
public abstract class IdBean {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
