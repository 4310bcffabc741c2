/*
 * Room database implementation for three tables, brand, brandUserRole and user. Room calls
 * createOpenHelper, whose delegate creates, drops and checks the schema at version 2; onOpen
 * stores the opened connection and starts the invalidation tracker, which watches the same three
 * table names. Each DAO is built on first request and then reused, and clearAllTables empties
 * every table in one transaction before shrinking the file.
 */
package com.lorretor.app.editor.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.main.brand.dao.BrandDao;
import app.main.brand.dao.BrandDaoImpl;
import app.main.account.dao.branduserrole.BrandUserRoleDao;
import app.main.account.dao.branduserrole.BrandUserRoleDaoImpl;
import app.main.account.dao.user.UserDao;
import app.main.account.dao.user.UserDaoImpl;

/**
 * Fills in the abstract DAO getters and schema hooks of UserDb; the DAO instances it hands out are
 * built with this database.
 */
public final class UserDb_Impl extends UserDb {
   /**
    * Each DAO field stays null until its getter first runs; volatile lets the unlocked first read
    * in the getter see a fully built instance.
    */
   public volatile BrandDao _brandDao;

   public volatile BrandUserRoleDao _brandUserRoleDao;

   public volatile UserDao _userDao;

   @Override
   public InvalidationTracker createInvalidationTracker() {
      // Both maps are empty because the schema has no FTS shadow tables and no views; the tracker
      // watches only the three table names listed below, which must match the tables created in
      // createAllTables.
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      return new InvalidationTracker((RoomDatabase)this, _shadowTablesMap, _viewTables, new String[]{"brand", "brandUserRole", "user"});
   }

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The 2 is the schema version; when an existing file has another version, RoomOpenHelper
      // runs the migrations from the configuration between onPreMigrate and onPostMigrate.
      RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // NOT NULL and PRIMARY KEY here must agree with the notNull flags and key positions in
            // onValidateSchema, or every open fails validation.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `brand` (`brandId` TEXT NOT NULL, `brandName` TEXT, `displayName` TEXT, `personal` INTEGER NOT NULL, `contributor` INTEGER NOT NULL, `layoutContributor` INTEGER NOT NULL, `thirdParty` INTEGER NOT NULL, `brandColor` TEXT, PRIMARY KEY(`brandId`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `brandUserRole` (`brandId` TEXT NOT NULL, `roleOrdinal` INTEGER NOT NULL, PRIMARY KEY(`brandId`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, `displayName` TEXT, PRIMARY KEY(`userId`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The fixed row id and INSERT OR REPLACE keep a single row, whose hash RoomOpenHelper
            // compares on later opens with the hashes passed to its constructor.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '64b4c1d8af6ef34d0794fdfe4053e4f9')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `brand`");
            _db.execSQL("DROP TABLE IF EXISTS `brandUserRole`");
            _db.execSQL("DROP TABLE IF EXISTS `user`");
            List<? extends RoomDatabase.Callback> _cb = UserDb_Impl.this.mCallbacks;
            if (_cb != null) {
               int i = 0;

               for(int _cbSize = _cb.size(); i < _cbSize; ++i) {
                  Objects.requireNonNull(UserDb_Impl.this.mCallbacks.get(i));
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
            // Registered callbacks get onCreate in list order, only after all tables and the
            // master row exist.
            List<? extends RoomDatabase.Callback> _cb = UserDb_Impl.this.mCallbacks;
            if (_cb != null) {
               int i = 0;

               for(int _cbSize = _cb.size(); i < _cbSize; ++i) {
                  UserDb_Impl.this.mCallbacks.get(i).onCreate(_db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // The connection is stored before the tracker is set up so that the tracker and later
            // queries use this same open database.
            UserDb_Impl.this.mDatabase = _db;
            UserDb_Impl.this.internalInitInvalidationTracker(_db);
            List<? extends RoomDatabase.Callback> _cb = UserDb_Impl.this.mCallbacks;
            if (_cb != null) {
               int i = 0;

               for(int _cbSize = _cb.size(); i < _cbSize; ++i) {
                  Objects.requireNonNull(UserDb_Impl.this.mCallbacks.get(i));
               }
            }

         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Removes the triggers Room uses to keep FTS tables in sync so that migrations can
            // change tables freely.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Column arguments are name, SQL type, notNull, primary key position (0 means not in
            // the key) and default value; the map is sized for the eight brand columns.
            HashMap<String, TableInfo.Column> _columnsBrand = new HashMap<>(8);
            _columnsBrand.put("brandId", new TableInfo.Column("brandId", "TEXT", true, 1, null, 1));
            _columnsBrand.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0, null, 1));
            _columnsBrand.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
            _columnsBrand.put("personal", new TableInfo.Column("personal", "INTEGER", true, 0, null, 1));
            _columnsBrand.put("contributor", new TableInfo.Column("contributor", "INTEGER", true, 0, null, 1));
            _columnsBrand.put("layoutContributor", new TableInfo.Column("layoutContributor", "INTEGER", true, 0, null, 1));
            _columnsBrand.put("thirdParty", new TableInfo.Column("thirdParty", "INTEGER", true, 0, null, 1));
            _columnsBrand.put("brandColor", new TableInfo.Column("brandColor", "TEXT", false, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysBrand = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesBrand = new HashSet<>(0);
            TableInfo _infoBrand = new TableInfo("brand", _columnsBrand, _foreignKeysBrand, _indicesBrand);
            // Reads the table as it exists on disk; equals compares columns, foreign keys and
            // indices, so any added column or changed nullability makes them differ.
            TableInfo _existingBrand = TableInfo.read(_db, "brand");
            // Checking stops at the first table that differs, so the failure message covers only
            // that table and shows the expected and found layouts.
            if (!_infoBrand.equals(_existingBrand)) {
               return new RoomOpenHelper.ValidationResult(false, "brand(com.lorretor.team.dao.brand.Brand).\n Expected:\n" + _infoBrand + "\n Found:\n" + _existingBrand);
            } else {
               HashMap<String, TableInfo.Column> _columnsBrandUserRole = new HashMap<>(2);
               _columnsBrandUserRole.put("brandId", new TableInfo.Column("brandId", "TEXT", true, 1, null, 1));
               _columnsBrandUserRole.put("roleOrdinal", new TableInfo.Column("roleOrdinal", "INTEGER", true, 0, null, 1));
               HashSet<TableInfo.ForeignKey> _foreignKeysBrandUserRole = new HashSet<>(0);
               HashSet<TableInfo.Index> _indicesBrandUserRole = new HashSet<>(0);
               TableInfo _infoBrandUserRole = new TableInfo("brandUserRole", _columnsBrandUserRole, _foreignKeysBrandUserRole, _indicesBrandUserRole);
               TableInfo _existingBrandUserRole = TableInfo.read(_db, "brandUserRole");
               if (!_infoBrandUserRole.equals(_existingBrandUserRole)) {
                  return new RoomOpenHelper.ValidationResult(false, "brandUserRole(com.lorretor.team.dao.branduserrole.BrandUserRole).\n Expected:\n" + _infoBrandUserRole + "\n Found:\n" + _existingBrandUserRole);
               } else {
                  HashMap<String, TableInfo.Column> _columnsUser = new HashMap<>(2);
                  _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                  _columnsUser.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                  HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<>(0);
                  HashSet<TableInfo.Index> _indicesUser = new HashSet<>(0);
                  TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                  TableInfo _existingUser = TableInfo.read(_db, "user");
                  // The result is valid, with a null message, only when all three tables match.
                  return !_infoUser.equals(_existingUser) ? new RoomOpenHelper.ValidationResult(false, "user(com.lorretor.profile.dao.User).\n Expected:\n" + _infoUser + "\n Found:\n" + _existingUser) : new RoomOpenHelper.ValidationResult(true, null);
               }
            }
         }
      }, "64b4c1d8af6ef34d0794fdfe4053e4f9", "297a1737690294ee093b8e34bfed7d07");
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
      // The helper comes from the factory in the configuration, so the same delegate works with
      // whatever SQLite open helper it supplies.
      return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override
   public void clearAllTables() {
      // Throws when called on the main thread, as Room requires for this blocking work unless
      // main-thread queries are allowed.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // The three deletes share one transaction, so a failure part way leaves all tables as
         // they were.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `brand`");
         _db.execSQL("DELETE FROM `brandUserRole`");
         _db.execSQL("DELETE FROM `user`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Runs in finally, even after a failed delete, so the write-ahead log is flushed into the
         // main file before VACUUM tries to reclaim space.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction, so it is skipped when the caller already holds
         // an outer one.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public BrandUserRoleDao getBrandUserRoleDao() {
      // Double-checked locking: the fast path returns without locking once the DAO exists, and the
      // check inside the lock stops two threads that both saw null from building two instances.
      if (this._brandUserRoleDao != null) {
         return this._brandUserRoleDao;
      } else {
         synchronized(this) {
            if (this._brandUserRoleDao == null) {
               this._brandUserRoleDao = new BrandUserRoleDaoImpl(this);
            }

            return this._brandUserRoleDao;
         }
      }
   }

   @Override
   public UserDao getUserDao() {
      // Same lazy, once-only creation as the other DAO getters, locked on this database.
      if (this._userDao != null) {
         return this._userDao;
      } else {
         synchronized(this) {
            if (this._userDao == null) {
               this._userDao = new UserDaoImpl(this);
            }

            return this._userDao;
         }
      }
   }

   @Override
   public BrandDao getBrandDao() {
      // Same pattern again; all three getters lock on this instance, so first calls to different
      // getters wait on each other.
      if (this._brandDao != null) {
         return this._brandDao;
      } else {
         synchronized(this) {
            if (this._brandDao == null) {
               this._brandDao = new BrandDaoImpl(this);
            }

            return this._brandDao;
         }
      }
   }
}
