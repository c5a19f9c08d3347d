/*
 * Queries a room's messages on a background thread and passes the list to a Callback on the main
 * thread. execute takes three strings: the room id, a row limit and a starting message id.
 * doInBackground copies them into a String[] for queryMessages, and onPostExecute forwards the
 * result through deliverResult.
 */
package apollo.uc.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.pelneto.mpush.sdk.domain.Message;

import java.util.ArrayList;
import java.util.Arrays;

public class MessageLoadTask extends AsyncTask {

    public interface Callback {
            void onMessagesLoaded(ArrayList<Message> messages);
    }

    private Context context;
    private Callback callback;
    private MessageStore messageDao;

    public MessageLoadTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        messageDao = DatabaseManager.getInstance(context).getMessageStore();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return queryMessages(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ArrayList<Message>) result);
    }

    protected ArrayList<Message> queryMessages(String... params) {
        ArrayList<Message> messages;
        // params[2] must parse as a long, or Long.parseLong throws NumberFormatException. A
        // non-zero start id keeps only rows whose _id is at or above it; zero sets no lower bound.
        // Rows come newest first by time, at most params[1] of them. Example: {"r1", "20", "0"}
        // returns the 20 latest messages of room r1.
        if (Long.parseLong(params[2]) != 0 ) {
            messages = messageDao.rawQuery(
                    context,
                    "SELECT * FROM message where room_id = ? and _id >= ? order by time DESC limit 0, " + params[1],
                    new String[]{params[0], params[2]});
        } else {
            messages = messageDao.rawQuery(
                    context,
                    "SELECT * FROM message where room_id = ? order by time DESC limit 0, " + params[1],
                    new String[]{params[0]});
        }
        return messages;
    }

    protected void reportProgress(Integer... params) {
        super.onProgressUpdate(params);
    }

    protected void deliverResult(ArrayList<Message> value) {
        callback.onMessagesLoaded(value);
        super.onPostExecute(value);
    }
}
