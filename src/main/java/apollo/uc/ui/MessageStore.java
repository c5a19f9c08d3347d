package apollo.uc.ui;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.pelneto.mpush.sdk.domain.Content;
import com.pelneto.mpush.sdk.domain.Message;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Persists chat messages; the content is kept in its serialized form and read back on query.
 */
public class MessageStore {
    private Dao<Message, Long> messageDao;

    public MessageStore(Context context) {
        try {
            messageDao = DatabaseHelper.getInstance(context).getDao(Message.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(Message message) {
        try {
            messageDao.createOrUpdate(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Message findByMsgId(String msgId) {
        try {
            return readContent(messageDao.queryBuilder().where().eq("msg_id", msgId).queryForFirst());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs a SELECT over the message table; the rows come back oldest first.
     */
    public ArrayList<Message> rawQuery(Context context, String sql, String[] args) {
        ArrayList<Message> result = new ArrayList<>();
        Cursor cursor = DatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Message message = messageDao.queryForId(cursor.getLong(cursor.getColumnIndex("_id")));
                if (message != null) {
                    result.add(0, readContent(message));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return result;
    }

    public void deleteMessages(String roomId) {
        try {
            DeleteBuilder<Message, Long> builder = messageDao.deleteBuilder();
            builder.where().eq("room_id", roomId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private Message readContent(Message message) {
        if (message != null && message.getContentTmp() != null) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(message.getContentTmp()));
                message.setContent((Content) in.readObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }
}
