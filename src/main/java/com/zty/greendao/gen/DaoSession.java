/*
 * Builds the DAO for each registered entity with a session-specific config and registers it under
 * the entity class, so the session can route entity operations to it.
 */
package com.zty.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.zalnolor.tdces.bean.daoBean.CompanyDaoBean;

/**
 * Session over the app database: registers the DAO of every entity (greenDAO generated form).
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set next private to this session; get returns null if
        // DaoMaster did not register the DAO.
        DaoConfig companyDaoBeanDaoConfig = daoConfigMap.get(CompanyDaoBeanDao.class).clone();
        companyDaoBeanDaoConfig.initIdentityScope(type);

        CompanyDaoBeanDao companyDaoBeanDao = new CompanyDaoBeanDao(companyDaoBeanDaoConfig, this);

        registerDao(CompanyDaoBean.class, companyDaoBeanDao);
    }

}
