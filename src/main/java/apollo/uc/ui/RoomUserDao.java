/*
 * Reads and writes RoomUser rows through an ORMLite Dao keyed by Integer, which it gets from the
 * DatabaseHelper singleton for the given context. Inserts, updates and deletes act on single
 * objects or on every row that matches a room id, optionally narrowed by user id. Each method
 * catches database errors and only prints the stack trace, so callers get no sign of failure apart
 * from null query results.
 */
package apollo.uc.ui;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.pelneto.mpush.sdk.domain.RoomUser;

import java.sql.SQLException;
import java.util.List;

public class RoomUserDao {
    private Context context;

    private Dao<RoomUser,Integer> userDao;
    private DatabaseHelper databaseHelper;

    /**
     * If getDao throws, the error is only printed and userDao stays null.
     */
    public RoomUserDao(Context context) {
        this.context = context;
        databaseHelper = DatabaseHelper.getInstance(context);
        try {
            userDao = databaseHelper.getDao(RoomUser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches any Exception, not only SQLException as the other methods do.
     */
    public void insert(RoomUser user){
        try {
            userDao.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(RoomUser user){
        try {
            userDao.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(RoomUser user){
        try {
            userDao.delete(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row whose room_id column equals roomId, or null if the query throws.
     */
    public List<RoomUser> queryByRoomId(String roomId){
        List<RoomUser> users = null;
        try {
            users = userDao.queryBuilder().where().eq("room_id",roomId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Joins both equality tests with AND and returns the first match, or null when nothing matches
     * or the query fails.
     */
    public RoomUser queryByRoomIdAndUserId(String roomId,String userId){
        RoomUser user = null;
        try {
            user = userDao.queryBuilder().where().eq("room_id",roomId).and().eq("user_id",userId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    public void deleteByRoomId(String roomId){
        try {
            DeleteBuilder<RoomUser, Integer> builder = userDao.deleteBuilder();
            builder.where().eq("room_id",roomId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByRoomIdAndUserId(String roomId, String userId){
        try {
            DeleteBuilder<RoomUser, Integer> builder = userDao.deleteBuilder();
            builder.where().eq("room_id",roomId).and().eq("user_id", userId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
