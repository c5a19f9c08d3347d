package apollo.uc.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.pelneto.mpush.sdk.domain.Room;

import java.util.ArrayList;

/**
 * 后台异步任务加载会话列表
 *
 */
public class RoomLoadTask extends AsyncTask<String, Integer, RoomLoadTask.RoomLoadResult> {

    private Context context;
    private RoomLoadCallback callback;
    private RoomRepository repository;

    public RoomLoadTask(final Context context, RoomLoadCallback callback) {
        this.context = context;
        this.callback = callback;
        this.repository = DatabaseManager.getInstance(context).getRoomRepository();
    }

    @Override
    protected RoomLoadResult doInBackground(String... params) {
        return loadRooms(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress(values);
    }

    @Override
    protected void onPostExecute(RoomLoadResult result) {
        deliverResult(result);
    }

    /**
     * Runs on the background thread; does both queries there so the UI thread only receives
     * finished values.
     */
    protected RoomLoadResult loadRooms(String... params) {
        RoomLoadResult result = new RoomLoadResult();
        // params[0] fills the limit placeholder, so execute must be called with at least one
        // argument, e.g. "20" returns up to 20 rooms, pinned rooms first, then newest.
        ArrayList<Room> rooms = repository.queryRooms(context, "select * from room order by top desc , last_modify desc limit 0, ?", new String[]{params[0]});
        long unreadTotal = repository.getTotalUnread();
        result.rooms = rooms;
        result.unreadTotal = unreadTotal;
        return result;
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Runs on the UI thread after loadRooms; rooms are delivered before the unread total, and
     * callback must be non-null.
     */
    protected void deliverResult(RoomLoadResult result) {
        callback.onRoomsLoaded(result.rooms);
        callback.onUnreadTotalLoaded(result.unreadTotal);
        super.onPostExecute(result);
    }

    /**
     * The load result.
     *
     */
    class RoomLoadResult {

        ArrayList<Room> rooms;
        long unreadTotal;
    }

    /**
     * Callback after finished loading data from database.
     *
     */
    public interface RoomLoadCallback {

        void onRoomsLoaded(ArrayList<Room> rooms);

        void onUnreadTotalLoaded(long count);
    }
}
