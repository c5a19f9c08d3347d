package apollo.uc.ui;

import android.content.Context;

/**
 * Holds one instance of each chat store over the shared DatabaseHelper.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final RoomRepository roomRepository;
    private final RoomUserDao roomUserDao;
    private final UserDao userDao;
    private final MessageStore messageStore;

    private DatabaseManager(Context context) {
        roomRepository = new RoomRepository(context);
        roomUserDao = new RoomUserDao(context);
        userDao = new UserDao(context);
        messageStore = new MessageStore(context);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    public RoomRepository getRoomRepository() {
        return roomRepository;
    }

    public RoomUserDao getRoomUserDao() {
        return roomUserDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public MessageStore getMessageStore() {
        return messageStore;
    }
}
