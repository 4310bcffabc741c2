/*
 * Declares the user table's one write: inserting a User and replacing any row it conflicts with.
 */
package app.main.account.dao.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.lorretor.profile.dao.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User)
}
