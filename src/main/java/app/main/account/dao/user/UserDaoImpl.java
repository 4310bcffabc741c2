/*
 * Implements UserDao.insert over the given Room database. An insertion adapter, built once per
 * DAO, binds a User's id and display name into an INSERT OR REPLACE statement. insert runs that
 * statement inside its own transaction.
 */
package app.main.account.dao.user;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.lorretor.profile.dao.User;

/** UserDao for UserDb, in the form Room 2.6 generates. */
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`userId`,`displayName`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, User entity) {
        statement.bindString(1, entity.getUserId());
        // A null display name is stored as SQL NULL. The id is bound without such a check.
        if (entity.getDisplayName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDisplayName());
        }
      }
    };
  }

  @Override
  public void insert(User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      // Only a transaction marked successful commits at endTransaction. If insert throws, this
      // line is skipped, and the finally block ends the transaction unmarked, so the write rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
