/*
 * Creates a greenDAO session for the single FlowData entity. Its config is cloned from the shared
 * map and given an identity scope of the requested type, a FlowDataDao is built on it, and that
 * DAO is registered for the entity class.
 */
package com.renrelor.dao;

import com.renrelor.bean.FlowData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig flowDataDaoConfig;

    private final FlowDataDao flowDataDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope. The map must contain
        // FlowDataDao.class, or this line throws.
        flowDataDaoConfig = daoConfigMap.get(FlowDataDao.class).clone();
        flowDataDaoConfig.initIdentityScope(type);

        flowDataDao = new FlowDataDao(flowDataDaoConfig, this);

        registerDao(FlowData.class, flowDataDao);
    }
    
    /**
     * Empties the cached entity identities only; rows in the database are untouched.
     */
    public void clear() {
        flowDataDaoConfig.getIdentityScope().clear();
    }

    public FlowDataDao getFlowDataDao() {
        return flowDataDao;
    }

}
