/*
 * Builds the member lists for a chat room on a background thread and hands them to a
 * MemberLoadCallback on the main thread. execute takes the room id and an owner flag string;
 * doInBackground copies them into a String[] for loadMembers. loadMembers reads the room, its
 * RoomUser rows and each matching User through DAOs obtained from DatabaseManager in the
 * constructor. onPostExecute passes the MemberResult to deliverResult, which calls onMembersLoaded
 * before onVisibleMembersLoaded.
 */
package apollo.uc.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.sdk.domain.RoomUser;
import com.pelneto.mpush.sdk.domain.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberLoadTask extends AsyncTask {
    public interface MemberLoadCallback {
        void onMembersLoaded(ArrayList<User> value);

        void onVisibleMembersLoaded(ArrayList<User> value);
    }

    private Context context;
    private MemberLoadCallback listener;
    private RoomRepository roomDao;
    private UserDao userDao;
    private RoomUserDao roomUserDao;
    /**
     * Caps only the members list; the visible list keeps every member found.
     */
    private int maxMembers;
    /**
     * These are the head-icon values given to the placeholder entries that are appended after the
     * real members.
     */
    public static String ADD_MARKER = "mpush-add";
    public static String DEL_MARKER = "mpush-del";

    public MemberLoadTask(Context context, int maxMembers,
            MemberLoadCallback listener) {
        this.context = context;
        this.listener = listener;
        this.maxMembers = maxMembers;
        roomDao = DatabaseManager.getInstance(context).getRoomRepository();
        userDao = DatabaseManager.getInstance(context).getUserDao();
        roomUserDao = DatabaseManager.getInstance(context).getRoomUserDao();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadMembers(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((MemberResult) result);
    }

    protected MemberResult loadMembers(String... params) {
        MemberResult result = new MemberResult();
        ArrayList<User> outMembers = new ArrayList<User>();
        ArrayList<User> outVisibleMembers = new ArrayList<User>();
        Room room = roomDao.findRoom(params[0]);
        // params[0] is the room id. The flag "0" in params[1] makes the current user the owner
        // only when the room has no owner recorded; otherwise ownership comes from comparing that
        // owner with the saved user id.
        boolean selfIsOwner = params[1].equals("0");
        if (!TextUtils.isEmpty(room.getOwner()))
            selfIsOwner = room.getOwner().equals(
                    ChatApi.getSavedUserId(context));
        // 获取房间成员
        List<RoomUser> members = roomUserDao.queryByRoomId(params[0]);
        for (RoomUser roomUser : members) {
            User member = userDao.findUser(roomUser.getUserId());
            if (member == null) {
                continue;
            }
            // In a single chat, both lists get every member except the current user. Rooms of any
            // other type add no one.
            if (room.getType() == Room.TYPE_SINGLE) {
                if (!member.getUserId().equals(
                        ChatApi.getSavedUserId(context))) {
                    outMembers.add(member);
                    outVisibleMembers.add(member);
                }
            } else if (room.getType() == Room.TYPE_GROUP) {
                // The owner goes to the front of the capped list but keeps its query position in
                // the visible list. Example with maxMembers 3 and rows A, owner B, C, D: members
                // becomes [B, A, C] and visible becomes [A, B, C, D].
                if (member.getUserId().equals(room.getOwner())) {
                    if (outMembers.size() < maxMembers)
                        outMembers.add(0, member);
                    outVisibleMembers.add(member);
                } else {
                    if (outMembers.size() < maxMembers)
                        outMembers.add(member);
                    outVisibleMembers.add(member);
                }
            }
        }
        if (outMembers != null) {
            // 末尾加入添加按钮的占位用户，房主还有删除按钮
            User add = new User();
            // The placeholders are added after the cap is applied, so the capped list can hold
            // maxMembers + 2 entries. The delete placeholder is added only when selfIsOwner is
            // true.
            add.setUserName("");
            add.setHeadIcon(ADD_MARKER);
            outMembers.add(add);
            outVisibleMembers.add(add);
            if (selfIsOwner) {
                User del = new User();
                del.setUserName("");
                del.setHeadIcon(DEL_MARKER);
                outMembers.add(del);
                outVisibleMembers.add(del);
            }
        }
        result.setMembers(outMembers);
        result.setVisibleMembers(outVisibleMembers);
        return result;
    }

    protected void reportProgress(Integer... params) {
        super.onProgressUpdate(params);
    }

    protected void deliverResult(MemberResult value) {
        // These casts hold because loadMembers stores ArrayLists.
        listener.onMembersLoaded((ArrayList<User>) value.getMembers());
        listener.onVisibleMembersLoaded((ArrayList<User>) value
                .getVisibleMembers());
        super.onPostExecute(value);
    }

    class MemberResult {
        List<User> members;
        List<User> visibleMembers;

        public List<User> getMembers() {
            return members;
        }

        public void setMembers(List<User> members) {
            this.members = members;
        }

        public List<User> getVisibleMembers() {
            return visibleMembers;
        }

        public void setVisibleMembers(List<User> visibleMembers) {
            this.visibleMembers = visibleMembers;
        }
    }
}
