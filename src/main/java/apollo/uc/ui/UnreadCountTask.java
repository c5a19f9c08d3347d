/*
 * Reads one room's unread count on a background thread and passes it to a Callback on the main
 * thread. execute takes the room id as its first string.
 */
package apollo.uc.ui;

import android.content.Context;
import android.os.AsyncTask;

public class UnreadCountTask extends AsyncTask {

	private Context context;
	private Callback callback;
	private RoomRepository roomDao;

	public interface Callback {
		void onCountLoaded(long value);
	}

	public UnreadCountTask(Context context, Callback callback) {
		this.context = context;
		this.callback = callback;
		roomDao = DatabaseManager.getInstance(context).getRoomRepository();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		reportProgress((Integer[]) values);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return queryUnreadCount((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Long) result);
	}

	protected Long queryUnreadCount(String... params) {
		// A room not found gives 0L rather than null, so the Long cast and the callback in
		// onPostExecute receive a number. findRoom runs twice when the room exists.
		return roomDao.findRoom(params[0]) != null ? roomDao
				.findRoom(params[0]).getUnreadCount() : 0L;
	}

	protected void reportProgress(Integer... params) {
		super.onProgressUpdate(params);
	}

	protected void deliverResult(Long value) {
		callback.onCountLoaded(value);
		super.onPostExecute(value);
	}
}
