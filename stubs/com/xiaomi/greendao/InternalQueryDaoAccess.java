// Stand-in for com.xiaomi.greendao (repackaged greenDAO 3): a query's access to its DAO.
package com.xiaomi.greendao;

public class InternalQueryDaoAccess<T> {
    private final AbstractDao<T, ?> dao;

    public InternalQueryDaoAccess(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public AbstractDao<T, ?> getDao() {
        return dao;
    }
}
