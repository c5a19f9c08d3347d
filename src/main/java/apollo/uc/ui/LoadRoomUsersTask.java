/*
 * Loads the members of one room on a background thread and hands the list to a callback on the
 * main thread. The room id is the first task parameter; each room-user row is resolved to a User,
 * and the current user and unresolved rows are dropped. Rows of a room that is not a group are all
 * dropped, giving an empty list. The owner is inserted first, then the whole list is sorted by
 * UserNameComparator.
 */
package apollo.uc.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.sdk.domain.RoomUser;
import com.pelneto.mpush.sdk.domain.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Task for loading the users of a room from the repositories, and reporting them
 * via an <code>UsersCallback</code> callback instance.
 *
 */
public class LoadRoomUsersTask extends AsyncTask<String, Integer, ArrayList<User>> {

  public static interface UsersCallback {
    void onUsersLoaded(ArrayList<User> users);
  }

  /**
   * Used to reach the database and to read the saved id of the signed-in user.
   */
  private Context context;

  private RoomRepository roomRepository;
  private UserDao userRepository;
  private RoomUserDao roomUserRepository;

  private UsersCallback callback;

  /**
   * All three repositories are obtained here, on the thread that constructs the task.
   */
  public LoadRoomUsersTask(Context context, UsersCallback callback) {
    this.context = context;
    this.callback = callback;
    this.roomRepository = DatabaseManager.getInstance(context).getRoomRepository();
    this.userRepository = DatabaseManager.getInstance(context).getUserDao();
    this.roomUserRepository = DatabaseManager.getInstance(context).getRoomUserDao();
  }

  @Override
  protected ArrayList<User> doInBackground(String... params) {
    return this.loadUsers(params);
  }

  protected ArrayList<User> loadUsers(String... params) {
     ArrayList<User> users = new ArrayList<User>();

    // Only the first parameter is read; at least one must be passed.
    Room room = roomRepository.findRoom(params[0]);

    List<RoomUser> users1 = roomUserRepository.queryByRoomId(params[0]);
    for(RoomUser u : users1){
      User user = userRepository.findUser(u.getUserId());
      if(user == null){
        continue;
      }
      // Drops members of non-group rooms and the signed-in user; for example, a group of three
      // members, one being the current user, yields two users.
      if(user == null || room.getType() != Room.TYPE_GROUP || user.getUserId().equals(ChatApi.getSavedUserId(context))){
        continue;
      }
      // The owner goes to index 0, but the later sort decides the final order, so it stays first
      // only if the comparator ranks it first or ties it there.
      if(user.getUserId().equals(room.getOwner())){
        users.add(0, user);
      }else {
        users.add(user);
      }
    }
    Collections.sort(users, new UserNameComparator());
     return users;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onProgressUpdate(Integer... progress) {
    this.reportProgress(progress);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onPostExecute(ArrayList<User> result) {
    // Runs on the main thread once loading finishes and forwards the list to the callback.
    this.notifyResult(result);
  }

  protected void reportProgress(Integer... progress) {
    super.onProgressUpdate(progress);
  }

  protected void notifyResult(ArrayList<User> result) {
    // The callback given to the constructor must be non-null or this throws.
    this.callback.onUsersLoaded(result);
    super.onPostExecute(result);
  }

}
