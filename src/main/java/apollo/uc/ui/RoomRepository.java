package apollo.uc.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.Room;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The repository of session/room, local data storage and operations.
 *
 */
public class RoomRepository {

    private Context context;
    private DatabaseHelper dbHelper;
    private Dao<Room, Integer> roomDao;

    /**
     * RoomRepository construct, init the room dao instance.
     *
     * @param context The current context in which to operate.
     */
    public RoomRepository(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
        // A failure here only prints the stack trace and leaves roomDao null, so later calls fail
        // with NullPointerException.
        try {
            roomDao = dbHelper.getDao(Room.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert when the room does not exist.
     *
     * @param room The room(session) to insert.
     */
    public synchronized void saveRoom(Room room) {
        try {
            // Duplicate saves of an existing room id are ignored, not merged, so changed fields in
            // the new object are dropped.
            Room temp = findRoom(room.getRoomId());
            if (temp == null) {
                roomDao.create(room);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the last messages of the room which matches the id.
     *
     * @param roomId     The id of the room to match.
     * @param lastMsg    Last messages to set.
     * @param lastModify The last send/receive time of messages.
     */
    public void updateLastMessage(String roomId, String lastMsg, long lastModify) {
        // Each update method reads the current row, changes only its named fields and writes the
        // whole row; an unknown roomId is a silent no-op.
        try {
            Room room = findRoom(roomId);
            if (room != null) {
                room.setLastModify(lastModify);
                room.setLastMsg(lastMsg);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the last messages and unread count of the room which matches the id.
     *
     * @param roomId      The id of the room to match.
     * @param lastMsg     Last messages to set.
     * @param lastModify  The last send/receive time of messages.
     * @param unreadCount Messages unread count.
     */
    public void updateLastMessageWithUnread(String roomId, String lastMsg, long lastModify, long unreadCount) {
        try {
            Room room = findRoom(roomId);
            if (room != null) {
                room.setLastModify(lastModify);
                room.setLastMsg(lastMsg);
                room.setUnreadCount(unreadCount);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The room displayed to the user, reset unread count.
     *
     * @param roomId     The id of the room to match.
     * @param lastModify The last send/receive time of messages.
     */
    public void markRoomRead(String roomId, long lastModify) {
        try {
            Room room = findRoom(roomId);
            if (room != null) {
                room.setUnreadCount(0L);
                room.setLastModify(lastModify);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * According to the condition to determine whether to clear unread count.
     *
     * @param roomId The id of the room to match.
     * @param clear  Whether the condition is true.
     */
    public void clearUnreadIf(String roomId, Boolean clear) {
        try {
            Room room = findRoom(roomId);
            // Unboxes clear, so a null Boolean throws NullPointerException when a room is found.
            if (room != null && clear) {
                room.setUnreadCount(0L);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the information of the room which matches the id.
     *
     * @param roomId     The id of the room to match.
     * @param roomName   The name of the room to change.
     * @param announce   The announcement of the room to change.
     * @param headIcon   The profile picture of the room to change.
     * @param owner      Group owner/creator.
     * @param createTime Create time of the room.
     */
    public void updateRoomInfo(String roomId, String roomName, String announce, String headIcon, String owner, long createTime) {
        try {
            Room room = findRoom(roomId);
            if (room != null) {
                room.setRoomName(roomName);
                room.setAnnounce(announce);
                room.setHeadIcon(headIcon);
                room.setOwner(owner);
                room.setCreateTime(createTime);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the name of the room which matches the id.
     *
     * @param roomId     The id of the room to match.
     * @param roomName   The name of the room to change.
     * @param lastModify The last send/receiver time of messages
     */
    public void updateRoomName(String roomId, String roomName, long lastModify) {
        try {
            Room room = findRoom(roomId);
            if (room != null) {
                room.setRoomName(roomName);
                room.setLastModify(lastModify);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the announcement of the room which matches the id.
     *
     * @param roomId     The id of the room to match.
     * @param announce   The announcement of the room to change.
     * @param lastModify The last send/receiver time of messages
     */
    public void updateAnnounce(String roomId, String announce, long lastModify) {
        try {
            Room room = findRoom(roomId);
            if (room != null) {
                room.setAnnounce(announce);
                room.setLastModify(lastModify);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set whether the room that matches the id is at the top.
     *
     * @param roomId     The id of the room to match.
     * @param lastModify The last send/receive time of messages.
     * @param top        Whether the room is at the top.
     */
    public void updateTop(String roomId, long lastModify, Boolean top) {
        try {
            Room room = findRoom(roomId);
            if (room != null) {
                room.setTop(top);
                room.setLastModify(lastModify);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the status of the room that matches the id.
     *
     * @param roomId The id of the room to match.
     * @param status The status to set.
     */
    public void updateStatus(String roomId, Boolean status) {
        try {
            Room room = findRoom(roomId);
            if (room != null) {
                room.setStatus(status);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set whether the current user in this room has been "@".
     *
     * @param roomId The id of the room to match.
     * @param atMe   Whether the current user has been "@".
     */
    public void updateAtMe(String roomId, Boolean atMe) {
        try {
            Room room = findRoom(roomId);
            if (room != null) {
                room.setAtMe(atMe);
                roomDao.update(room);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Find the room according to the id.
     *
     * @param roomId The id of the room to match.
     * @return The room that matched successfully (lastMessage is parsed)
     */
    public Room findRoom(String roomId) {
        Room room = null;
        try {
            room = roomDao.queryBuilder().where().eq("room_id", roomId).queryForFirst();
            if (room != null) {
                Gson gson = new Gson();
                Message lastMessage = null;
                // Malformed lastMsg JSON is caught and leaves lastMessage null, so a bad stored
                // message never hides the room itself.
                try {
                    lastMessage = gson.fromJson(room.getLastMsg(), Message.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                room.setLastMessage(lastMessage);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return room;
    }

    /**
     * Delete room according to id.
     *
     * @param roomId The id of the room to match.
     */
    public void deleteRoom(String roomId) {
        try {
            // Removes every row whose room_id matches, not only the first.
            DeleteBuilder<Room, Integer> deleteBuilder = roomDao.deleteBuilder();
            deleteBuilder.where().eq("room_id", roomId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the sum of unread counts for all rooms.
     *
     * @return Sum of unreads.
     */
    public long getTotalUnread() {
        long total = 0;
        try {
            // Rows with zero unread are skipped in the query since they add nothing to the sum.
            List<Room> list = roomDao.queryBuilder().where().ne("unread_count", "0").query();
            for (int i = 0; i < list.size(); i++) {
                total += list.get(i).getUnreadCount();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return total;
    }

    /**
     * Query room list.
     *
     * @param sql  Database sql statements.
     * @param args Condition parameters for sql statements.
     * @return Room list.
     */
    public ArrayList<Room> queryRooms(Context context, String sql, String[] args) {
        ArrayList<Room> result = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // The raw SQL need only return a room_id column; each room is reloaded by findRoom, so row
        // order of the SQL sets list order.
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String roomId = cursor.getString(cursor.getColumnIndex("room_id"));
                Room room = findRoom(roomId);
                // findRoom already parsed lastMsg, so parsing it again here gives the same result.
                if (room != null) {
                    Gson gson = new Gson();
                    Message lastMessage = null;
                    try {
                        lastMessage = gson.fromJson(room.getLastMsg(), Message.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    room.setLastMessage(lastMessage);
                    result.add(room);
                }
            }
            // Closed only after the loop; an exception inside the loop leaves the cursor open.
            cursor.close();
        }

        return result;
    }
}
