/*
 * Per-session view of the external database. Each DAO gets its own copy of the master's config,
 * with an identity scope of the requested type, and both DAOs are registered by entity class so
 * that the generic session methods reach them. clear empties both caches without touching stored
 * rows.
 */
package huya.com.libdatabase.externaldb;

import huya.com.libdatabase.bean.Language;
import huya.com.libdatabase.bean.Region;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDao 外插表包装
 **/

public class ExternalDaoSession extends AbstractDaoSession {

    private final DaoConfig regionDaoConfig;

    private final DaoConfig languageDaoConfig;
    private final RegionDao regionDao;

    private final LanguageDao languageDao;

    public ExternalDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the cache of this session apart from other sessions built from the same
        // map.
        regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        regionDaoConfig.initIdentityScope(type);

        languageDaoConfig = daoConfigMap.get(LanguageDao.class).clone();
        languageDaoConfig.initIdentityScope(type);

        regionDao = new RegionDao(regionDaoConfig, this);

        languageDao = new LanguageDao(languageDaoConfig, this);

        // Maps each entity class to its DAO for the generic insert, load and query calls of
        // AbstractDaoSession.
        registerDao(Region.class, regionDao);
        registerDao(Language.class, languageDao);
    }

    public void clear() {
        regionDaoConfig.clearIdentityScope();
        languageDaoConfig.clearIdentityScope();
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

    public LanguageDao getLanguageDao() {
        return languageDao;
    }
}
