/*
 * greenDAO session that owns a single DAO, for PipeModel rows. The constructor clones the
 * PipeModelDao config from the given map, gives the copy an identity scope of the requested type,
 * builds the DAO on it and registers it under PipeModel.class, and clear() empties that scope.
 */
package briverel.common.sqlite;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.pipe.PipeModel;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pipeModelDaoConfig;

    private final PipeModelDao pipeModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope instead of sharing one with the
        // config in the map.
        pipeModelDaoConfig = daoConfigMap.get(PipeModelDao.class).clone();
        pipeModelDaoConfig.initIdentityScope(type);

        pipeModelDao = new PipeModelDao(pipeModelDaoConfig, this);

        registerDao(PipeModel.class, pipeModelDao);
    }
    
    public void clear() {
        pipeModelDaoConfig.clearIdentityScope();
    }

    public PipeModelDao getPipeModelDao() {
        return pipeModelDao;
    }

}
