/*
 * Fills a grid or list with face images from the assets folder face/gif, one cell per file name in
 * faceNames, with the name shown under each image. Cells are reused through a view holder stored
 * in each view's tag. Names ending in .png are decoded straight to a bitmap, and any other name is
 * loaded by Glide as an animated GIF.
 */
package apollo.uc.ui;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.mpush.client.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceAdapter extends BaseAdapter {

    private List<String> faceNames;
    private Context context;

    public FaceAdapter(List<String> faceNames, Context context) {
        this.faceNames = faceNames;
        this.context = context;
    }

    class FaceViewHolder {
        ImageView faceImage;
        TextView faceText;
    }

    @Override
    public int getCount() {

        return faceNames.size();
    }

    @Override
    public Object getItem(int i) {

        return faceNames.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The position doubles as the id, so an id only stays tied to an item while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        FaceViewHolder holder;

        // A new cell is inflated only when no recycled view is offered; its holder goes into the
        // tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new FaceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mpush_face_image, null);
            holder.faceImage = (ImageView) convertView.findViewById(R.id.face_img);
            holder.faceText = (TextView) convertView.findViewById(R.id.face_text);
            convertView.setTag(holder);
        } else {
            holder = (FaceViewHolder) convertView.getTag();
        }
        try {
            if (faceNames.get(i).endsWith(".png")) {
                InputStream inputStream = context.getAssets().open("face/gif/" + faceNames.get(i));
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                holder.faceImage.setImageBitmap(bitmap);
            } else {
                Glide.with(context).load("file:///android_asset/face/gif/" + faceNames.get(i)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.faceImage);
            }
        } catch (IOException e) {
            // If the asset cannot be opened, the error is only logged; the image is left as it was
            // and the label below is still set.
            e.printStackTrace();
        }
        // For example "smile.png" is labelled "smile", while a name such as "smile.gif" keeps its
        // extension.
        holder.faceText.setText(faceNames.get(i).replace(".png", ""));
        return convertView;
    }
}
