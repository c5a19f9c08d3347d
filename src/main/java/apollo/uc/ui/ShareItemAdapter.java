/*
 * Backs the share grid with a list of ShareItem entries, drawing each cell as a label with its
 * icon above it.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrenor.R;

import java.util.ArrayList;

public class ShareItemAdapter extends BaseAdapter
{
  private Context context;

  public ArrayList<ShareItem> items;

  @Override
  public Object getItem(int position)
  {
    return getItemAt(position);
  }

  public ShareItemAdapter(Context context, ArrayList<ShareItem> items)
  {
    super();
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount()
  {
    // The count is read live from the public list each time it is asked for.
    return items.size();
  }

  public ShareItem getItemAt(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id, so an id follows its slot, not its item, when the list
    // changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Each call inflates a fresh layout, and the TextView found inside it, not the inflated root,
    // is returned as the cell.
    View v = LayoutInflater.from(this.context).inflate(R.layout.apollo_app_share_item, null);
    TextView tv = (TextView) v.findViewById(R.id.app_share_item);
    ShareItem item = getItemAt(position);
    tv.setText(item.label);
    // A drawable in the top slot puts the icon above the label text.
    tv.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
    return tv;
  }

}
