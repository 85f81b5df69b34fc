// Stand-in for com.xiaomi.greendao (repackaged greenDAO 3): the DAO's unchecked error.
package com.xiaomi.greendao;

public class DaoException extends RuntimeException {
    public DaoException(String message) {
        super(message);
    }
}
