package apollo.uc.ui;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelneto.mpush.sdk.domain.User;

import java.sql.SQLException;

/**
 * Persists chat users, one row per user id.
 */
public class UserDao {
    private Dao<User, Integer> userDao;

    public UserDao(Context context) {
        try {
            userDao = DatabaseHelper.getInstance(context).getDao(User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public User findUser(String userId) {
        try {
            return userDao.queryBuilder().where().eq("user_id", userId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveUser(User user) {
        try {
            userDao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the given user's fields over the stored row of userId.
     */
    public void updateUser(String userId, User user) {
        User stored = findUser(userId);
        if (stored == null) {
            return;
        }
        user.setId(stored.getId());
        try {
            userDao.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
