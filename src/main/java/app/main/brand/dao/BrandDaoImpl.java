package app.main.brand.dao;

import androidx.room.RoomDatabase;

/** BrandDao for UserDb, in the form Room generates; BrandDao declares no queries yet. */
public final class BrandDaoImpl implements BrandDao {
  private final RoomDatabase __db;

  public BrandDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
