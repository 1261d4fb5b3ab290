/*
 * Gives callers one DAO per entity table, all sharing one database handle. The constructor takes
 * the per-DAO configs built by DaoMaster and clones each one. It attaches an identity scope of the
 * requested type, builds the DAO on the clone, and registers it under its entity class so the
 * inherited generic insert, load and delete calls can route by entity type. Because the clones
 * belong to this session, its entity caches are private to it, and clear empties them without
 * touching the database.
 */
package huya.com.libdatabase.manager;

import huya.com.libdatabase.bean.MsgMarkRead;
import huya.com.libdatabase.bean.MsgRedHotBean;
import huya.com.libdatabase.bean.MsgSessionBean;
import huya.com.libdatabase.bean.NikoSearchHistoryBean;
import huya.com.libdatabase.bean.Note;
import huya.com.libdatabase.bean.SearchHistoryBean;
import huya.com.libdatabase.bean.WatchHistoryBean;
import huya.com.libdatabase.bean.WatchLivingTimeBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies; the DAO built from each holds the same object, so clearing its
     * identity scope here clears that DAO's cache.
     */
    private final DaoConfig noteDaoConfig;
    private final DaoConfig msgSessionBeanDaoConfig;
    private final DaoConfig watchLivingTimeBeanDaoConfig;
    private final DaoConfig msgMarkReadDaoConfig;
    private final DaoConfig msgRedHotBeanDaoConfig;
    private final DaoConfig watchHistoryBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig nikoSearchHistoryBeanDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so every caller of one
     * session sees the same DAO instances.
     */
    private final NoteDao noteDao;
    private final MsgSessionBeanDao msgSessionBeanDao;
    private final WatchLivingTimeBeanDao watchLivingTimeBeanDao;
    private final MsgMarkReadDao msgMarkReadDao;
    private final MsgRedHotBeanDao msgRedHotBeanDao;
    private final WatchHistoryBeanDao watchHistoryBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final NikoSearchHistoryBeanDao nikoSearchHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a class DaoMaster never registered, and clone then throws a
        // NullPointerException; cloning keeps the identity scope set below out of the master's
        // shared map, so two sessions never share cached entities.
        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        // With IdentityScopeType.Session entities are cached by key; with None no cache is created
        // and each load builds a new object.
        noteDaoConfig.initIdentityScope(type);

        msgSessionBeanDaoConfig = daoConfigMap.get(MsgSessionBeanDao.class).clone();
        msgSessionBeanDaoConfig.initIdentityScope(type);

        watchLivingTimeBeanDaoConfig = daoConfigMap.get(WatchLivingTimeBeanDao.class).clone();
        watchLivingTimeBeanDaoConfig.initIdentityScope(type);

        msgMarkReadDaoConfig = daoConfigMap.get(MsgMarkReadDao.class).clone();
        msgMarkReadDaoConfig.initIdentityScope(type);

        msgRedHotBeanDaoConfig = daoConfigMap.get(MsgRedHotBeanDao.class).clone();
        msgRedHotBeanDaoConfig.initIdentityScope(type);

        watchHistoryBeanDaoConfig = daoConfigMap.get(WatchHistoryBeanDao.class).clone();
        watchHistoryBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        nikoSearchHistoryBeanDaoConfig = daoConfigMap.get(NikoSearchHistoryBeanDao.class).clone();
        nikoSearchHistoryBeanDaoConfig.initIdentityScope(type);

        // Configs must already be scoped at this point, since each DAO takes its config as passed
        // here.
        noteDao = new NoteDao(noteDaoConfig, this);
        msgSessionBeanDao = new MsgSessionBeanDao(msgSessionBeanDaoConfig, this);
        watchLivingTimeBeanDao = new WatchLivingTimeBeanDao(watchLivingTimeBeanDaoConfig, this);
        msgMarkReadDao = new MsgMarkReadDao(msgMarkReadDaoConfig, this);
        msgRedHotBeanDao = new MsgRedHotBeanDao(msgRedHotBeanDaoConfig, this);
        watchHistoryBeanDao = new WatchHistoryBeanDao(watchHistoryBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        nikoSearchHistoryBeanDao = new NikoSearchHistoryBeanDao(nikoSearchHistoryBeanDaoConfig, this);

        // Maps the entity class to its DAO so the session's generic methods, for example
        // insert(note), find NoteDao from the object's class.
        registerDao(Note.class, noteDao);
        registerDao(MsgSessionBean.class, msgSessionBeanDao);
        registerDao(WatchLivingTimeBean.class, watchLivingTimeBeanDao);
        registerDao(MsgMarkRead.class, msgMarkReadDao);
        registerDao(MsgRedHotBean.class, msgRedHotBeanDao);
        registerDao(WatchHistoryBean.class, watchHistoryBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(NikoSearchHistoryBean.class,nikoSearchHistoryBeanDao);
    }
    
    /**
     * Entities loaded after this are read again from the database rather than served from the
     * per-DAO caches.
     */
    public void clear() {
        noteDaoConfig.clearIdentityScope();
        msgSessionBeanDaoConfig.clearIdentityScope();
        watchLivingTimeBeanDaoConfig.clearIdentityScope();
        msgMarkReadDaoConfig.clearIdentityScope();
        msgRedHotBeanDaoConfig.clearIdentityScope();
        watchHistoryBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
        nikoSearchHistoryBeanDaoConfig.clearIdentityScope();
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public MsgSessionBeanDao getMsgSessionBeanDao() {
        return msgSessionBeanDao;
    }

    public WatchLivingTimeBeanDao getWatchLivingTimeBeanDao() {
        return watchLivingTimeBeanDao;
    }

    public MsgMarkReadDao getMsgMarkReadDao(){
        return msgMarkReadDao;
    }

    public MsgRedHotBeanDao getMsgRedHotBeanDao(){
        return msgRedHotBeanDao;
    }

    public WatchHistoryBeanDao getWatchHistoryBeanDao() {
        return watchHistoryBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao(){
        return searchHistoryBeanDao;
    }

    public NikoSearchHistoryBeanDao getNikoSearchHistoryBeanDao(){
        return nikoSearchHistoryBeanDao;
    }

}
