/*
 * Turns an intent that carries an "mpush_cmd" extra into an opened chat room. onCreate reads the
 * command: "GOONEROOM" builds a two-member room from the saved user and the peer in the extras,
 * and "GOONEGROUPROOM" builds a group from a list of contact strings. Both ask ChatApi for a room
 * and, in the callback, move back onto the UI thread. On success they start RoomActivity with the
 * room id and finish, and on failure they finish and show a toast. An empty command or a missing
 * required extra finishes at once without showing a screen.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.User;

import java.util.ArrayList;
import java.util.List;

public class MpushProxyActivity extends Activity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String mpushCmd = getIntent().getStringExtra("mpush_cmd");
    // TextUtils.isEmpty covers both a missing extra and an empty string, so the equals calls below
    // never see null.
    if(TextUtils.isEmpty(mpushCmd)){
        finish();
    } else if(mpushCmd.equals("GOONEROOM")) {
      // 打开单聊room
      String userId = getIntent().getStringExtra("userid");
      String userName = getIntent().getStringExtra("username");
      String avatar = getIntent().getStringExtra("avatar");
      Logger.log("proxy-userid:" + userId);
      Logger.log("proxy-username:" + userName);
      Logger.log("proxy-avatar:" + avatar);

      // Only the user id is required; name and avatar may be null and are passed on as they are.
      if(TextUtils.isEmpty(userId)){
        finish();
      } else {
        openRoomWithUser(userId, userName, avatar);
      }
    } else if(mpushCmd.equals("GOONEGROUPROOM")) {
      // 开启群聊room
      ArrayList<String> selectedContacts = (ArrayList<String>) getIntent().getStringArrayListExtra("selectedContacts");
      if(selectedContacts == null || selectedContacts.isEmpty()){
        finish();
      } else {
        openGroupRoom(selectedContacts);
      }
    }
  }

  // 建立房间，进行会话
  private void openRoomWithUser(String userID, String username, String avatar) {
    // 准备房间内发送人
    ArrayList<User> users = new ArrayList<>();
    User me = new User();
    // The current user always comes first in the list and the peer second.
    me.setUserId(ChatApi.getSavedUser(this).getUserId());
    me.setUserName(ChatApi.getSavedUser(this).getUserName());
    me.setHeadIcon(ChatApi.getSavedUser(this).getHeadIcon());
    users.add(me);
    User uu = new User();
    uu.setUserId(userID);
    uu.setUserName(username);
    uu.setHeadIcon(avatar);
    users.add(uu);
    Logger.log("proxy-from:" + me.getUserId() + "," + me.getUserName() + "," + me.getHeadIcon());
    Logger.log("proxy-to:" + uu.getUserId() + "," + uu.getUserName() + "," + uu.getHeadIcon());
    ChatApi.getOrCreateRoom(this, users, new ChatApi.CreateRoomCallback() {
      @Override
      public void onResult(final boolean isSuccess, final String roomId) {
        // runOnUiThread makes the activity switch and the toast run on the UI thread, whichever
        // thread calls onResult.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (isSuccess) {
              Intent intent = new Intent(MpushProxyActivity.this, RoomActivity.class);
              intent.putExtra("roomId", roomId);
              // Every extra of the launching intent is copied as well, so RoomActivity also
              // receives mpush_cmd, userid, username and avatar next to roomId.
              intent.putExtras(MpushProxyActivity.this.getIntent().getExtras());
              startActivity(intent);
              finish();
            } else {
              finish();
              // On failure, the string passed as roomId is the text the toast shows.
              ToastUtils.showToast(MpushProxyActivity.this, roomId, false);
            }
          }
        });
      }
    });
  }
  // 开启群聊room
  private void openGroupRoom(ArrayList<String> selectedContacts) {
    // 聊天内发送消息人。
    ArrayList<User> chatUsers = new ArrayList<>();
    // 将自己添加入群
    User mUser = new User();
    mUser.setUserId(ChatApi.getSavedUser(this).getUserId());
    mUser.setUserName(ChatApi.getSavedUser(this).getUserName());
    mUser.setHeadIcon(ChatApi.getSavedUser(this).getHeadIcon());
    chatUsers.add(mUser);
    // 将选中联系人添加到群聊中
    List<User> selectedMembers = new ArrayList<>();
    for (String userInfo : selectedContacts) {
      // user信息 userID, userName, avatar
      User selectedUser = new User();
      // Each entry must be "userId,userName,avatar"; a missing or empty avatar, e.g. "u1,Ann",
      // leaves the head icon null.
      String[] userInfoStrs = userInfo.split(",");
      selectedUser.setUserId(userInfoStrs[0]);
      // An entry with no comma, such as "u1", splits into one element, so this index does not
      // exist for it.
      selectedUser.setUserName(userInfoStrs[1]);
      selectedUser.setHeadIcon(userInfoStrs.length > 2 ? userInfoStrs[2] : null);
      selectedMembers.add(selectedUser);
    }
    // The current user is passed as the creator, separate from the selected members; unlike the
    // one-to-one path, success here forwards only roomId and not the launching extras.
    ChatApi.createRoom(this, mUser, selectedMembers, new ChatApi.CreateRoomCallback() {
      @Override
      public void onResult(final boolean isSuccess, final String roomId) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (isSuccess) {
              Intent intent = new Intent(MpushProxyActivity.this, RoomActivity.class);
              intent.putExtra("roomId", roomId);
              startActivity(intent);
              finish();
            } else {
              finish();
              ToastUtils.showToast(MpushProxyActivity.this, roomId, false);
            }
          }
        });
      }
    });
  }
}
